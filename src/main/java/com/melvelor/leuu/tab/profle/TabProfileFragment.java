/*
 * Builds the profile tab: a header that switches between a login prompt and the signed-in user's
 * details and avatar, plus a list of entries that open other pages inside
 * FragmentContainerActivity. onCreate attaches the login listener. onCreateView inflates the
 * layout, binds every view, paints the header and badges, and registers with MsgManager; onDetach
 * unregisters. Login results and message events arrive as callbacks and are posted to the
 * application's main handler before they touch views. The header is also refreshed whenever the
 * tab becomes visible after its view exists.
 */
package com.melvelor.leuu.tab.profle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.friendInvite.InviteFriendsFragment;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.BaseFragment;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.msg.MsgPageFragment;
import com.melvelor.leuu.msg.aliyun.events.MsgListener;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.setting.SettingsAdviceFragment;
import com.melvelor.leuu.setting.SettingsFragment;
import com.melvelor.leuu.slidebar.SlideBarItem;
import com.melvelor.leuu.tabpages.BackpackTabsFragment;
import com.melvelor.leuu.tabpages.TaskTabsFragment;
import com.melvelor.leuu.update.AppUpdateMgr;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.PrefsManager;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;

public class TabProfileFragment extends BaseFragment implements View.OnClickListener,
        MsgListener {

    ImageView avatarView;

    SlideBarItem msgItem;

    /**
     * All view fields stay null until initViews runs from onCreateView, so updateHeader and the
     * badge methods must not run before that.
     */
    private TextView nameText, accountText, loginHintText;

    private View loggedInLayout;
    private SlideBarItem settingsItem, taskItem,  adviceItem;

    private SlideBarItem ordersItem, backpackItem;

    private SlideBarItem inviteItem;

    /**
     * Loads the avatar on the UI thread through the activity. It only runs while isAdded() returns true,
     * since getActivity() is dereferenced inside.
     */
    private void loadAvatar() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderUtils.getInstance().displayHeader(Login.getSessionId(), avatarView);
                }
            });
        }
    }

    /**
     * Picks one of two header states from isLoggedIn(). Both branches set the same four properties
     * (account block visibility, name text, name background and colour, hint visibility), so
     * switching state leaves nothing stale. The avatar is reloaded in both states.
     */
    final void updateHeader() {
        if (!isLoggedIn()) {
            loggedInLayout.setVisibility(View.GONE);
            nameText.setText(R.string.click_to_login);
            nameText.setBackgroundResource(R.drawable.btn_login_bg);
            nameText.setTextColor(AligameApplication.getApplication().getResources().getColor(R.color.Wh_02));
            loginHintText.setVisibility(View.VISIBLE);
        } else {
            loggedInLayout.setVisibility(View.VISIBLE);
            // Concatenating with an empty string hands setText a String whatever type the Login
            // call returns.
            accountText.setText("" + Login.getUserType());
            nameText.setText("" + Login.getAvatarUrl());
            nameText.setBackgroundResource(android.R.color.transparent);
            nameText.setTextColor(AligameApplication.getApplication().getResources().getColor(R.color.Lk_01));
            loginHintText.setVisibility(View.GONE);
        }
        loadAvatar();
    }

    /**
     * Defers updateHeader to the application's main handler, so the view changes run from the main
     * thread's message queue whatever thread the login callback arrives on.
     */
    private void postUpdateHeader() {
        // update ui
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                updateHeader();
            }
        });
    }

    /**
     * Copies the persisted new-message flag from PrefsManager onto the message entry; it is called
     * once, when the view is created.
     */
    private void updateMsgBadge() {
        if (PrefsManager.getInstance().hasNewMsg()) {
            msgItem.setBadgeVisible(true);
        } else {
            msgItem.setBadgeVisible(false);
        }
    }

    /**
     * The settings badge needs both the stored app-updated flag and a non-null update result in
     * AppUpdateMgr. It is evaluated only once, from initViews.
     */
    private void updateSettingsBadge() {
        boolean show = PrefsManager.getInstance().isAppUpdated() && AppUpdateMgr.instance.getUpdateResult() != null;
        settingsItem.setBadgeVisible(show);
    }

    /**
     * Clears the message badge locally. When the host is MainTabActivity it also clears that
     * activity's tab badge at index 0; a detached fragment or any other host gets only the local
     * change.
     */
    final void resetMsgBadge() {
        msgItem.setBadgeVisible(false);
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if(activity instanceof MainTabActivity) {
                ((MainTabActivity)activity).showBadge(0,false);
            }
        }
    }

    /**
     * Binds the views and sends clicks on the entries, name and avatar to onClick. It then paints
     * the header and the settings badge, which need every field above already bound.
     */
    private void initViews(View view) {
        avatarView = (ImageView) view.findViewById(R.id.avatar_img);
        ordersItem = (SlideBarItem) view.findViewById(R.id.profile_item_my_orders);
        backpackItem = (SlideBarItem) view.findViewById(R.id.profile_item_my_backpack);
        inviteItem = (SlideBarItem) view.findViewById(R.id.profile_item_invite);
        inviteItem.setOnClickListener(this);
        settingsItem = (SlideBarItem) view.findViewById(R.id.profile_item_settings);
        taskItem = (SlideBarItem) view.findViewById(R.id.profile_item_my_task);
        msgItem = (SlideBarItem) view.findViewById(R.id.profile_item_my_message);
        nameText = (TextView) view.findViewById(R.id.nick_text);
        loggedInLayout = view.findViewById(R.id.loggedin_info_layout);
        loginHintText = (TextView) view.findViewById(R.id.login_hint_text);
        accountText = (TextView) view.findViewById(R.id.account_text);
        adviceItem = (SlideBarItem) view.findViewById(R.id.profile_item_advice);
        ordersItem.setOnClickListener(this);
        backpackItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        taskItem.setOnClickListener(this);
        msgItem.setOnClickListener(this);
        nameText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        adviceItem.setOnClickListener(this);

        updateHeader();
        updateSettingsBadge();
    }

    /**
     * Does nothing while isAdded() returns false. The page is started with no arguments.
     */
    private void openPage(Class<? extends Fragment> pageClass) {
        if (isAdded()) {
            FragmentContainerActivity.start(getActivity(), pageClass, null);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent drops the layout root's parent-dependent attributes, which
        // is the lint warning suppressed above.
        View view = inflater.inflate(R.layout.fragment_tab_profile, null);
        initViews(view);
        updateMsgBadge();
        // Paired with removeListener in onDetach().
        MsgManager.getInstance().addListener(this);
        return view;
    }

    @Override
    public String getPageName() {
        return "wdym";
    }

    @Override
    protected void onLoginResult(int result, Object data) {
        super.onLoginResult(result, data);
        // The header refresh is queued for every result, success or not.
        postUpdateHeader();

        // Results 1001 and 1005 skip the network-error toast; every other code shows it after the
        // refresh is queued.
        if (result != 1001 && result != 1005) {
            Tools.showToastAsync(AligameApplication.getApplication().getString(R.string.request_net_err));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for login results once per instance, before any view is created.
        attachLoginListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logWarn("Kian", "Slidebar onDetach");
        // Stops message callbacks once the fragment leaves its activity.
        MsgManager.getInstance().removeListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, while the header views are still unbound, so the
        // refresh is skipped; initViews paints the header once the view is built.
        if (isVisibleToUser && getView() != null) {
            updateHeader();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case either picks a page class or handles the tap itself; a class still null at the
        // end means nothing opens.
        Class<? extends Fragment> cls = null;
        switch ( view.getId() ) {
            case R.id.avatar_img:
            case R.id.nick_text:
                // A tap on the avatar or name starts login only when logged out; when logged in it
                // does nothing.
                if (!isLoggedIn()) {
                    StatisticsManager.trackButtonClick("wd-dl");
                    requestLogin();
                }
                break;
            case R.id.profile_item_my_backpack:
                cls = BackpackTabsFragment.class;
                StatisticsManager.trackButtonClick("wd-wdbb");
                break;
            case R.id.profile_item_my_task:
                cls = TaskTabsFragment.class;
                break;
            case R.id.profile_item_my_message:
                cls = MsgPageFragment.class;
                StatisticsManager.trackButtonClick("wd-xx");
                // Messages are marked read as soon as the message page is requested, before it
                // opens.
                MsgManager.getInstance().notifyMsgReaded();
                break;
            case R.id.profile_item_settings:
                cls = SettingsFragment.class;
                StatisticsManager.trackButtonClick("wd-sz");
                break;
            case R.id.profile_item_invite:
                // Inviting needs a login: logged-out users get the bottom dialog and no page
                // opens.
                if (Login.isLoggedIn()) {
                    cls = InviteFriendsFragment.class;
                    StatisticsManager.trackButtonClick("wd-yqhy");
                } else {
                    showBottomDialog();
                }
                break;
            case R.id.profile_item_advice:
                StatisticsManager.trackButtonClick("wd-yhfk");
                cls = SettingsAdviceFragment.class;
                break;
            default:
                break;
        }
        if(null != cls) {
            openPage(cls);
        }
    }

    @Override
    public void onMsgReaded() {
        // Posted to the main handler because resetMsgBadge changes views and may touch the
        // activity's tab badge.
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                resetMsgBadge();
            }
        });
    }

    @Override
    public void onReceiveNewMsg(int msgType, int count) {
        // msgType and count are ignored; any new message just turns the message badge on, via the
        // main handler.
        AligameApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                msgItem.setBadgeVisible(true);
            }
        });
    }
}
