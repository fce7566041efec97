/*
 * Receives CloudPush callbacks and routes them to AliyunMsgMgr and PushActionHandler. When the
 * channel connects, it binds the device ID with the backend. A custom message is decoded to text,
 * dispatched as an action, and reported as opened. When a notification is shown, opened or
 * removed, the message is reported as received, opened or deleted. Every callback except the
 * channel-status one calls the superclass first.
 */
package com.melvelor.leuu.msg.aliyun;

import android.content.Context;

import com.alibaba.cchannel.push.receiver.CPushMessage;
import com.alibaba.cchannel.push.receiver.CPushMessageReceiver;
import com.alibaba.cchannel.push.receiver.ChannelStatus;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.utils.Logger;

import java.util.Map;

public class AliyunPushMessageReceiver extends CPushMessageReceiver {

    private final static String TAG = AliyunPushMessageReceiver.class.getSimpleName();

    @Override
    protected void onChannelStatusChanged(Context context, ChannelStatus status) {
        Logger.logInfo(TAG, "onChannelStatusChanged!" + status);

        // Only the CONNECTED status triggers the binding, and the application context is used
        // instead of the receiver's context.
        if (status == ChannelStatus.CONNECTED) {
            AliyunMsgMgr.getInstance().topBindDeviceId(AligameApplication.getApplication());
        }
    }

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        Logger.logInfo(TAG, "onMessage!");
        super.onMessage(context, message);
        if (message == null) {
            Logger.logError(TAG, "onMessage error! message == null!");
            return;
        }

        // new String(byte[]) decodes with the platform default charset before the text is parsed
        // as JSON.
        String content = new String(message.getContext());
        Logger.logInfo(TAG, "content:" + content);
        PushActionHandler.dispatchAction(context, content);

        // The message is reported as opened right after dispatch, whatever action it held and even
        // when parsing failed.
        AliyunMsgMgr.getInstance().reportMsgOpened(message.getMessageId());
    }

    @Override
    protected void onNotification(Context context, long l, String title, String summary, Map<String, String> extraMap) {
        super.onNotification(context, l, title, summary, extraMap);
        Logger.logInfo(TAG, "onNotification!received" + l);
        // The notification id l is the same id later used for the opened and deleted reports.
        AliyunMsgMgr.getInstance().reportMsgReceived(l);
    }

    @Override
    protected void onNotificationOpened(Context context, long l, String title, String summary, Map<String, String> extraMap) {
        super.onNotificationOpened(context, l, title, summary, extraMap);
        Logger.logInfo(TAG, "onNotificationOpened!" + l);
        AliyunMsgMgr.getInstance().reportMsgOpened(l);
    }

    @Override
    protected void onNotificationRemoved(Context context, long l) {
        super.onNotificationRemoved(context, l);
        AliyunMsgMgr.getInstance().reportMsgDeleted(l);
        Logger.logInfo(TAG, "onNotificationRemoved!" + l);
    }
}
