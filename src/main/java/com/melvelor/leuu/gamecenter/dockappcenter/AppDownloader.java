/*
 * Starts APK downloads through a bound download service and queues requests while that service is
 * not yet connected. It relays progress, completion and install outcomes to one
 * AppDownloadListener and to a local broadcast notifier. startDownload first checks the cache: a
 * file already present is reported finished and installed at once. Without a service, the request
 * is queued and a bind is started. Otherwise the request goes straight to the service. On
 * connection, the service listener is registered and the queue is replayed. init must run before
 * any download, because the report methods call the listener without a null check.
 */
package com.melvelor.leuu.gamecenter.dockappcenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.melvelor.leuu.R;
import com.melvelor.leuu.gamecenter.download.AppDownloadApi;
import com.melvelor.leuu.gamecenter.download.DownloadListener;
import com.melvelor.leuu.gamecenter.download.GcAppDownLoadService;
import com.melvelor.leuu.gamecenter.main.GcNativeHelper;
import com.melvelor.leuu.gamecenter.utils.GcCacheFileManager;
import com.melvelor.leuu.gamecenter.utils.GcTools;
import com.melvelor.leuu.localbroadcast.TbLocalBroadcastMgr;
import com.melvelor.leuu.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloader {
	/**
	 * Holds the arguments of a startDownload call that must wait until the service connects.
	 */
	public static class AutoDownloadModel {
		String url;
		String packageName;
		String versionName;
		String id;
		long packageSize;

		public AutoDownloadModel(String url, String packageName, String versionName, String id, long packageSize) {
			this.url = url;
			this.packageName = packageName;
			this.id = id;
			this.versionName = versionName;
			this.packageSize = packageSize;
		}
	}

	private static AppDownloader instance = null;

	private GcCacheFileManager cacheFileManager;

	Context context;

	AppDownloadApi downloadService;

	private AppDownloadListener listener = null;
	/**
	 * Filled only while downloadService is null, and drained in onServiceConnected.
	 */
	private final List<AutoDownloadModel> pendingModels = new ArrayList<AutoDownloadModel>();
	/**
	 * Accumulated with OR, so unbindDownloadService acts if any bind attempt succeeded.
	 */
	private boolean serviceBound = false;
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			downloadService = ((AppDownloadApi) service);
			registerDownloadListener();
			// With the service bound, startDownload hands each one straight to it.
			for (AutoDownloadModel model : pendingModels) {
				startDownload(model.url, model.packageName, model.versionName, model.id, model.packageSize);
			}
			// Cleared after the loop, not during it; with downloadService now set, each replayed
			// call goes to the service, so the loop does not add to the list it is iterating.
			pendingModels.clear();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With the reference cleared, the next startDownload queues its request and binds
			// again.
			downloadService = null;
		}

	};

	private DownloadListener downloadListener = new DownloadListener() {

		// On success it reports finished and installs from the cache name built from package and
		// version; on failure it reports interrupted and shows a toast.
		@Override
		public synchronized void onDownloadFinished(boolean isSuccess, final String packageName,
				final String versionName, final String id, String filePath) {
			Logger.verbose("navtive helper onDownloadFinished = " + packageName);
			Logger.verbose("navtive helper filePath = " + filePath);
			// 触发 下载完成 消息的动作
			TbLocalBroadcastMgr.getInstance().getNotifier().notifyFinished(context, isSuccess, packageName, id,
					versionName, filePath);
			if (isSuccess) {
				reportDownloadState(packageName, id, GcNativeHelper.DOWNALOAD_STATE_FINISHED);
				// 触发 立即安装 消息的动作
				installApp(packageName, GcCacheFileManager.makeDownloadFileName(packageName, versionName));
			} else {
				reportDownloadState(packageName, id, GcNativeHelper.DOWNALOAD_STATE_INTERRUPTED);
				showToast(R.string.download_failed);
			}
		}

		@Override
		public void onDownloadStarted(String packageName) {
			// 开始下载的消息
			TbLocalBroadcastMgr.getInstance().getNotifier().notifyStarted(context);
		}

		@Override
		public synchronized void onUpdateProcess(String packageName, String id, int progress) {
			reportDownProgress(packageName, id, progress);
			// 触发 下载进度 消息的动作
			if ((progress % 2) == 0) {
				TbLocalBroadcastMgr.getInstance().getNotifier().notifyProgress(context, packageName, id, progress);
			}
		}

	};

	public static synchronized AppDownloader getInstance() {
		if (instance == null) {
			instance = new AppDownloader();
		}
		return instance;
	}

	private AppDownloader() {

	}

	/**
	 * Nothing is shown unless the context given to init is an Activity; the toast is posted to
	 * that Activity's UI thread.
	 */
	final void showToast(final int resId) {
		if (context != null && context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					GcTools.showToast(context, resId);
				}
			});
		}
	}

	final void registerDownloadListener() {
		if (downloadService != null) {
			Logger.verbose("registerDownloadListener");
			downloadService.registerDownloadListner(downloadListener);
		}
	}

	private void unregisterDownloadListener() {
		if (downloadService != null) {
			Logger.verbose("unregisterDownloadListener");
			downloadService.unregisterDownloadListner(downloadListener);
		}
	}

	// 开启下载
	public int startDownload(String url, String packageName, String versionName, String id, long packageSize) {
		int networkState = 0;
		String downloadFileName = GcCacheFileManager.makeDownloadFileName(packageName, versionName);
		// A file already in the cache short-circuits the download; the result is
		// DOWNALOAD_STATE_EXISTED and the installer opens immediately.
		if (GcCacheFileManager.checkAndGetFileExistedPath(downloadFileName) != null) {
			Logger.verbose("check existed filename = " + downloadFileName);
			// 上报下载完成
			reportDownloadState(packageName, id, GcNativeHelper.DOWNALOAD_STATE_FINISHED);
			String filePath = GcCacheFileManager.checkAndGetFileExistedPath(downloadFileName);
			TbLocalBroadcastMgr.getInstance().getNotifier()
					.notifyFinished(context, true, packageName, id, versionName, filePath);
			// 默认为安装
			installApp(packageName, downloadFileName);
			networkState = GcNativeHelper.DOWNALOAD_STATE_EXISTED;
		} else if (downloadService == null) {
			pendingModels.add(new AutoDownloadModel(url, packageName, versionName, id, packageSize));
			bindDownloadService();
			// STARTED is returned even though the real start waits for the service connection.
			networkState = GcNativeHelper.DOWNALOAD_STATE_STARTED;
		} else {
			networkState = downloadService.startDownLoadApp(url, packageName, versionName, id, packageSize);
		}
		return networkState;
	}

	public AppDownloader init(Context context, AppDownloadListener listener) {
		this.context = context;
		cacheFileManager = GcCacheFileManager.getDefualtCacheManager(context);
		this.listener = listener;
		return this;
	}

	public void reportDownloadState(String packageName, String id, int downloadState) {
		Logger.verbose("reportDownloadState packageName -- id -- state = " + packageName + " -- " + id + " -- "
				+ downloadState);
		listener.reportDownloadState(packageName, id, downloadState);
	}

	public boolean installApp(String packageName, String fileName) {
		Logger.verbose("installApp packageName = " + packageName);
		Logger.verbose("installApp fileName = " + fileName);
		boolean result = false;
		String filePath = GcCacheFileManager.checkAndGetFileExistedPath(fileName);
		Logger.verbose("installApp filePath = " + filePath);
		File file = filePath == null ? null : new File(filePath);
		// SUCCESS is reported when the installer screen is launched, before any install actually
		// happens; a null path, a missing file or a null context reports INTERRUPT with that path.
		if (file != null && file.exists() == true && context != null) {
			reportInstallState(packageName, filePath, GcNativeHelper.INSTALL_STATE_SUCCESS);
			// Mode 644 lets group and others read the file, so a process outside this app can open
			// it.
			GcCacheFileManager.chmod("644", file.getAbsolutePath());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		} else {
			reportInstallState(packageName, filePath, GcNativeHelper.INSTALL_STATE_INTERRUPT);
			result = false;
		}
		return result;
	}

	public void bindDownloadService() {
		try {
			Intent intent = new Intent(context, GcAppDownLoadService.class);
			// Starting the service as well as binding keeps it running after this side unbinds.
			context.startService(intent);
			serviceBound |= context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Logger.info(e.toString());
		}
	}

	public void reportDownProgress(String packageName, String id, int downloadProgress) {
		listener.reportDownProgress(packageName, id, downloadProgress);
	}

	/**
	 * Also clears downloadService, so later requests queue and bind again.
	 */
	public void unbindDownloadService() {
		try {
			if (serviceBound) {
				context.unbindService(serviceConnection);
				serviceBound = false;
				downloadService = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reportInstallState(String packageName, String apkPath, int installState) {
		Logger.verbose("reportInstallState packageName, state = " + packageName + "--" + installState);
		listener.reportInstallState(packageName, apkPath, installState);
	}

	public void release() {
		// Unregistering must come first, because it needs downloadService, which unbinding sets to
		// null.
		unregisterDownloadListener();
		unbindDownloadService();
	}

	/**
	 * The three callbacks carry download state, progress and install outcome.
	 */
	public static interface AppDownloadListener {
		public void reportDownloadState(String packageName, String id, int downloadState);

		public void reportDownProgress(String packageName, String id, int downloadProgress);

		public void reportInstallState(String packageName, String apkPath, int installState);
	}
}
