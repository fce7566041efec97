package com.alibaba.cchannel.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.cchannel.core.support.ChannelConstants;

import java.util.Locale;
import java.util.Map;

/**
 * Turns the channel's broadcasts into calls of the hooks below; subclasses override the ones they need.
 * Message and notification broadcasts carry the id as the long extra MESSAGEID; a message carries its
 * payload as the byte[] extra MESSAGE_DATA, a notification its TITLE, SUMMARY and EXTRA_MAP.
 */
public abstract class CPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long messageId = intent.getLongExtra(ChannelConstants.MESSAGEID, 0);
        String title = intent.getStringExtra(ChannelConstants.TITLE);
        String summary = intent.getStringExtra(ChannelConstants.SUMMARY);
        Map<String, String> extraMap = (Map<String, String>) intent.getSerializableExtra(ChannelConstants.EXTRA_MAP);
        if (ChannelConstants.CHANNEL_STATUS_ACTION.equals(action)) {
            String status = intent.getStringExtra(ChannelConstants.CHANNEL_STATUS);
            onChannelStatusChanged(context, ChannelStatus.valueOf(status.toUpperCase(Locale.US)));
        } else if (ChannelConstants.MESSAGE_ACTION.equals(action)) {
            onMessage(context, new CPushMessage(messageId, intent.getByteArrayExtra(ChannelConstants.MESSAGE_DATA)));
        } else if (ChannelConstants.NOTIFICATION_ARRIVED_ACTION.equals(action)) {
            onNotification(context, messageId, title, summary, extraMap);
        } else if (ChannelConstants.NOTIFICATION_OPENED_ACTION.equals(action)) {
            onNotificationOpened(context, messageId, title, summary, extraMap);
        } else if (ChannelConstants.NOTIFICATION_REMOVED_ACTION.equals(action)) {
            onNotificationRemoved(context, messageId);
        }
    }

    protected void onChannelStatusChanged(Context context, ChannelStatus status) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, long messageId, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, long messageId, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationRemoved(Context context, long messageId) {
    }
}
