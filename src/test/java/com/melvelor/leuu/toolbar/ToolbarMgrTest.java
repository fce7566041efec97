package com.melvelor.leuu.toolbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melvelor.leuu.ServerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolbarMgrTest extends ServerTest {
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

    @Test
    public void screenOffPausesTheForegroundWatch() throws InterruptedException {
        ToolbarRig.start(ToolbarRig.GAME);
        ToolbarRig.idleUntil(() -> ToolbarMgr.instance.getIndicatorFloating().isShow());
        Context app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ToolbarRig.setTasks("com.android.launcher");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ToolbarMgr.instance.getIndicatorFloating().isShow());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ToolbarRig.idleUntil(() -> !ToolbarMgr.instance.getIndicatorFloating().isShow());
    }
}
