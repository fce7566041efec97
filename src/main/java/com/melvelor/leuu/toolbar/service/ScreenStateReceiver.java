package com.melvelor.leuu.toolbar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelor.leuu.utils.Logger;

/**
 * Pauses polling on screen off and resumes it on screen on. Actions received before the service
 * connects do nothing, because monitorService is still null.
 */
class ScreenStateReceiver extends BroadcastReceiver{
	final AppMonitorMgr mgr;
	ScreenStateReceiver(AppMonitorMgr mgr){
		super();
		this.mgr = mgr;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)){
			if(mgr.monitorService!=null)
				mgr.monitorService.setEnable(false);
		}else if(Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)){
			if(mgr.monitorService!=null)
				mgr.monitorService.setEnable(true);
		}else{
			Logger.logError(AppMonitorMgr.TAG,
					"unknow action:"+action);
		}
	}
}
