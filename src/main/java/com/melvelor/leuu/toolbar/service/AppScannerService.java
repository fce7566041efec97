/*
 * A background IntentService that, for each received intent, scans launchable non-system apps. It
 * then reports a DownloadGameEvent for every recommended app in the database that now appears in
 * the scan, and hands the scan to ToolbarMgr to schedule a game-info query. GameQueryCallback uses
 * buildAppInfo and saveApps to merge the query results with the scanned entries, persist them and
 * notify ToolbarMgr. UnlockTimerTask calls unlock, which wakes any thread waiting on the shared
 * static LOCK.
 */
package com.melvelor.leuu.toolbar.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.AppInfoDao$Properties;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.task.events.DownloadGameEvent;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.netresp.AppGameInfoRspDo;
import com.melvelor.leuu.utils.Logger;

import java.util.HashMap;
import java.util.List;

public class AppScannerService extends IntentService {

    static final String LOG_TAG = AppScannerService.class.getSimpleName();

    /**
     * No-argument constructor for the platform; it passes the class simple name to IntentService
     * as the worker thread name.
     */
    public AppScannerService() {
        this(LOG_TAG);
    }

    public AppScannerService(String name) {
        super(name);
    }

    /**
     * An int array serves only as a monitor object; it is static, so every instance shares it.
     */
    private static final Object LOCK = new int[0];

    /**
     * notifyAll requires holding the monitor, hence the synchronized block; it wakes every thread
     * currently waiting on LOCK.
     */
    final void unlock() {
        Logger.logInfo(LOG_TAG, "unlock");
        synchronized (LOCK) {
            LOCK.notifyAll();
        }
    }

    private void syncInstalledApps() {
        // favorite app
        List<AppInfo> favList = queryLocalApps();

        // get installed apps
        HashMap<String, AppInfo> appList = scanLaunchableApps();

        // download game
        List<AppInfo> gameList = queryRecommendApps();
        // A recommended app counts as installed when its package name is a key in the scan map.
        // For example, a recommended row whose package was found by the scan triggers one report.
        if (gameList != null) {
            for (AppInfo info : gameList) {
                if (appList.containsKey(info.getPackageName())) {
                    // installed game
                    reportDownload(info);
                }
            }
        }

        //query app game center
        ToolbarMgr.instance.scheduleGameInfo(appList);
    }

    /**
     * Returns the rows whose type is TYPE_LOCAL.
     */
    private List<AppInfo> queryLocalApps() {
        return DatabaseSession.getSession(this).getAppInfoDao().queryBuilder()
                .where(AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_LOCAL)).list();

    }

    private List<AppInfo> queryRecommendApps() {
        return DatabaseSession.getSession(this).getAppInfoDao().queryBuilder()
                .where(AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_RECOMMEND)).list();
    }

    /**
     * The reported event carries only the package name; the other fields are only logged.
     */
    private void reportDownload(AppInfo info) {
        Logger.logInfo(LOG_TAG, "task download game:" + info.getName() + "   " + info.getPackageName() + "   gameId:" + info.getAppId());
        DownloadGameEvent event = new DownloadGameEvent(info.getPackageName());
        event.reportEvent();
    }

    /**
     * A null list is ignored. A non-null list, even an empty one, is written in one transaction,
     * where rows with an existing key are replaced, and ToolbarMgr is notified after the write.
     */
    final void saveApps(List<AppInfo> list) {
        if (list != null) {
            DatabaseSession.getSession(this).getAppInfoDao().insertOrReplaceInTx(list);

            ToolbarMgr.instance.notifyFavoriteUpdated();
        }
    }

    /**
     * Identity fields (package, activity and type) come from the scanned original, and the rest
     * come from the server response, so original must be non-null because its getters are called
     * directly. A missing game center id becomes 0.
     */
    final AppInfo buildAppInfo(AppGameInfoRspDo.GameInfo gameInfo, AppInfo original) {
        Logger.logInfo(LOG_TAG, "packageName:" + gameInfo.getPackageName() + "  id:" + gameInfo.getId());
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(original.getPackageName());
        appInfo.setActivityName(original.getActivityName());
        appInfo.setName(gameInfo.getName());
        appInfo.setAppId(Long.valueOf(gameInfo.getId()));
        appInfo.setAppType(original.getAppType());

        appInfo.setDescription(gameInfo.getDescription());
        appInfo.setDownloadUrl(gameInfo.getDownloadUrl());
        appInfo.setIconUrl(gameInfo.getIcon());

        // Stamped with the build time in milliseconds since the epoch.
        appInfo.setLastUpdatedTime(System.currentTimeMillis());
        appInfo.setH5GameCenterId(gameInfo.getGameCenterId() != null ? Long.valueOf(gameInfo.getGameCenterId()) : 0L);

        appInfo.setMenu(gameInfo.getMenu());

        return appInfo;
    }


    /**
     * Resolves every MAIN/LAUNCHER activity, drops system packages and keeps one entry per
     * package, keyed by package name.
     */
    private HashMap<String, AppInfo> scanLaunchableApps() {
        HashMap<String, AppInfo> resultList = new HashMap<>();

        PackageManager manager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> appList = manager.queryIntentActivities(mainIntent, 0);


        Logger.logDebug(LOG_TAG, "AppListSize:" + appList.size());

        for (ResolveInfo info : appList) {
            String className = info.activityInfo.name;
            String packageName = info.activityInfo.packageName;
            String appName = String.valueOf(info.loadLabel(manager));

            // exclude system app
            boolean isSystem = false;
            try {
                // Tests the FLAG_SYSTEM bit. If the package lookup fails, isSystem stays false and
                // the app is kept.
                int flag = manager.getPackageInfo(packageName, 0).applicationInfo.flags;
                isSystem = ((flag & ApplicationInfo.FLAG_SYSTEM) > 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (isSystem) {
                continue;
            }

            AppInfo appInfo;
            // When a package has several launcher activities, the first one returned is kept and
            // the later ones are skipped.
            if (resultList.containsKey(packageName)) {
                // exclude repeat, same packagename with different activityname
                continue;
            } else {
                appInfo = new AppInfo();
            }
            appInfo.setActivityName(className);
            appInfo.setPackageName(packageName);
            appInfo.setName(appName);

            // Freshly scanned entries start without points and are typed as local apps.
            appInfo.setHasPoints(false);
            appInfo.setAppType(AppInfo.TYPE_LOCAL);

            resultList.put(packageName, appInfo);
        }


        return resultList;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        syncInstalledApps();
    }
}
