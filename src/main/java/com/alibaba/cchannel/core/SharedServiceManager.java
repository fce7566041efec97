/*
 * Starts and binds the shared push service inside the app's own package, and watches package
 * removals while it exists. The constructor registers a receiver that broadcasts a detach intent
 * naming any other removed package, and destroy unregisters it. In RELEASE mode,
 * startSharedService first extracts the built-in library when the SDK cache path is missing or
 * unreadable. getAppID and getAppKey read the last connection passed in.
 */
package com.alibaba.cchannel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.alibaba.cchannel.core.utils.DynamicLibLoaderUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class SharedServiceManager {
    private AtomicBoolean startingWithLinkToDeath = new AtomicBoolean(false);
    private Context context;
    private final BroadcastReceiver uninstallReceiver;
    private String mainPackage;
    private SharedServiceConnection sharedServiceConnection;

    public SharedServiceManager(Context context) {
        this.context = context;

        // Broadcasts a detach notice when another package is removed
        this.uninstallReceiver = new BroadcastReceiver()
        {
            public void onReceive(Context receiverContext, Intent intent) {
                // The data string has the form package:<name>, so package:com.example.app becomes
                // com.example.app.
                String packageName = intent.getDataString().replace("package:", "");
                if (!packageName.equals(SharedServiceManager.this.context.getPackageName())) {
                    Intent detachIntent = new Intent("com.alibaba.cpush.app.detach");
                    try {
                        detachIntent.putExtra("packageName", packageName);

                        // FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12 and lets receivers in
                        // stopped apps get the detach broadcast.
                        if (Build.VERSION.SDK_INT >= 12) {
                            detachIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        }

                        SharedServiceManager.this.context.sendBroadcast(detachIntent);
                    } catch (Exception e) {
                        Log.e("AliPush", "detachIntent" + e);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        this.context.registerReceiver(this.uninstallReceiver, intentFilter);
    }

    private void doStartSharedService(SharedServiceConnection connection) {
        this.sharedServiceConnection = connection;

        Intent intent = new Intent();
        intent.setAction(connection.getAction());
        // Setting the package limits the intent to this app, so only its own service can match.
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("appID", connection.getAppID());
        intent.putExtra("appKey", connection.getAppKey());
        intent.putExtra("account", connection.getAppAccount());

        this.context.startService(intent);
        // Flag 1 is Context.BIND_AUTO_CREATE. The service is both started and bound, so it keeps
        // running after unbinding.
        this.context.bindService(intent, connection, 1);
    }

    public void destroy() {
        try {
            this.context.unregisterReceiver(this.uninstallReceiver);
        }catch(Throwable t) {
            return;
        }
    }

    public int getAppID() {
        // Throws NullPointerException until startSharedService has stored a connection.
        return this.sharedServiceConnection.getAppID();
    }

    public String getAppKey() {
        return this.sharedServiceConnection.getAppKey();
    }

    public void setMainPackage(String mainPackage) {
        this.mainPackage = mainPackage;
    }

    public void setStartingWithLinkToDeath(boolean value) {
        this.startingWithLinkToDeath.set(value);
    }

    public void startSharedService(SharedServiceConnection connection) {
        ServiceContainer.ProductionModel productionModel = ServiceContainer.getProductionModel(this.context, ServiceContainer.class);
        File cachePath = DynamicLibLoaderUtils.getSDKCachePath(this.context);

        // Extraction is tried only in RELEASE mode. If it fails, the error is logged and the
        // service is still started.
        if ((productionModel == ServiceContainer.ProductionModel.RELEASE) && ((cachePath == null) || (!cachePath.canRead()))) {
            try {
                DynamicLibLoaderUtils.extractInnerLib(cachePath);
            } catch (Exception e) {
                Log.e("AliPush", "SharedServiceManager: extract sdk to (" + cachePath + ") failed", e);
            }
        }

        doStartSharedService(connection);
    }
}
