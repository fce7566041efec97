package com.melvelor.leuu.toolbar.ui.floating.firstGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.ToolbarRig;
import com.melvelor.leuu.utils.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ToolbarGuideFragmentTest extends ServerTest {
    @After
    public void tearDown() {
        ToolbarRig.stop();
    }

    @Test
    public void firstRunGuideStepsToTheAwardAndIsNotShownAgain() {
        ToolbarRig.start(ToolbarRig.GAME);
        ToolbarRig.idleUntil(() -> ToolbarMgr.instance.getIndicatorFloating().isShow());
        ShadowWindowManagerImpl windows = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        View root = null;
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.step_one_ok) != null) root = window;
        }

        root.findViewById(R.id.step_one_ok).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.first_guide_holder).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.award_info_holder).getVisibility());

        root.findViewById(R.id.award_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(root));
        assertFalse(PrefsManager.getInstance().isToolbarFirstGuide());
    }
}
