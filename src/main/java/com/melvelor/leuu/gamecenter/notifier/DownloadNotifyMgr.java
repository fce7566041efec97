/*
 * Keeps a set of running downloads from download events and drives one progress notification from
 * it, launching the system installer when a download succeeds. Each callback is synchronized on
 * the listener object, so changes to the set do not interleave.
 */
package com.melvelor.leuu.gamecenter.notifier;

import android.content.Intent;
import android.net.Uri;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.gamecenter.download.DownloadListener;
import com.melvelor.leuu.gamecenter.utils.GcCacheFileManager;
import com.melvelor.leuu.utils.Logger;

import java.io.File;
import java.util.HashSet;

public class DownloadNotifyMgr {
	/**
	 * Its size goes to the notification, and zero cancels it.
	 */
	HashSet<String> downloadingFiles = new HashSet<String>();
	private NotificationHelper notificationHelper = null;

	public DownloadNotifyMgr() {
		notificationHelper = new NotificationHelper(
				AligameApplication.getApplication());
	}

	private DownloadListener listener = new DownloadListener() {

		@Override
		public synchronized void onDownloadStarted(String targetName) {
			downloadingFiles.add(targetName);
		}

		@Override
		public synchronized void onDownloadFinished(boolean isSuccess,
				String targetName, String urlStr, String md5, String filePath) {
			Logger.verbose("navtive helper onDownloadFinished = " + targetName);
			Logger.verbose("navtive helper filePath = " + filePath);
			// Removed before the update below, so when the last download ends the set is empty and
			// the notification is cancelled rather than left at 100%.
			downloadingFiles.remove(targetName);
			if (isSuccess) {
				installApp(targetName,
						GcCacheFileManager.makeDownloadFileName(targetName,
								urlStr));
			}
			updateNotification(targetName, 100);
		}

		@Override
		public synchronized void onUpdateProcess(String targetName, String url,
				int progress) {
			// Refreshes only on multiples of 4, e.g. 36 and 40 but not 37, to limit notification
			// updates.
			if (progress % 4 == 0) {
				updateNotification(targetName, progress);
			}
			Logger.verbose("DownloadNotifyMgr downProgress = " + targetName
					+ "-- " + url + "-- " + progress);
		}
	};

	private void updateNotification(String packageName, int progress) {
		int size = downloadingFiles.size();
		Logger.debug("--------size:" + size);
		if (size == 0) {
			Logger.debug("--------cancel:" + size);
			notificationHelper.cancelNotify();
		} else {

			notificationHelper.showProgress(size, packageName, progress);
		}
	}

	public DownloadListener getListener() {
		return listener;
	}

	public boolean installApp(String packageName, String urlStr) {
		Logger.verbose("installApp packageName = " + packageName);
		Logger.verbose("installApp fileName = " + urlStr);
		// Returns false when no cached file exists at the resolved path.
		String filePath = GcCacheFileManager.checkAndGetFileExistedPath(urlStr);
		Logger.verbose("installApp filePath = " + filePath);
		boolean ret = false;
		File fileApk = filePath == null ? null : new File(filePath);
		if (fileApk == null || !fileApk.exists()) {
			return false;
		} else {
			// Makes the cached file world-readable so the installer app can open it.
			GcCacheFileManager.chmod("644", fileApk.getAbsolutePath());
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(
					Uri.parse("file://" + fileApk.getAbsolutePath()),
					"application/vnd.android.package-archive");
			// Needed because the activity is started from the application context, not from an
			// activity.
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AligameApplication.getApplication().startActivity(install);
			ret = true;
		}
		return ret;
	}
}
