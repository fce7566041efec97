package com.melvelor.leuu.toolbar.ui.floating.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.ToolbarPosHelper;
import com.melvelor.leuu.toolbar.ToolbarRig;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingLayout;
import com.melvelor.leuu.toolbar.utils.SizeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndicatorFragmentTest extends ServerTest {
    private View root;

    @Before
    public void showIndicator() {
        ToolbarRig.start(ToolbarRig.GAME);
        ToolbarRig.idleUntil(() -> ToolbarMgr.instance.getIndicatorFloating().isShow());
        root = ToolbarMgr.instance.getIndicatorFloating().getTopFloatingFragment().getRootView();
    }

    @After
    public void tearDown() {
        MsgManager.getInstance().notifyMsgReaded();
        ToolbarRig.stop();
    }

    @Test
    public void releasedDragSnapsToTheNearestEdgeAndDocksFiveSecondsLater() {
        FloatingLayout indicator = ToolbarMgr.instance.getIndicatorFloating().getFloatingViewContext();
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, SizeHelper.mWidthPixels / 2 + 10);
        touch(MotionEvent.ACTION_UP, SizeHelper.mWidthPixels / 2 + 10);
        assertEquals(SizeHelper.mWidthPixels - indicator.getWidth(), indicator.getLeftTopX());

        View dragView = root.findViewById(R.id.drag_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNull(dragView.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(dragView.getAnimation());
    }

    @Test
    public void newMessageShowsTheRedDotUntilRead() {
        View redDot = root.findViewById(R.id.indicator_red_point);
        MsgManager.getInstance().receiveNewMsg(1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, redDot.getVisibility());

        MsgManager.getInstance().notifyMsgReaded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, redDot.getVisibility());
    }

    private static void touch(int action, int x) {
        long now = SystemClock.uptimeMillis();
        ToolbarPosHelper.instance.getTouchOperation().handTouch(MotionEvent.obtain(now, now, action, x, 200, 0));
    }
}
