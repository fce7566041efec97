package com.melvelor.leuu.task;

import android.app.Activity;
import android.text.TextUtils;

import com.melvelor.leuu.friendInvite.InviteFriendsFragment;
import com.melvelor.leuu.gamecenter.main.GcContainerActivity;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.lottery.AwardWvActivity;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.setting.SettingsAdviceFragment;
import com.melvelor.leuu.utils.Tools;

public enum TaskMappingController {
    instance;
    public void navigate(Activity activity,String url)
    {
        // Null, empty or foreign-scheme links fall back to main tab 1 instead of failing.
        if(TextUtils.isEmpty(url)||!url.startsWith("leuu://com.melvelor.leuu"))
        {
            MainTabActivity.start(activity, 1);
            return ;
        }
        // Exact equals comparisons mean a query string or trailing slash on these links misses
        // every branch and falls to main tab 1.
        if(NavigationMapping.FEEDBACK.getUrl().equals(url))
        {
            FragmentContainerActivity.startTerminal(activity, SettingsAdviceFragment.class, null);
        }else if(url.contains(NavigationMapping.GAMEDETAIL.getUrl())){
            // With nothing after the "?", split drops the trailing empty string, so the length is
            // 1 and no screen opens.
            String[] params=url.split("\\?");
            if(params!=null&&params.length>=2)
            {
                params = params[1].split("&");
                if(params!=null)
                {
                    // Stays 0 when no id= parameter is present; with several, the last one wins.
                    // A value that does not parse as a long falls back to main tab 1.
                    long gameId=0;
                    for(int i=0;i<params.length;i++)
                    {

                        String str=params[i];
                        if(str.startsWith("id="))
                        {
                            try {
                                gameId=Long.valueOf(str.substring(3));
                            } catch (NumberFormatException e) {
                                MainTabActivity.start(activity, 1);
                                return ;
                            }
                        }
                    }
                    // A gameId of 0 is passed on as is when no id parameter was found.
                    GcContainerActivity.startGameDetail(activity, gameId);
                }
            }
        }else if(NavigationMapping.GAMEPAGE.getUrl().equals(url)){
            GcContainerActivity.start(activity);
        }else if(NavigationMapping.INVITEFRIEND.getUrl().equals(url)){
            // Invite and lottery require a login. Without one only a toast is shown and nothing
            // opens.
            if(Login.isLoggedIn())
            {
                FragmentContainerActivity.startTerminal(activity, InviteFriendsFragment.class, null);
            }else{
                Tools.showToastAsync("请先登录");
            }
        }else if(NavigationMapping.LOTTERY.getUrl().equals(url)){
            if(Login.isLoggedIn())
            {
                AwardWvActivity.start(activity);
            }else{
                Tools.showToastAsync("请先登录");
            }
        }else if(NavigationMapping.MAINPAGE.getUrl().equals(url)){
            // Tab indices are 1 for the main page and 2 for the market; the fallbacks reuse 1.
            MainTabActivity.start(activity, 1);
        }else if(NavigationMapping.MARKET.getUrl().equals(url)){
            MainTabActivity.start(activity, 2);
        }else if(NavigationMapping.LOGIN.getUrl().equals(url)){
            Login.authorize(activity, null);
        }else{
            MainTabActivity.start(activity, 1);
        }
    }
    public enum NavigationMapping
    {
        FEEDBACK("leuu://com.melvelor.leuu/feedback"),
        MAINPAGE("leuu://com.melvelor.leuu/mainpage"),
        MARKET("leuu://com.melvelor.leuu/market"),
        LOTTERY("leuu://com.melvelor.leuu/lottery"),
        INVITEFRIEND("leuu://com.melvelor.leuu/invite"),
        GAMEPAGE("leuu://com.melvelor.leuu/game"),
        /**
         * navigate uses this as a prefix, so keep the trailing "?id=".
         */
        GAMEDETAIL("leuu://com.melvelor.leuu/gamedetail?id="),
        LOGIN("leuu://com.melvelor.leuu/login");

        private String url;
        /**
         * Each constant's url is set once here and only read through getUrl.
         */
        private NavigationMapping(String url)
        {
            this.url=url;
        }

        public String getUrl() {
            return url;
        }
    }

}
