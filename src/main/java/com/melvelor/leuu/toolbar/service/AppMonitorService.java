/*
 * Bound service that polls which app is in the foreground and tells registered listeners when a
 * package of interest comes to the top, leaves it, or another app takes over. A Timer runs
 * TopAppScanTimeTask on its own thread; the task compares each scan with the last reported package
 * and, on a change, posts a message to the handler, which runs on the thread that constructed the
 * service and picks the care-app or other-app callbacks. Clients configure the monitor through the
 * IAppMonitorService binder, which writes straight into the service's fields. Polling starts in
 * onCreate, and onDestroy stops it and clears the listeners.
 */
package com.melvelor.leuu.toolbar.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.melvelor.leuu.toolbar.utils.RunningAppUtils;
import com.melvelor.leuu.utils.Logger;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMonitorService extends Service {

	static final String	TAG = AppMonitorService.class.getSimpleName();
	private ActivityManager activityManager;
	private IAppMonitorService 			binder = null;
	/**
	 * Copy-on-write, so the notify loops can iterate while a listener is being added or removed.
	 */
	CopyOnWriteArrayList<ITopAppChangeLister> 
											topAppListeners = new CopyOnWriteArrayList<ITopAppChangeLister>();
	HashSet<String> 			excludeActivityNames = null;
	HashSet<String>				excludePkgNames = null;
	HashSet<String>				careAppPkgs = null;
	/**
	 * Poll period in milliseconds: 100*1000 means one scan every 100 seconds until
	 * setMonitorInterval changes it.
	 */
	long 				monitorInterval = 100*1000;
	boolean				enabled = true;
	public class IAppMonitorService extends Binder {
		final AppMonitorService service;

		public IAppMonitorService(AppMonitorService service) {
			super();
			this.service = service;
		}

		public void addListener(ITopAppChangeLister listener) {
			// Skips a listener that is already registered, so each one receives every event once.
			if (!service.topAppListeners.contains(listener))
				service.topAppListeners.add(listener);
		}

		public void removeListener(ITopAppChangeLister listener) {
			service.topAppListeners.remove(listener);
		}
		public void setMonitorInterval(long interval){
			service.monitorInterval = interval;
			// Takes effect by replacing the timer; while disabled, restartTimer returns early, so
			// the new interval is only used after the next setEnable(true).
			service.restartTimer();
		}
		public void setExcludePkgs(HashSet<String> excludeAcs,
				HashSet<String> excludePkgs) {
			// The scan task on the timer thread reads these sets, so replacing them here changes
			// the next scan's exclusions.
			this.service.excludeActivityNames = excludeAcs;
			this.service.excludePkgNames = excludePkgs;
		}
		public void setFavPkgs(
				HashSet<String> favPkgset) {
			this.service.careAppPkgs = favPkgset;
			
		}
		public void setEnable(boolean enable){
			service.enabled = enable;
			// Re-enabling builds a fresh scan task whose lastPkgName starts null, so the current
			// top app is reported again as if it had just been entered.
			if(enable)
				service.restartTimer();
			else
				service.stopTimer();
			
			Logger.logInfo(TAG,
					"set Enable:"+enable);
		}
	}

	public interface ITopAppChangeLister {
		 void onCareAppEnter(String pkgName);
		 void onOtherAppEnter(String pkgName);
		 void onCareAppExit(String pkgName, long activeTimeElapsed);
	}

	final void notifyCareAppEnter(String pkgName){
		for (ITopAppChangeLister listener : topAppListeners) {
			listener.onCareAppEnter(pkgName);
		}
	}
	final void notifyCareAppExit(String pkgName, long activeTimeElapsed){
		for (ITopAppChangeLister listener : topAppListeners) {
			listener.onCareAppExit(pkgName, activeTimeElapsed);
		}
	}
	final void notifyOtherAppEnter(String pkgName){
		for (ITopAppChangeLister listener : topAppListeners) {
			listener.onOtherAppEnter(pkgName);
		}
	}

	private Timer timer = null;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			{
				Bundle data = msg.getData();
				String oldPkgName = data.getString("key_old_pkg_name");
				String newPkgName = data.getString("key_new_pkg_name");
				long	activeTimeElapsed = data.getLong("key_old_pkg_activate_time");
				Logger.logInfo(TAG,
						"oldPkgName:"+oldPkgName+"   newPkgName:"+newPkgName+"  old pkg activate time:"+activeTimeElapsed);
				// Exit is checked before enter, so switching straight from one care app to another
				// gives onCareAppExit for the old package followed by onCareAppEnter for the new
				// one.
				if(careAppPkgs!=null && careAppPkgs.contains(oldPkgName))
					notifyCareAppExit(oldPkgName, activeTimeElapsed);
				if(careAppPkgs!=null && careAppPkgs.contains(newPkgName)){

					notifyCareAppEnter(newPkgName);
				}
				else
					notifyOtherAppEnter(newPkgName);
			}
				break;
			}
		}
	};

	private void initActivityManager() {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
		restartTimer();
	}

	final void restartTimer(){
		if (!enabled) {
			Logger.logInfo(TAG,
					"timer not enable!");
			return;
		}
		// The previous timer is cancelled first so that a service never has two scan tasks
		// running.
		if(timer!=null)
			timer.cancel();
		
		timer = new Timer();
		
		// Delay 0 runs the first scan at once; later runs use fixed-delay scheduling, each about
		// monitorInterval milliseconds after the previous one.
		timer.schedule(new TopAppScanTimeTask(this, activityManager, handler),
				0, monitorInterval);
	}
	
	final void stopTimer(){
		if(timer!=null){
			timer.cancel();
			timer = null;
		}

	}

	/**
	 * True only when exclusions are set and the top component's class name matches one of them,
	 * ignoring case; a null top component counts as not excluded.
	 */
	final boolean isTopActivityExcluded(){
		boolean res = false;
		if(excludeActivityNames!=null){
			ComponentName cpt = RunningAppUtils.getTopComponent(activityManager);
			if(cpt!=null){
				Logger.logInfo(TAG,
						"cls name:"+cpt.getClassName());
				for(String s:excludeActivityNames){
					if(s.equalsIgnoreCase(cpt.getClassName())){
						res = true;
						Logger.logInfo(TAG,
								"matched !! cls name:"+cpt.getClassName());
						break;
					}
				}
			}
			
		}
		return res;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// One binder is created lazily and handed to every client that binds.
		if (binder == null)
			binder = new IAppMonitorService(this);
		return binder;
	}



	class TopAppScanTimeTask extends TimerTask {
		private ActivityManager localActivityManager = null;
		/**
		 * Holds the package last reported; the task keeps it across runs, so only changes produce
		 * a message.
		 */
		private String lastPkgName = null;
		private String newPkgName = null;
		Handler localHandler = null;
		final AppMonitorService service;
		public TopAppScanTimeTask(AppMonitorService service,
				ActivityManager localActivityManager, Handler localHandler) {
			super();
			this.service = service;
			this.localActivityManager = localActivityManager;
			this.localHandler = localHandler;
		}

		private long lastLaunchTime = 0;
		private long appRunTime = 0;
		

		@Override
		public void run() {
			String pkgName = RunningAppUtils.getTopPackageName(localActivityManager);
			// An unchanged top package produces nothing.
			if (pkgName.equalsIgnoreCase(lastPkgName))
				return;
			
			// 包在排除列表中且顶层 Activity 也在排除列表中时忽略
			if(excludePkgNames !=null 
					&& excludePkgNames.contains(pkgName) 
					&& service.isTopActivityExcluded()){
				Logger.logDebug(TAG,
						"isExcludePkg:"+pkgName);
				return;
			}
			
			

			// An excluded screen returns before lastPkgName is touched, so coming back to the
			// previous app also looks unchanged: leaving game A for an excluded activity and then
			// returning to A sends no message.
			newPkgName = pkgName;

			long curTime = System.currentTimeMillis();
			// Time since the last reported change is taken as how long the old package was on top;
			// for example, changes at 5000 ms and 65000 ms give 60000 ms. On the first scan
			// lastLaunchTime is 0, which is why the first-scan branch sends 0 instead.
			appRunTime = curTime - lastLaunchTime;
			lastLaunchTime = curTime;

			if (lastPkgName != null) {
				Bundle bundle = new Bundle();
				bundle.putString("key_old_pkg_name", lastPkgName);
				bundle.putString("key_new_pkg_name", newPkgName);
				bundle.putLong("key_old_pkg_activate_time", appRunTime);
				Message msg = localHandler.obtainMessage(1);
				msg.setData(bundle);
				msg.sendToTarget();
				
			} else {
				// 首次扫描，没有旧包名
				Bundle bundle = new Bundle();
				bundle.putString("key_old_pkg_name", " ");
				bundle.putString("key_new_pkg_name", newPkgName);
				bundle.putLong("key_old_pkg_activate_time", 0);
				Message msg = localHandler.obtainMessage(1);
				msg.setData(bundle);
				msg.sendToTarget();
			}
			lastPkgName = newPkgName;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		initActivityManager();
	}

	@Override
	public void onDestroy() {
		stopTimer();
		topAppListeners.clear();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

}
