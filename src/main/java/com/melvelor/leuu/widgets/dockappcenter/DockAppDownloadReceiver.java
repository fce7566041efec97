/*
 * Handles app download broadcasts, matching actions without regard to case. For progress events it
 * shows the percentage on the view that the shared DockAppViewCache holds under the event's
 * package name; the start and finished actions change nothing.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.melvelor.leuu.localbroadcast.intents.AppDownloadProgressIntent;
import com.melvelor.leuu.utils.Logger;

class DockAppDownloadReceiver extends BroadcastReceiver {
	final DockAppViewCache viewCache;

	DockAppDownloadReceiver(DockAppViewCache viewCache) {
		this.viewCache = viewCache;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logInfo(DockAppViewCache.TAG, intent.getAction());
		String action = intent.getAction();
		if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START".equalsIgnoreCase(action)) {

		} else if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS".equalsIgnoreCase(action)) {
			AppDownloadProgressIntent appDownloadProgressIntent = AppDownloadProgressIntent.fromIntent(intent);
			// The cached view is cast to Button and skipped when null; a progress of 42 shows as
			// "42%".
			Button button = (Button) (viewCache.getView(appDownloadProgressIntent.packageName));
			Logger.logInfo(DockAppViewCache.TAG, " " + appDownloadProgressIntent.process);
			Logger.logInfo(DockAppViewCache.TAG, " " + appDownloadProgressIntent.packageName);
			if (button != null)
				button.setText(String.valueOf(appDownloadProgressIntent.process) + "%");
		} else if ("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED".equalsIgnoreCase(action)) {

		}
	}
}
