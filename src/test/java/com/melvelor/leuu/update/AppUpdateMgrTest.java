package com.melvelor.leuu.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.localbroadcast.intents.AppDownloadProgressIntent;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.setting.PopupDialogManager;
import com.melvelor.leuu.setting.UpdateRspDo;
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

    @Test
    public void theForcedUpdateDialogShowsTheProgressOfItsOwnDownloadOnly() {
        PopupDialogManager.instance.dismissDialog();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppForceUpdateView updateView = (AppForceUpdateView) LayoutInflater.from(activity)
                .inflate(R.layout.app_update_dialog_layout, null);
        UpdateRspDo.UpdateResult result = new UpdateRspDo.UpdateResult();
        result.setTitle("New version 1.1");
        result.setRightBtnTv("Update");
        updateView.setUpdateInfo(result);
        TextView progress = (TextView) updateView.findViewById(R.id.progressTv);

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.sendBroadcast(AppDownloadProgressIntent.createProgressIntent("com.example.dragon", "7", 40));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!"40%".equals(progress.getText().toString()));

        broadcasts.sendBroadcast(AppDownloadProgressIntent.createProgressIntent(activity.getPackageName(), null, 40));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", progress.getText().toString());
    }
}
