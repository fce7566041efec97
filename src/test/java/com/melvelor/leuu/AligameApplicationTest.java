package com.melvelor.leuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.cchannel.push.CloudPush;
import com.melvelor.leuu.utils.Constants;
import com.ta.utdid2.device.UTDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AligameApplicationTest extends ServerTest {
    @Test
    public void startChainRunsAgainstTheLocalServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AligameApplication.getApplication());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppCrashHandler);
        assertEquals(server.baseUrl() + "/router/rest", Constants.topUrl);

        SharedPreferences time = app.getSharedPreferences("ag_t_m", 0);
        await(() -> time.contains("to"));

        // The push channel service is bound, gives its device id, and the server gets the device bind.
        Field backend = LocalServer.class.getDeclaredField("backend");
        backend.setAccessible(true);
        Field devices = backend.getType().getDeclaredField("devices");
        devices.setAccessible(true);
        Map<?, ?> bound = (Map<?, ?>) devices.get(backend.get(server));
        await(() -> bound.containsKey(UTDevice.getUtdid(app)));
        assertEquals(CloudPush.getInstance().getDeviceID(), ((Map<?, ?>) bound.get(UTDevice.getUtdid(app))).get("cloud_device_id"));
    }
}
