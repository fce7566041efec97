package com.melvelor.leuu.toolbar.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melvelor.leuu.utils.Logger;

class MonitorServiceConnection implements ServiceConnection {
	final AppMonitorMgr mgr;
	MonitorServiceConnection(AppMonitorMgr mgr){
		this.mgr = mgr;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast holds for an in-process bind, where onBind returns the IAppMonitorService
		// itself. Listeners are registered after monitorService is set.
		mgr.monitorService = (AppMonitorService.IAppMonitorService) service;
		mgr.setupMonitor();
		Logger.logInfo(AppMonitorMgr.TAG,"onServiceConnected!");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// monitorService is left unchanged here.
		Logger.logInfo(AppMonitorMgr.TAG,"onServiceDisconnected!");
	}
}
