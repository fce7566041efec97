/*
 * Listens on the app-local broadcast bus for three download actions and drives the shared download
 * popup in PopupDialogManager from them. Construction registers both receivers at once with the
 * same filter, so each receiver gets every start, progress and finish action. The owner must call
 * unregisterReceiver to detach them. The anonymous receiver opens the popup on start and dismisses
 * it on finish.
 */
package com.melvelor.leuu.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.view.BottomPopupDialog;

public class BroadcastRegistrar {
	
	/**
	 * Prefixed to log messages with no separator, so a line reads as
	 * BroadcastRegistrarBroadcastReceiver onReceive with Action: followed by the action.
	 */
	String logTag = BroadcastRegistrar.class.getSimpleName();
	
	private Context context = null;
	public BroadcastRegistrar(Context context) {
		this.context = context;
		// Field initialisers for both receivers run before this constructor body, so they are
		// already non-null when registered here.
		registerReceiver();
	}
	
	private void registerReceiver() {
        IntentFilter filter=new IntentFilter();
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START");
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS");
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED");

        LocalBroadcastManager.getInstance(context)
        .registerReceiver(receiver, filter);
        LocalBroadcastManager.getInstance(context)
        .registerReceiver(progressReceiver, filter);
    }

    /**
     * Both receivers were registered, so both are removed through the same context's
     * LocalBroadcastManager.
     */
    public void unregisterReceiver() {
    	LocalBroadcastManager.getInstance(context)
        .unregisterReceiver(receiver);
    	LocalBroadcastManager.getInstance(context)
        .unregisterReceiver(progressReceiver);
    }
    
    // 下载弹窗的进度由它更新
    private BroadcastReceiver progressReceiver = new DownloadProgressReceiver(this);
    
    private BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.info(logTag + "BroadcastReceiver onReceive with Action: " + action);
            
            if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED".equals(action)) {

            	// Dismisses the popup directly; unlike PopupDialogManager.dismissDialog, this
            	// leaves the manager's dialog reference set.
            	if(PopupDialogManager.instance.getDialog() != null) {
            		PopupDialogManager.instance.getDialog().dismiss();
            	}
            } else if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START".equals(action)) {
            	// PROGRESS has no branch here: progressReceiver puts it on the download popup.
            	PopupDialogManager.instance.showDownloadPopup(context, 
            			new BottomPopupDialog.OnPopViewDismissListener() {

							@Override
							public void onDismiss() {
								Logger.info(logTag + "showDownloadPopup onDismiss");
								// Dismisses the popup and also clears the manager's reference, so
								// a later getDialog returns null.
								PopupDialogManager.instance.dismissDialog();
							}
						}, new DownloadPopupWindow.OnBackDownloadListener() {
							
							@Override
							public void OnBackStage() {
							}
						});
            }
        }
        
    };


}
