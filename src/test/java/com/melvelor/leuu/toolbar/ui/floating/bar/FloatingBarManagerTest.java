package com.melvelor.leuu.toolbar.ui.floating.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.ToolbarRig;
import com.melvelor.leuu.toolbar.service.MemoryCleanService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingBarManagerTest extends ServerTest {
    @After
    public void tearDown() {
        ToolbarRig.stop();
    }

    @Test
    public void speedUpRunsTheMemoryCleanAndShowsTheSpeedWindow() {
        Application app = RuntimeEnvironment.getApplication();
        ToolbarRig.openBarAndClickItem(0);

        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent clean = started.get(started.size() - 1);
        assertEquals(MemoryCleanService.class.getName(),
                app.getPackageManager().resolveService(clean, 0).serviceInfo.name);
        assertTrue(ToolbarMgr.instance.getSpeedFloating().isShow());

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.speedrace"), process(app.getPackageName()),
                process("com.android.phone")));
        Robolectric.buildService(MemoryCleanService.class, clean).create().startCommand(0, 1);
        ToolbarRig.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("com.example.speedrace", shadowOf(am).getBackgroundPackage());
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = pkg;
        info.pkgList = new String[] { pkg };
        return info;
    }
}
