/*
 * Invite-friends screen offering three channels. The address book opens
 * InviteContactFragmentWithLocal in a container activity. Weibo opens WBAuthActivity and WeChat
 * calls WeChatShare, but only when the matching app package is installed. Each click first records
 * a statistics key. createContentView inflates the layout, sets the back-arrow title and starts
 * ShareMsgGetter's template request, so the templates can arrive while the user chooses. The
 * loading indicator shown before leaving for Weibo or WeChat is hidden again in onStart and
 * onPause.
 */
package com.melvelor.leuu.friendInvite;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvelor.leuu.R;
import com.melvelor.leuu.friendInvite.share.WeChatShare;
import com.melvelor.leuu.friendInvite.contact.InviteContactFragmentWithLocal;
import com.melvelor.leuu.friendInvite.weibo.WBAuthActivity;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

public class InviteFriendsFragment extends CustomTitleFragment {
    private LinearLayout contactLayout;
    private LinearLayout weiboLayout;
    private LinearLayout weixinLayout;
    private View contentView;
    private android.view.View.OnClickListener backClickListener;

    @Override
    public String getPageName() {
        return "yqhy";
    }

    public InviteFriendsFragment() {
        // Built in the constructor so the listener exists before initTitleOption hands it to the
        // title bar.
        backClickListener = new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Finishes what getActivity() returns when the back icon is pressed.
                getActivity().finish();
            }
        };
    }

    private void initTitleOption() {
        // The same title text is also set directly in createContentView.
        setTitleOption((new CustomTitleOption.Builder())
                .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                .setTitle("\u9080\u8BF7\u597D\u53CB")
                .setLeftClickListener(backClickListener).build());
    }

    private void initTitleBar(View view) {
        // The view argument is not used; only the title option is set.
        initTitleOption();
    }

    /**
     * An empty package name or a null getActivity() counts as not installed. So does any lookup failure,
     * including NameNotFoundException.
     */
    private boolean isAppInstalled(String uri) {
        if ((android.text.TextUtils.isEmpty(uri)) || (getActivity() == null)) {
            return false;
        }
        PackageInfo packageinfo = null;
        try {
            // Flags 0 requests only basic package data, since the result is used just as an
            // existence test.
            packageinfo = getActivity().getPackageManager().getPackageInfo(uri, 0);
        } catch (Exception exception) {
        }
        return packageinfo != null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The three rows are looked up in the view that createContentView returned.
        contactLayout = (LinearLayout) view.findViewById(R.id.ll_translation);
        weiboLayout = (LinearLayout) view.findViewById(R.id.ll_weibo);
        weixinLayout = (LinearLayout) view.findViewById(R.id.ll_wxtl);
        contactLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                StatisticsManager.trackButtonClick("yqhy-txl");
                // A null bundle starts the contact fragment without arguments.
                Bundle bundle = null;
                FragmentContainerActivity.startTerminal(getActivity(), InviteContactFragmentWithLocal.class, bundle);
            }
        });
        weiboLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                StatisticsManager.trackButtonClick("yqhy-wb");
                if (InviteFriendsFragment.this.isAppInstalled("com.sina.weibo")) {
                    // The loading indicator shown here is hidden again in onStart() and onPause().
                    showLoading();
                    Intent intent = new Intent(getActivity(), WBAuthActivity.class);
                    startActivity(intent);
                } else {
                    // Shown when the Weibo package is absent, and nothing else happens.
                    Toast.makeText(getActivity(), "\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u535a\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u535a", Toast.LENGTH_LONG).show();
                }
            }
        });
        weixinLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Logger.verbose("roy clicked invite weixinFans");
                StatisticsManager.trackButtonClick("yqhy-wx");
                // Unlike the Weibo row, this row shares through WeChatShare instead of starting an
                // activity of its own.
                if (isAppInstalled("com.tencent.mm")) {
                    showLoading();
                    WeChatShare.getInstance().share();
                } else {
                    Toast.makeText(getActivity(), "\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflated with no parent, so layout params on the layout's root element are not applied.
        contentView = inflater.inflate(R.layout.invitefriend_view, null);
        setTitleText("\u9080\u8BF7\u597D\u53CB");
        initTitleBar(contentView);
        // Runs on every content view creation, so each visit refetches the templates into the
        // shared ShareMsgGetter.
        ShareMsgGetter.getInstance().requestInviteMsgs();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the loading indicator that was shown before an external app was launched, once
        // this screen starts again.
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also hidden on pause, so it does not remain while another activity is in front.
        hideLoading();
    }
}
