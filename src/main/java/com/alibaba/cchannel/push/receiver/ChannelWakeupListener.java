/*
 * Service lifecycle listener that acts only on start commands whose intent has the extra
 * "action_type" equal to "action_wakeup", and then calls wakeup on the held service; create and
 * destroy do nothing.
 */
package com.alibaba.cchannel.push.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.cchannel.core.DynamicService;
import com.alibaba.cchannel.core.ServiceListener;

public class ChannelWakeupListener implements ServiceListener {

    private final Context context;
    private DynamicService service;

    public ChannelWakeupListener(Context context, DynamicService service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, and comparing from the literal makes a missing extra a no-op
        // too.
        if (intent != null) {
            String type = intent.getStringExtra("action_type");
            if ("action_wakeup".equals(type)) {
                // Any Throwable from wakeup is swallowed, so it never reaches the caller of
                // onStartCommand.
                try {
                    service.wakeup();
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    public static final int msg_open = 4;
    public static final int msg_delete = 8;
}
