package com.melvelor.leuu.toolbar.ui.normal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingContentActivityTest extends ServerTest {
    @After
    public void tearDown() {
        ToolbarRig.stop();
    }

    @Test
    public void settingsItemOpensTheSettingsWhereAutoDockIsTurnedOff() {
        Application app = RuntimeEnvironment.getApplication();
        ToolbarRig.openBarAndClickItem(4);
        assertFalse(ToolbarMgr.instance.getIndicatorFloating().isShow());

        Activity settings = Robolectric.buildActivity(FloatingContentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.toolbar_setting_hidewindow_switch).performClick();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertTrue(ToolbarMgr.instance.getIndicatorFloating().isShow());

        View dragView = ToolbarMgr.instance.getIndicatorFloating().getTopFloatingFragment().getRootView()
                .findViewById(R.id.drag_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(dragView.getAnimation());
    }
}
