/*
 * Keeps a lazily created singleton that hands out one AppDownloadNotifier. The notifier turns
 * download start, progress and finish events into in-process broadcasts through
 * LocalBroadcastManager, using intents from the intents package, and logs each one. Receivers must
 * register with LocalBroadcastManager for the matching actions to get them.
 */
package com.melvelor.leuu.localbroadcast;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.melvelor.leuu.localbroadcast.intents.AppDownloadFinishedIntent;
import com.melvelor.leuu.localbroadcast.intents.AppDownloadProgressIntent;
import com.melvelor.leuu.localbroadcast.intents.AppDownloadStartIntent;
import com.melvelor.leuu.utils.Logger;

public class TbLocalBroadcastMgr {
    private static TbLocalBroadcastMgr instance = null;
    static final String TAG = TbLocalBroadcastMgr.class.getSimpleName();
    private AppDownloadNotifier notifier = null;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized TbLocalBroadcastMgr getInstance() {
        if (instance == null) {
            instance = new TbLocalBroadcastMgr();
        }

        return instance;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public AppDownloadNotifier getNotifier() {
        if (this.notifier == null) {
            this.notifier = new AppDownloadNotifier();
        }

        return this.notifier;
    }

    private TbLocalBroadcastMgr() {
    }

    /**
     * An inner class, so each notifier is tied to its manager instance; the passed context is only
     * used to reach the LocalBroadcastManager.
     */
    public class AppDownloadNotifier {

        public void notifyProgress(Context context, String packageName, String id, int process) {
            // The progress value is sent as given, with no range check here.
            LocalBroadcastManager.getInstance(context).sendBroadcast(AppDownloadProgressIntent.createProgressIntent(packageName, id, process));
            Logger.logInfo(TbLocalBroadcastMgr.TAG, "notifyProgress!  packageName:" + packageName);
        }

        public void notifyStarted(Context context) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(AppDownloadStartIntent.createStartIntent());
            Logger.logInfo(TbLocalBroadcastMgr.TAG, "notifyStarted!  ");
        }

        public void notifyFinished(Context context, boolean success, String packageName, String id,
                                   String apkInfo, String url) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(AppDownloadFinishedIntent.createFinishedIntent(success, packageName, id, apkInfo, url));
            Logger.logInfo(TbLocalBroadcastMgr.TAG, "notifyFinished!  packageName:" + packageName);
        }
    }
}
