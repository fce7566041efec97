package com.melvelor.leuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.melvelor.leuu.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AligameApplicationTest extends ServerTest {
    @Test
    public void startChainRunsAgainstTheLocalServer() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AligameApplication.getApplication());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppCrashHandler);
        assertEquals(server.baseUrl() + "/router/rest", Constants.topUrl);

        SharedPreferences time = app.getSharedPreferences("ag_t_m", 0);
        await(() -> time.contains("to"));
    }
}
