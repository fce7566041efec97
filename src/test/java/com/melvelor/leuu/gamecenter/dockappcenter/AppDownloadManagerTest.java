package com.melvelor.leuu.gamecenter.dockappcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.localbroadcast.intents.AppDownloadProgressIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest extends ServerTest {
    @Test
    public void aDownloadReportsProgressThroughLocalBroadcastsAndFinishes() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> received = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START");
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS");
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);

        assertTrue(AppDownloadManager.getInstance(app).requestDownload(server.baseUrl() + "/files/dragon.apk",
                "com.example.dragon", "Dragon", 7L));
        await(() -> !received.isEmpty() && received.get(received.size() - 1).getAction().endsWith("FINISHED"));

        assertEquals("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START", received.get(0).getAction());
        Intent lastProgress = received.get(received.size() - 2);
        assertTrue(received.size() > 3);
        assertEquals(100, AppDownloadProgressIntent.fromIntent(lastProgress).process);
        Intent finished = received.get(received.size() - 1);
        assertEquals("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED", finished.getAction());
        assertTrue(finished.getBooleanExtra("key_success", false));
        assertEquals("com.example.dragon", finished.getStringExtra(AppDownloadProgressIntent.KEY_PACKAGE_NAME));
        assertEquals("7", finished.getStringExtra(AppDownloadProgressIntent.KEY_ID));
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void twoDownloadsAskedForBeforeTheServiceIsBoundBothFinish() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> finished = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent.getStringExtra(AppDownloadProgressIntent.KEY_PACKAGE_NAME));
            }
        }, new IntentFilter("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED"));
        AppDownloadManager.getInstance(app).release(); // no download service is bound yet

        assertTrue(AppDownloadManager.getInstance(app).requestDownload(server.baseUrl() + "/files/knight.apk",
                "com.example.knight", "Knight", 8L));
        assertTrue(AppDownloadManager.getInstance(app).requestDownload(server.baseUrl() + "/files/mage.apk",
                "com.example.mage", "Mage", 9L));
        await(() -> finished.contains("com.example.knight") && finished.contains("com.example.mage"));
    }
}
