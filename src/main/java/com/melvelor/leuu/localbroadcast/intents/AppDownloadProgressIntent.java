/*
 * Defines the extra keys and builds download progress intents, then parses them back into a holder
 * with public fields. The package and id keys are shared with AppDownloadFinishedIntent.
 */
package com.melvelor.leuu.localbroadcast.intents;

import android.content.Intent;

public class AppDownloadProgressIntent {
    public static String KEY_PROCESS = "key_process";
    public static String KEY_ID = "key_id";
    public static String KEY_PACKAGE_NAME = "key_package_name";
    public int process;
    public String id;
    public String packageName;

    public AppDownloadProgressIntent() {
    }

    public static Intent createProgressIntent(String packageName, String id, int process) {
        Intent mIntent = new Intent("TB_LOCAL_BROADCAST_APP_DOWNLOAD_PROGRESS");
        // A null package name or id is left out, so fromIntent keeps that field null.
        if (packageName != null) {
            mIntent.putExtra(KEY_PACKAGE_NAME, packageName);
        }

        if (id != null) {
            mIntent.putExtra(KEY_ID, id);
        }

        mIntent.putExtra(KEY_PROCESS, process);
        return mIntent;
    }

    public static AppDownloadProgressIntent fromIntent(Intent intent) {
        AppDownloadProgressIntent info = new AppDownloadProgressIntent();
        if (intent.hasExtra(KEY_PACKAGE_NAME)) {
            info.packageName = intent.getStringExtra(KEY_PACKAGE_NAME);
        }

        if (intent.hasExtra(KEY_ID)) {
            info.id = intent.getStringExtra(KEY_ID);
        }

        if (intent.hasExtra(KEY_PROCESS)) {
            // Fields whose extras are absent keep their defaults, so an intent without KEY_PROCESS
            // gives process 0, not 100; the 100 applies only when the key is present but does not
            // hold an int.
            info.process = intent.getIntExtra(KEY_PROCESS, 100);
        }

        return info;
    }
}
