/*
 * Keeps a map from string keys to weak references of views, plus a local broadcast receiver for
 * download start, progress and finish actions. The constructor registers the receiver. putView and
 * getView then fill and read the map, and clear empties it and unregisters the receiver. putView
 * and clear do nothing unless registration has happened. getView returns null both for an unknown
 * key and for a view that has already been collected, so callers must check for null.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Holds weak references to item views by key, so cached views can still be collected. A
 * DockAppDownloadReceiver writes each cached button's download percent from local broadcasts.
 */
public class DockAppViewCache {
	static final String TAG = DockAppViewCache.class.getSimpleName();
	
	/**
	 * Public, so other classes can reach it directly; putView replaces any earlier entry stored
	 * under the same key.
	 */
	public HashMap<String, WeakReference<View>> views = new HashMap<String, WeakReference<View>>();
	private Context context = null;
	private boolean registered = false;
	/**
	 * Created with this cache so it can look views up; the same instance must be passed to both
	 * register and unregister.
	 */
	private BroadcastReceiver receiver = new DockAppDownloadReceiver(this);
	

	public DockAppViewCache(Context c) {
		context = c;
		registerReceiver();
	}

	
	private void registerReceiver() {
		// Guard against registering the receiver twice with the same manager.
		if (registered) return;
		
		IntentFilter filter = new IntentFilter();
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START");  
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS");  
        filter.addAction("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED");      
        // LocalBroadcastManager delivers only intents sent through its own sendBroadcast within
        // this process, and it matches these action strings exactly.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);   
        registered = true;
	}
	
	
	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver); 
	}
	
	
	public View getView(String key) {
		WeakReference<View> wv = views.get(key);
		return wv != null ? wv.get() : null;
	}
	
	
	public void clear() {
		if (!registered) return;
		
		views.clear();
		unregisterReceiver();
	}
	
	
	public void putView(String key, View view) {
		if (!registered) return;
		
		// A null key is dropped silently; a null view is stored and reads back as null from
		// getView.
		if (key != null) views.put(key, new WeakReference<View>(view));
	}

	
	//receiver listen to download progress, notify view
	private class DockAppDownloadListener extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if (action.equalsIgnoreCase("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START")) {
				SpringbackDownloadItem item = (SpringbackDownloadItem) intent.getSerializableExtra("DOWNLOAD_ITEM");
				View view = getView(item.getpackageName());
				if (view != null) {
					DockAppAdapter.DockAppCenterViewHolder holder = (DockAppAdapter.DockAppCenterViewHolder) view.getTag();
					if (holder.downloadProgress.getVisibility() == View.GONE){
						holder.downloadProgress.setVisibility(View.VISIBLE);
					}
					holder.downloadProgress.setProgress(2);
					holder.downloadProgress.setIndeterminate(true);
				}
				
			} else if (action.equalsIgnoreCase("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS")) {
				
				SpringbackDownloadItem item = (SpringbackDownloadItem) intent.getSerializableExtra("DOWNLOAD_ITEM");
				View view = getView(item.getpackageName());
				
				if (view != null) {
					DockAppAdapter.DockAppCenterViewHolder holder = (DockAppAdapter.DockAppCenterViewHolder) view.getTag();
					if (holder.downloadProgress.getVisibility() == View.GONE){
						holder.downloadProgress.setVisibility(View.VISIBLE);
					}
					if (holder.downloadProgress.isIndeterminate()){
						holder.downloadProgress.setIndeterminate(false);
						holder.downloadProgress.setMax(100);
					}
					holder.downloadProgress.setProgress((item.getpercent()));
					
				}

			} else if (action.equalsIgnoreCase("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED")) {
				SpringbackDownloadItem item = (SpringbackDownloadItem) intent.getSerializableExtra("DOWNLOAD_ITEM");
				View view = getView(item.getpackageName());
				if (view != null) {
					DockAppAdapter.DockAppCenterViewHolder holder = (DockAppAdapter.DockAppCenterViewHolder) view.getTag();
					holder.downloadProgress.setVisibility(View.GONE);					
				}
			
			}

		}
	}


}
