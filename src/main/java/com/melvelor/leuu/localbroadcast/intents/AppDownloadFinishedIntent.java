/*
 * Builds the intent broadcast when a download finishes. It carries the success flag, package, id,
 * apk info and url, and reuses the package and id keys from AppDownloadProgressIntent so receivers
 * can read both events with the same constants.
 */
package com.melvelor.leuu.localbroadcast.intents;

import android.content.Intent;

public class AppDownloadFinishedIntent {
    public AppDownloadFinishedIntent() {
    }

    public static Intent createFinishedIntent(boolean success, String packageName, String id,
                                              String apkInfo, String url) {
        Intent intent = new Intent("TB_LOCAL_BROADCAST_APP_DOWNLOAD_FINISHED");
        intent.putExtra("key_success", success);
        // Unlike the progress intent, null package or id values are still put, so hasExtra is true
        // for them.
        intent.putExtra(AppDownloadProgressIntent.KEY_PACKAGE_NAME, packageName);
        intent.putExtra(AppDownloadProgressIntent.KEY_ID, id);
        intent.putExtra("key_apk_info", apkInfo);
        intent.putExtra("key_url", url);
        return intent;
    }
}
