/*
 * A started service that hosts the toolbar and cannot be bound. On creation it initializes
 * SizeHelper and then ToolbarMgr. On configuration changes it refreshes the device size data
 * before forwarding the change to ToolbarMgr.
 */
package com.melvelor.leuu.toolbar.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.utils.SizeHelper;

public class ToolbarUiService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    private static final String LOG_TAG = ToolbarUiService.class.getSimpleName();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // update screen dpi
        SizeHelper.instance.updateDeviceSizeInfo(this);

        // re-init ui
        if (ToolbarMgr.instance != null) {
            // Reached only when the ToolbarMgr instance has been set.
            ToolbarMgr.instance.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void initToolbar() {
        // SizeHelper is set up before ToolbarMgr, the same order used on configuration change.
        SizeHelper.init(this);
        ToolbarMgr.initialize(this);
    }
}
