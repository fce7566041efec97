/*
 * A web-view fragment that shows the message-center page and builds a title bar that depends on
 * where the page was opened from. Login can finish in two ways: through the login listener handed
 * to the native helper, or through onLoginResult with code 1001. Either way it calls
 * fetchMsgCenterToken, which asks TopManager for a token and passes it to the native helper's
 * reportUserLoginData. The page lifecycle hooks pause and resume the web view after the base class
 * has done its own work.
 */
package com.melvelor.leuu.msg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvelor.leuu.R;
import com.melvelor.leuu.gamecenter.main.GcNativeHelper;
import com.melvelor.leuu.gamecenter.main.GcWindvaneFragment;
import com.melvelor.leuu.gamecenter.wv.GcWvNativeAgent;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.top.TopCallbackAdapter;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.Logger;

import org.json.JSONObject;

public class MsgPageFragment extends GcWindvaneFragment {

    private static final String pageName = Constants.messageUrl;

    /**
     * Sends the left button through handleKeyDown as a back key, so the base class's back handling
     * runs instead of the activity closing.
     */
    private View.OnClickListener mLeftClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Logger.verbose("left key pressed");
            handleKeyDown(KeyEvent.KEYCODE_BACK);
        }
    };

    /**
     * Closes the whole host activity rather than navigating inside the page.
     */
    private View.OnClickListener mFinishClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    public static Fragment newInstance() {
        return new MsgPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title option is set before the base class creates its view.
        setupTitleBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Lets the host activity ask whether the fragment consumed a back press; the result comes
     * straight from handleKeyDown.
     */
    public boolean isBackHandled() {
        return handleKeyDown(KeyEvent.KEYCODE_BACK);
    }

    private void setupTitleBar() {
        String title = getString(R.string.message_center_title);
        CustomTitleOption option;

        // getSource() must return non-null here, because equals is called on it. With "app" there
        // is a single back icon that finishes the activity. Any other source gets "return" text
        // that goes back inside the page and "close" text that finishes the activity.
        if (getSource().equals("app")) {
            option = new CustomTitleOption.Builder()
                    .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                    .setTitle(title)
                    .setLeftClickListener(mFinishClickListener)
                    .build();
        } else {
            option = new CustomTitleOption.Builder()
                    .setLeftText(getResources().getString(R.string.common_btn_return))
                    .setRightText(getResources().getString(R.string.common_btn_close))
                    .setTitle(title)
                    .setLeftClickListener(mLeftClickListener)
                    .setRightClickListener(mFinishClickListener)
                    .build();
        }

        setTitleOption(option);
    }

    @Override
    protected String getJsAgentName() {
        // Returned together with getJsAgentClass, so the base class gets both this name and
        // GcWvNativeAgent.
        return "GameCenterCallAgent";
    }

    @Override
    protected Class<? extends android.taobao.windvane.jsbridge.WVPlugin> getJsAgentClass() {
        return GcWvNativeAgent.class;
    }

    @Override
    protected GcNativeHelper createNativeHelper() {
        return GcNativeHelper.createInstance();
    }

    @Override
    protected GcNativeHelper.OnCallLoginListener createLoginListener() {
        return new GcNativeHelper.OnCallLoginListener() {
            // Checks isLoggedIn again before asking for a token; if the user is not logged in, the
            // failure path runs instead.
            public void OnCallLogined() {
                if (isLoggedIn()) {
                    fetchMsgCenterToken();
                } else {
                    handleLoginFailure();
                }
            }
        };
    }

    @Override
    protected void onLoginResult(int resultCode, Object result) {
        super.onLoginResult(resultCode, result);
        Logger.verbose("login result = " + resultCode);
        // super runs first. 1001 starts the token fetch, 1004 goes to the failure path, and any
        // other code is only logged.
        switch (resultCode) {
            case 1001: // login success
                fetchMsgCenterToken();
                break;
            case 1004:
                handleLoginFailure();
                break;
            default:
        }
    }

    /**
     * The adapter parses the response into a MsgCenterToken. Only a non-null model with a
     * non-empty token string reaches reportUserLoginData. The error and isCache arguments are not
     * examined, so a failed query ends quietly with nothing reported.
     */
    final void fetchMsgCenterToken() {
        TopCallbackAdapter callback = new TopCallbackAdapter(MsgCenterToken.class, null) {
            @Override
            public void onTopResponse(JSONObject rspJsonObject, Object model, boolean isCache, TopRspError error) {
                MsgCenterToken token = (MsgCenterToken) model;
                Logger.verbose("msg center token " + token);

                if (token != null) {
                    String msgCtrToken = token.getMsgCtrToken();
                    if (!TextUtils.isEmpty(msgCtrToken)) {
                        getNativeHelper().reportUserLoginData(msgCtrToken);
                    }
                }
            }
        };

        // The request is sent through TopManager's queryEncryptKey, and the result arrives later
        // in onTopResponse above.
        TopManager.getInstance().queryEncryptKey(callback);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // The web view is resumed only after the base class's resume work has run.
        resumeWebView();
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        // The web view is paused after the base class's pause work, mirroring onPageResume.
        pauseWebView();
    }

    @Override
    public String getPageName() {
        return pageName;
    }
}
