package com.alibaba.cchannel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.cchannel.core.task.RunnableCallback;
import com.alibaba.cchannel.core.utils.ThreadPoolFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudPushTest {
    @Test
    public void registerBindsTheChannelServiceAndGetsADeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> results = new ArrayList<String>();
        CloudPush.getInstance().register(app, 0, "key", null, new RunnableCallback<Void>() {
            public void onSuccess(Void result) {
                results.add("registered");
            }

            public void onFailed(Exception exception) {
                results.add("failed");
            }
        });
        ThreadPoolFactory.getSingleThreadPool().submit(new Runnable() {
            public void run() {
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[registered]", results.toString());
        assertNotNull(CloudPush.getInstance().getDeviceID());
    }
}
