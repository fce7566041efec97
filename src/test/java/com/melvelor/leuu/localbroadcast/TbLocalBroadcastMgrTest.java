package com.melvelor.leuu.localbroadcast;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.melvelor.leuu.localbroadcast.intents.AppDownloadProgressIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TbLocalBroadcastMgrTest {
    @Test
    public void progressReachesLocalReceivers() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS"));

        TbLocalBroadcastMgr.getInstance().getNotifier().notifyProgress(context, "com.example.game", "7", 40);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        AppDownloadProgressIntent progress = AppDownloadProgressIntent.fromIntent(received.get(0));
        assertEquals("com.example.game", progress.packageName);
        assertEquals(40, progress.process);
    }
}
