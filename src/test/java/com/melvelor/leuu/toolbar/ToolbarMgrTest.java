package com.melvelor.leuu.toolbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ToolbarMgrTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start(0);
        System.setProperty("leuu.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        ToolbarRig.stop();
    }

    @Test
    public void gameInForegroundShowsTheIndicatorAndAnotherAppHidesIt() {
        ToolbarRig.start(ToolbarRig.GAME);
        ToolbarRig.idleUntil(() -> ToolbarMgr.instance.getIndicatorFloating().isShow());
        // first run: the bar and the guide come up with the indicator
        assertTrue(ToolbarMgr.instance.isBarShowing());

        ToolbarRig.setTasks("com.android.launcher");
        ToolbarRig.idleUntil(() -> !ToolbarMgr.instance.getIndicatorFloating().isShow());
        assertFalse(ToolbarMgr.instance.isBarShowing());
    }
}
