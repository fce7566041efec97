package com.alibaba.cchannel.core;

import android.content.Intent;

/**
 * Follows the lifecycle of the service hosting the channel (see ChannelWakeupListener).
 */
public interface ServiceListener {

    void onCreate();

    void onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();
}
