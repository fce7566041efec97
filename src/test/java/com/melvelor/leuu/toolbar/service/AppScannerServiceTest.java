package com.melvelor.leuu.toolbar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.melvelor.leuu.ServerTest;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.AppInfoDao;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.toolbar.ToolbarRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppScannerServiceTest extends ServerTest {
    @After
    public void tearDown() {
        ToolbarRig.stop();
    }

    @Test
    public void scanStoresTheInstalledGamesWithTheirServerInfo() {
        Application app = RuntimeEnvironment.getApplication();
        ToolbarRig.start();
        launcherApp(app, "com.example.blocktown", 0);
        launcherApp(app, "com.example.notes", 0);
        launcherApp(app, "com.example.speedrace", ApplicationInfo.FLAG_SYSTEM);

        Robolectric.buildService(AppScannerService.class).create().startCommand(0, 1);
        AppInfoDao dao = DatabaseSession.getSession(app).getAppInfoDao();
        ToolbarRig.idleUntil(() -> dao.load("com.example.blocktown") != null);

        AppInfo game = dao.load("com.example.blocktown");
        assertEquals("Block Town", game.getName());
        assertEquals(Long.valueOf(3), game.getAppId());
        assertEquals("com.example.blocktown.Main", game.getActivityName());
        assertNull(dao.load("com.example.notes"));
        assertNull(dao.load("com.example.speedrace"));
        // the stored scan result (the rig's game, no longer installed) is replaced
        assertNull(dao.load(ToolbarRig.GAME));
    }

    private static void launcherApp(Application app, String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = pkg;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }
}
