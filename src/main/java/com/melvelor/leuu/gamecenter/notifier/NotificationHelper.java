/*
 * Shows download progress in one notification that is replaced on each update, titled with a
 * readable app name. Names are resolved from the local app database, or from the app's own label
 * when the target is this app, and cached in memory per target. Tapping the notification opens the
 * main tab screen.
 */
package com.melvelor.leuu.gamecenter.notifier;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.AppInfoDao$Properties;
import com.melvelor.leuu.database.DaoSession;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.main.MainTabActivity;
import com.melvelor.leuu.utils.Logger;

import java.util.HashMap;
import java.util.List;

public class NotificationHelper {
	/**
	 * All updates use this one id, so each call replaces the previous notification and cancel
	 * removes it.
	 */
	private static int NOTIFY_ID = 100;
	private NotificationManager notificationManager;
	private Context context = null;
	private HashMap<String, String> appNames = new HashMap<String, String>();

	public NotificationHelper(Context myContext) {
		init(myContext);
	}

	private String getCachedName(String targetName) {
		return appNames.get(targetName);
	}

	private void init(Context myContext) {
		this.context = myContext;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		appNames.clear();
		// Removes any notification with this id that is still showing when the helper is created.
		cancelNotify();
	}

	private void putAppName(String targetName, String appName) {
		appNames.put(targetName, appName);
	}

	private String resolveAppName(String targetName) {
		if (targetName == null) {
			Logger.info("get app name by pkg name error!! packageName == null!");
			// Null targets get this fixed placeholder title.
			return "unknow";
		}

		// Misses are not cached, so an unknown target queries the database again on every update.
		if (getCachedName(targetName) == null) {
			// 查询数据拿到名字
			DaoSession dbSession = DatabaseSession.getSession(context);
			List<AppInfo> appInfos = dbSession.getAppInfoDao().queryBuilder()
					.where(AppInfoDao$Properties.PackageName.eq(targetName))
					.list();
			if (appInfos != null && appInfos.size() > 0) {
				// Only the first matching row is used when several share the package name.
				AppInfo appInfo = appInfos.get(0);
				putAppName(targetName, appInfo.getName());
			} else if (context.getPackageName()
					.equalsIgnoreCase(targetName)) {
				putAppName(targetName, context.getString(R.string.app_name));
			}
		}

		String name = getCachedName(targetName);
		// Falls back to the raw target name when neither lookup found a name.
		return name == null ? targetName : name;
	}

	public void reset() {
		appNames.clear();
		cancelNotify();
	}

	public void showProgress(int currentLargDeployTaskNum, String targetName,
			int currentProgress) {
		Logger.logDebug("NotifyUi", "update notify:" + targetName);
		String appName = resolveAppName(targetName);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setContentTitle(String.format("%s", appName))
				.setContentText(
						String.format("下载中:%d%%  点击查看详情", currentProgress))
				.setSmallIcon(R.drawable.notice);
		Intent resultIntent = new Intent(context, MainTabActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addNextIntent(resultIntent);
		// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and refreshes it on
		// each update.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		notificationManager.notify(NOTIFY_ID, mBuilder.build());
	}

	public void cancelNotify() {
		notificationManager.cancel(NOTIFY_ID);
	}
}
