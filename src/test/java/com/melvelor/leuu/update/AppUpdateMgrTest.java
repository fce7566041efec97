package com.melvelor.leuu.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.setting.PopupDialogManager;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateMgrTest extends ServerTest {
    /** The home tab's app center tells the running toolbar about new games. */
    @Before
    public void startToolbar() {
        ToolbarRig.start();
    }

    @After
    public void stopToolbar() {
        ToolbarRig.stop();
    }

    @Test
    public void anOptionalUpdateShowsTheUpdatePopupWhoseUpdateDownloadsAndInstalls() throws InterruptedException {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        PopupDialogManager.instance.dismissDialog();

        AppUpdateMgr.instance.checkUpdate();
        await(() -> PopupDialogManager.instance.getDialog() != null);
        Dialog popup = PopupDialogManager.instance.getDialog();
        assertTrue(popup.isShowing());
        assertEquals("New version 1.1", ((TextView) popup.findViewById(R.id.popup_title)).getText().toString());
        ViewGroup updateArea = (ViewGroup) popup.findViewById(R.id.dialog_update_update);
        assertEquals("Update", ((TextView) updateArea.getChildAt(0)).getText().toString());

        updateArea.performClick();
        await(() -> {
            Intent next = shadowOf(tabs.getApplication()).peekNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
    }
}
