/*
 * Wraps the AppDownloader singleton and tracks downloads in flight in a map from package name to
 * app id. A request for a package already in that map is refused. The map entry is cleared when
 * the downloader's listener reports a download or install outcome. A successful install report
 * marks recommended AppInfo rows in the database and tells the toolbar to refresh.
 * openDownloadedApp reopens the installer for a cached APK, and release tears down the downloader,
 * resets the notifier and deletes old cache files.
 */
package com.melvelor.leuu.gamecenter.dockappcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.gamecenter.main.GcNativeHelper;
import com.melvelor.leuu.gamecenter.notifier.NotificationHelper;
import com.melvelor.leuu.gamecenter.utils.GcCacheFileManager;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.utils.Logger;

import java.io.File;
import java.util.HashMap;

public class AppDownloadManager {
	static final String logTag = AppDownloadManager.class.getSimpleName();

	private static AppDownloadManager instance = null;
	private Context context = null;
	private AppDownloader downloader = null;
	private NotificationHelper notifier = null;
	/**
	 * The key is the package name and the value is the app id given to requestDownload; an entry
	 * exists from request until the first state or install report for that package.
	 */
	HashMap<String, String> pendingDownloads = new HashMap<String, String>();

	/**
	 * The same string names the cached file both when a download starts and when openDownloadedApp
	 * looks the file up again, so both sides must stay in step.
	 */
	private final String appVersion = "1.0";// 应用版本号

	private AppDownloader.AppDownloadListener listener = new AppDownloader.AppDownloadListener() {
		@Override
		public void reportDownloadState(String packageName, String id, int downloadState) {
			Logger.logInfo(logTag, "reportDownloadState--> " + packageName + " id:" + id + "   state:" + downloadState);
			// The app id is read before the entry is removed; the state value is not inspected, so
			// a finished and an interrupted report both free the package for a new request.
			String appId = pendingDownloads.get(packageName);
			pendingDownloads.remove(packageName);
			updateProgress(appId, 100);
		}

		@Override
		public void reportDownProgress(String packageName, String id, int downloadProgress) {
			// Only multiples of 4 pass, so 8 is forwarded and 9 is dropped; the downloader already
			// forwards every value and broadcasts only even ones.
			if ((downloadProgress % 4) == 0) {
				updateProgress(pendingDownloads.get(packageName), downloadProgress);
			}
		}

		@Override
		public void reportInstallState(String packageName, String apkPath, int installState) {
			Logger.logInfo(logTag, "reportInstallState--> " + packageName + "   state:" + installState + "  apkPath:"
					+ apkPath);
			// The entry is cleared for any install state, but the database changes only on
			// success.
			pendingDownloads.remove(packageName);
			if (installState == GcNativeHelper.INSTALL_STATE_SUCCESS) {
				updateDownloadedState(packageName, true);
			}
		}

	};

	private int downloadDefault(String url, String pkgName, String id) {
		// The size is always 1000 and the version is always appVersion, whatever the caller knew.
		return startDownload(url, pkgName, appVersion, id, 1000);
	}

	private int startDownload(String url, String pkgName, String version, String id, long size) {
		return downloader.startDownload(url, pkgName, version, id, size);
	}

	public static synchronized AppDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppDownloadManager(context);
		}
		return instance;
	}

	private AppDownloadManager(Context context) {
		init(context);
	}

	// no-op: progress is not published
	private void updateProgress(String appId, int progress) {
	}


	/**
	 * Loads the row keyed by package name, and only rows of type TYPE_RECOMMEND are changed: the
	 * downloaded id becomes 1 on success and -1 on failure.
	 */
	private synchronized void updateDownloadedState(String packageName, boolean success) {
		AppInfo appInfo = DatabaseSession.getSession(context).getAppInfoDao().load(packageName);
		if (appInfo != null && appInfo.getAppType() == AppInfo.TYPE_RECOMMEND) {
			appInfo.setDownloadedId(success ? 1l : -1l);
			
			DatabaseSession.getSession(context).getAppInfoDao().update(appInfo);
			if (ToolbarMgr.instance != null) {
				ToolbarMgr.instance.notifyFavoriteUpdated();
			}
		}
	}

	private void init(Context context) {
		this.context = context;
		notifier = new NotificationHelper(context);
		pendingDownloads.clear();
		// Passing the listener here routes every report from the shared AppDownloader back to this
		// instance.
		downloader = AppDownloader.getInstance().init(this.context, listener);
	}

	// remove old cache files
	private void cleanOldFiles() {
		GcCacheFileManager.deleteFilesBeforeOneDay();
	}

	/**
	 * Clears local tracking first, then releases the downloader (unregister, then unbind), then
	 * deletes cache files older than a day.
	 */
	public void release() {
		pendingDownloads.clear();
		notifier.reset();
		downloader.release();
		cleanOldFiles();
	}

	/**
	 * Looks up the cached APK named from the package and appVersion; if the path is null or the
	 * file is gone, the row is marked -1 and a failure toast is shown.
	 */
	public void openDownloadedApp(AppInfo appInfo) {
		if (appInfo != null) {
			boolean success = false;
			String cachedPath = GcCacheFileManager.checkAndGetFileExistedPath(GcCacheFileManager
					.makeDownloadFileName(appInfo.getPackageName(), appVersion));
			if (cachedPath != null) {
				File file = new File(cachedPath);
				if (file.exists()) {
					success = true;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
							"application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			if (!success) {
				updateDownloadedState(appInfo.getPackageName(), false);
				Toast.makeText(context, R.string.download_fail_msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Synchronized so that two requests for one package cannot both pass the containsKey check;
	 * returns false for a duplicate and true once the download is handed on.
	 */
	public synchronized boolean requestDownload(String url, String packageName, final String appId, long size) {
		if (pendingDownloads.containsKey(packageName)) {
			Logger.logInfo(logTag, "is downloading!! " + packageName);
			return false;
		}
		pendingDownloads.put(packageName, appId);
		// The size is passed as text in the id slot, and downloadDefault then supplies the fixed
		// version and size.
		downloadDefault(url, packageName, String.valueOf(size));
		return true;
	}
}
