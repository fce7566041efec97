/*
 * Hosts the lottery page in a monitored browser and runs a fixed startup chain: query activity
 * info, take the first activity's event key, request a security token for it, get the device's
 * unique id, load the lottery URL, then call the page's gameSdk function when onPageLoaded fires.
 * Both network steps share one topCallback whose target class is switched before each request, so
 * onSuccess tells them apart by the parsed type. The destroyed flag makes onSuccess and the unique
 * id callback ignore results that arrive after onDestroy.
 */
package com.melvelor.leuu.lottery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvelor.leuu.R;
import com.melvelor.leuu.UserInfo.EquipmentInfo;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Constants;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.web.BrowserMonitorActivity;

import org.json.JSONObject;

/**
 * 大赢家页面
 */
public class AwardActivity extends BrowserMonitorActivity {
    /**
     * Set from the first activity in onSuccess, then used for the token request and as gameSdk's
     * second argument.
     */
    String eventKey;
    String machineId;
    /**
     * Nothing in this class reassigns it, so gameSdk receives an empty confirm key.
     */
    private String confirmKey = "";
    private String extraKey = "";
    /**
     * Cleared when loading starts and set in onDestroy; checked in onSuccess and the unique id
     * callback.
     */
    boolean destroyed;

    /**
     * Page URL loaded once a non-empty machine id is available.
     */
    private static final String lotteryTag = Constants.monsterUrl;

    /**
     * Setting ActivityStateRsp as the target type first makes the shared callback parse the token
     * reply into that class, which routes onSuccess into its second branch.
     */
    final void queryEvent(String eventKey) {
        topCallback.setTargetDoClass(ActivityStateRsp.class);

        TopManager.getInstance().requestSecurityToken(eventKey, topCallback);
    }

    /**
     * Runs once from onCreate; the web view is hidden and its bridge registered before the request
     * chain starts, so no response can reach it earlier.
     */
    private void initViews() {
        initTitle();
        setupWebView();
        loadActivityInfo();
    }

    private void setupWebView() {
        // Exposes this activity to page scripts as LotteryLocalAgent; the view stays invisible
        // until requestMachineId gets a non-empty id.
        webView.addJavascriptInterface(this, "LotteryLocalAgent");
        webView.setVisibility(View.INVISIBLE);
    }

    private void loadActivityInfo() {
        destroyed = false;
        // The callback is shared, so its target class must be set before each request;
        // ActivityInfoModel sends this reply to the first onSuccess branch.
        topCallback.setTargetDoClass(ActivityInfoModel.class);
        TopManager.getInstance().queryActivityInfo("", topCallback);
        showLoading();
    }

    /**
     * 进入大赢家
     */
    final void requestMachineId() {
        // The id arrives through a callback; an empty id shows the machine id error and the
        // lottery URL is never loaded.
        EquipmentInfo.obtain(new EquipmentInfo.OnUniqueIdObtainedListener() {

            @Override
            public void onUniqueIdObtained(String uniqueId) {
                if (!destroyed) {
                    machineId = uniqueId;
                    Logger.debug("machineId = " + machineId);
                    if (TextUtils.isEmpty(machineId)) {
                        showErrorContent(getString(R.string.request_machine_id_failed));
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(lotteryTag);

                    }
                }
            }

        });
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter animation, so only the outgoing screen slides down.
        this.overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        // Every reported page load triggers the gameSdk call again with the current values.
        loadAwardPage();
    }

    /**
     * The page reached the watched url (extra "m_u_k"): the lottery is done.
     */
    @Override
    protected void onMonitorUrlMatched() {
        finish();
    }

    @Override
    protected void onBackClicked() {
        this.finish();
    }

    @Override
    protected void onRetry() {
    }

    private void initTitle() {
        String title = "大赢家";
        setTitleText(title);
        setBackButtonBackground(R.drawable.ic_action_back);
    }

    /**
     * Sends eight quoted strings in a fixed positional order: app key, event key, nickname,
     * machine id, confirm key, market type, channel type, score. Reordering them changes which
     * gameSdk parameter gets which value. The score is the cached point from UserInfoManager.
     */
    private void loadAwardPage() {
        String app_key = Constants.appKey;
        String unionName = Login.getNickName();
        String marketType = getString(R.string.marketType);
        String channelType = getString(R.string.channel);
        String score = String.valueOf(UserInfoManager.getInstance().getPoint());
        String url = String.format("javascript:gameSdk(%s,%s,%s,%s,%s,%s,%s,%s)", jsQuote(app_key), jsQuote(eventKey),
                jsQuote(unionName), jsQuote(machineId), jsQuote(confirmKey), jsQuote(marketType), jsQuote(channelType),
                jsQuote(score));
        Logger.verbose("awrad appkey = " + app_key);
        Logger.verbose("awrad eventKeyStr = " + eventKey);
        Logger.verbose("awrad accountId = " + unionName);
        Logger.verbose("awrad machineId = " + getMachineId());
        Logger.verbose("awrad confirmKey = " + confirmKey);
        Logger.verbose("awrad marketType = " + marketType);
        Logger.verbose("awrad channelType = " + channelType);
        Logger.verbose("awrad score = " + score);

        webView.loadUrl(url);
    }

    private String getMachineId() {
        return machineId;
    }

    /**
     * Produces a JSON string literal with quotes and escapes, so quotes or backslashes in a
     * nickname stay inside the argument; a null becomes the quoted text "null".
     */
    private static String jsQuote(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Serves both requests; the runtime type of data decides which step just finished.
     */
    private TopCallback topCallback = new TopCallback() {

        @Override
        public void onAuthError(TopRspError err) {
            showErrorContent(getString(R.string.award_auth_failed));
        }

        @Override
        public void onError(TopRspError err) {
            showErrorContent(getString(R.string.award_load_failed));
        }

        @Override
        public void onSuccess(JSONObject rsp, Object data) {
            // A destroyed screen or null data both end in the load error.
            if (!destroyed && data != null) {
                if (data instanceof ActivityInfoModel) {
                    ActivityInfoModel m = (ActivityInfoModel) data;
                    // Only the first activity is used; a missing item or empty event key falls
                    // through to the error, and the return keeps the error from showing after a
                    // successful hand-off.
                    ActivityInfoItem item = m.getFirstActivityItem();
                    if (item != null) {
                        eventKey = item.getEvent_key();
                        if (!TextUtils.isEmpty(eventKey)) {
                            queryEvent(eventKey);
                            return;
                        }
                    }
                    // 发生错误，显示错误提示界面
                    showErrorContent(getString(R.string.award_load_failed));
                } else if (data instanceof ActivityStateRsp) {
                    ActivityStateRsp m = (ActivityStateRsp) data;
                    // A true result means the token was granted. The loading overlay is removed
                    // here, while the web view only becomes visible later in the unique id
                    // callback.
                    if (m != null && m.getModel().getResult()) {
                        requestMachineId();
                        hideLoading();
                    } else {
                        // 发生错误，显示错误提示界面
                        showErrorContent(getString(R.string.award_load_failed));
                    }
                } else {
                    // 发生错误，显示错误提示界面
                    showErrorContent(getString(R.string.award_load_failed));
                }

            } else {
                // 发生错误，显示错误提示界面
                showErrorContent(getString(R.string.award_load_failed));
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, late callbacks are ignored by onSuccess and the unique id listener.
        destroyed = true;
    }

}
