/*
 * Builds the intent, with no extras, that the notifier broadcasts when a download starts.
 */
package com.melvelor.leuu.localbroadcast.intents;

import android.content.Intent;

public class AppDownloadStartIntent {
    public AppDownloadStartIntent() {
    }

    public static Intent createStartIntent() {
        return new Intent("TB_LOCAL_BROADCAST_APP_DOWNLOAD_START");
    }
}
