/*
 * Default base for a DynamicService. Each lifecycle callback does nothing, onBind returns null,
 * onStartCommand returns 0 and onUnbind returns false, so subclasses override only what they need.
 * The setters store the app ID, key and account, the host Service, the settings and the version
 * listener in protected fields for subclasses to read. onCreate needs a host Service set first,
 * through the two-argument constructor or setHostService.
 */
package com.alibaba.cchannel.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.alibaba.cchannel.core.support.SystemSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class AbstractDynamicService implements DynamicService {
	protected AtomicBoolean started = new AtomicBoolean(false);
	protected Service hostService;
	protected VersionListener versionListener;
	protected SystemSettings systemSettings = new SystemSettings();
	protected int mainAppID;
	protected String mainAppKey;
	protected String mainAppAccount;
	protected String mainPackageName;

	public AbstractDynamicService() {
	}

	public AbstractDynamicService(Service hostService, VersionListener versionListener) {
		this.hostService = hostService;
		this.versionListener = versionListener;
	}

	public Service getHostService() {
		return this.hostService;
	}

	public byte getSDKVersion() {
		return 0;
	}

	public boolean isDevelopModel() {
		// Calls equals on the current settings' productionModel, so a null settings object passed
		// to setSystemSettings, or a null productionModel, raises NullPointerException here.
		return this.systemSettings.productionModel.equals(ServiceContainer.ProductionModel.DEV);
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreate() {
		// Reads the package from the host's application context, so a null hostService makes this
		// throw.
		this.mainPackageName = this.hostService.getApplicationContext().getPackageName();
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}

	public void onRebind(Intent intent) {
	}

	public void onStart(Intent intent, int startId) {
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return 0;
	}

	public boolean onUnbind(Intent intent) {
		return false;
	}

	public void reportMessage(int msgSrcCode, long messageID, byte messageType, boolean startServiceFirst) {
	}

	public void setAppAccount(String appAccount) {
		this.mainAppAccount = appAccount;
	}

	public void setAppID(int appID) {
		this.mainAppID = appID;
	}

	public void setAppKey(String appKey) {
		this.mainAppKey = appKey;
	}

	public void setHostService(Service hostService) {
		this.hostService = hostService;
	}

	public void setSystemSettings(SystemSettings systemSettings) {
		this.systemSettings = systemSettings;
	}

	public void setVersionListener(VersionListener versionListener) {
		this.versionListener = versionListener;
	}

	public void wakeup() {
	}
}
