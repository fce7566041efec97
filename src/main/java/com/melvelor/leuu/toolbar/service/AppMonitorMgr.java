/*
 * Binds to AppMonitorService and configures it with a top-app listener, the excluded activity and
 * package sets, a fixed monitor interval, and the favourite package set loaded from the app
 * database. start() binds the service and registers a receiver for screen on/off broadcasts. The
 * configuration itself runs only in onServiceConnected, so it happens asynchronously after binding
 * completes. stop() unregisters the receiver, detaches the listener if the binder is still held,
 * and unbinds. refreshFavorites can be called at any time, but it does nothing until the service
 * is connected.
 */
package com.melvelor.leuu.toolbar.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.utils.Logger;

import java.util.HashSet;
import java.util.List;

public class AppMonitorMgr {
    protected static final String TAG = AppMonitorMgr.class.getSimpleName();

    /**
     * Passed unchanged to the service's setMonitorInterval each time the service connects.
     */
    private final int defaultInterval = 1000;
    private Context context = null;
    /**
     * Guards start and stop so that each acts only once per matching call; a repeated start, or a
     * stop before any start, only logs an error.
     */
    private boolean started = false;
    
    ToolbarMgr toolbarMgr = null;
    /**
     * Given to the service as the package exclusion set, next to the activity names below.
     */
    private final HashSet<String> excludePkgNames = new HashSet<String>() {{
        // system apps
        add("com.android.systemui");
    }};

    // activities excluded from monitoring
    private final HashSet<String> excludeActivityNames = new HashSet<String>() {{
        add("com.android.settings.Settings");
        add("com.tencent.mobileqq.activity.SplashActivity");
        add("com.android.launcher.Launcher");
        add("com.eg.android.AlipayGphone.AlipayLogin");
        add("com.iflytek.cmcc.MainActivity");
    }};

    /**
     * Set from the binder in onServiceConnected and cleared on disconnect, so it is null before
     * connection and after a disconnect; callers check it before use.
     */
    AppMonitorService.IAppMonitorService monitorService = null;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder object returned by the service to implement
            // IAppMonitorService.
            monitorService = (AppMonitorService.IAppMonitorService) service;

            // set listener, exclude list and interval
            setupMonitor();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            monitorService = null;
        }
    };

    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    /**
     * Runs from onServiceConnected, after monitorService has been assigned. The listener,
     * exclusions and interval are set before the favourite set is pushed.
     */
    final void setupMonitor() {
        monitorService.addListener(topAppListener);
        monitorService.setExcludePkgs(excludeActivityNames, excludePkgNames);
        monitorService.setMonitorInterval(defaultInterval);

        // update favorites
        refreshFavorites();
    }

    private AppMonitorService.ITopAppChangeLister topAppListener = new ToolbarTopAppListener(this);

    /**
     * Returns null when the DAO returns a null list, and otherwise a set of package names, so
     * duplicate rows collapse and an empty table gives an empty set.
     */
    private HashSet<String> loadFavoritePkgs() {
        Logger.logDebug(TAG, "refresh favorite app list");

        HashSet<String> data = null;

        List<AppInfo> l = DatabaseSession.getSession(context).getAppInfoDao().loadAll();

        if (l != null) {
            data = new HashSet<String>();
            for (AppInfo appInfo : l) {
                Logger.logDebug(TAG, "get favorite package:" + appInfo.getPackageName());
                data.add(appInfo.getPackageName());
            }
        }

        return data;
    }

    public AppMonitorMgr(Context context, ToolbarMgr toolbarMgr) {
        this.context = context;
        this.toolbarMgr = toolbarMgr;
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The same receiver object must be passed to unregisterReceiver in stop().
        context.registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        context.unregisterReceiver(screenReceiver);
    }



    public void start() {
        if (!started) {
            started = true;

            Intent intent = new Intent(context, AppMonitorService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the setup itself waits
            // for the connection callback.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            registerScreenReceiver();
        } else {
            Logger.logError(TAG, "has already started!");
        }
    }

    public void stop() {
        if (started) {
            started = false;

            unregisterScreenReceiver();

            // If the service never connected there is no listener to remove, but unbinding still
            // proceeds.
            if (null != monitorService) {
                monitorService.removeListener(topAppListener);
            }
            context.unbindService(serviceConnection);
        } else {
            Logger.logError(TAG, "not started yet!!");
        }
    }

    /**
     * Reloads the package set from the database on every call; setupMonitor calls it after each
     * connection.
     */
    public void refreshFavorites() {
        if (null != monitorService) {
            monitorService.setFavPkgs(loadFavoritePkgs());
        }
    }
}
