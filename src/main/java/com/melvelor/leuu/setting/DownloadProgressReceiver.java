/*
 * Listens for app-download broadcasts. On progress events it logs the progress and package name
 * under the registrar's tag and pushes the percentage into the download popup. Actions are matched
 * ignoring case, and the start and finished actions are received but change nothing.
 */
package com.melvelor.leuu.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvelor.leuu.localbroadcast.intents.AppDownloadProgressIntent;
import com.melvelor.leuu.utils.Logger;

class DownloadProgressReceiver extends BroadcastReceiver {
	final BroadcastRegistrar registrar;
	
	DownloadProgressReceiver(BroadcastRegistrar registrar){
		this.registrar = registrar;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START".equalsIgnoreCase(action)){
			
		}else if("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS".equalsIgnoreCase(action)){
			AppDownloadProgressIntent in = AppDownloadProgressIntent.fromIntent(intent);
			Logger.logInfo(registrar.logTag, " " + in.process);	
			Logger.logInfo(registrar.logTag, " " + in.packageName);
		
			// 下载弹窗显示时更新进度
			if(PopupDialogManager.instance.getDialog()!=null)
			PopupDialogManager.instance.setDownloadContent("", in.process+"%", in.process);
			
				}else if("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED".equalsIgnoreCase(action)){
		}
	}
	
}
