/*
 * Parses push content as JSON with an integer "action" and acts on it. 101 tells MsgManager's
 * receiver that a new message arrived, passing (0, 0). 102 starts LotteryFakeActivity in a new
 * task. Any other value does nothing.
 */
package com.melvelor.leuu.msg.aliyun;

import android.content.Context;
import android.content.Intent;

import com.melvelor.leuu.mainpage.LotteryFakeActivity;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActionHandler {
    /**
     * Uses AliyunMsgMgr's class name, so log lines from both classes share one tag.
     */
    private static final String TAG = AliyunMsgMgr.class.getSimpleName();

    public static int parseAction(String content) {
        // Stays -1 when content is null, is not valid JSON, or lacks an integer "action".
        // dispatchAction then takes its default branch and does nothing.
        int action = -1;
        String params;
        if (content != null) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(content);
                action = obj.getInt("action");
                params = obj.optString("params");
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logError(TAG, " " + e);
            }
        }

        return action;
    }

    public static void dispatchAction(Context context, String extras) {
        int action = parseAction(extras);
        Logger.logInfo(TAG, "extras:" + extras);
        Intent intentToStart = null;
        switch (action) {
            case 101://推送消息抽屉显示
                MsgManager.getInstance().asReceiver().receiveNewMsg(0, 0);
                break;
            case 102://直接启动抽奖界面
                intentToStart = new Intent(context, LotteryFakeActivity.class);
                break;
            default:
                break;
        }

        if (intentToStart != null) {
            // Needed because the context may not be an Activity, for example the receiver's
            // context, and Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from such
            // a context.
            intentToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from startActivity is logged and swallowed, so a failed launch does
            // not stop the receiver's later status report.
            try {
                context.startActivity(intentToStart);
            } catch (Exception e) {
                Logger.logError(TAG, " " + e);
            }
        }
    }

}
