package com.melvelor.leuu.envsetting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvelor.leuu.utils.Constants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class EnvTypeStoreTest {
    private static LocalServer server;

    @BeforeClass
    public static void start() {
        server = LocalServer.start(0);
        System.setProperty("leuu.server", server.baseUrl());
    }

    @AfterClass
    public static void stop() {
        server.stop();
        System.clearProperty("leuu.server");
    }

    @Test
    public void savedEnvironmentIsAppliedAtStart() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(101, Constants.envTag);

        EnvTypeStore.saveEnvType(context, 103);
        EnvTypeStore.setDefaultEnv(context);
        assertEquals(103, Constants.envTag);
        assertEquals("YOUR_DAILY_APP_KEY", Constants.appKey);
        Constants.setEnvironment(101);
    }
}
