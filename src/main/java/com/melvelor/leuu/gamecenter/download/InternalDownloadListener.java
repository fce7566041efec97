/*
 * Connects every DownloadTask to its service. Its callbacks are synchronized on this one shared
 * instance, so reports from tasks running at the same time reach the notify methods one after
 * another. A finish first removes the task's key, then informs all listeners, then checks whether
 * the service can stop.
 */
package com.melvelor.leuu.gamecenter.download;

import android.text.TextUtils;

import com.melvelor.leuu.gamecenter.utils.GcCacheFileManager;
import com.melvelor.leuu.utils.Logger;

class InternalDownloadListener implements DownloadListener {
    final GcAppDownLoadService service;

    InternalDownloadListener(GcAppDownLoadService service) {
        this.service = service;
    }

    @Override
    public synchronized void onDownloadFinished(boolean succ, String appName, String version, String taskId, String filePath) {
        Logger.verbose("onDownloadFinished remove filePath = " + filePath);

        assert !TextUtils.isEmpty(appName);

        // Rebuilt from the same name and version that startDownLoadApp used, so it matches the key
        // submitTask stored.
        String fileName = GcCacheFileManager.makeDownloadFileName(appName, version);
        Logger.verbose("onDownloadFinished remove key = "+ fileName);
        service.runningTasks.remove(fileName);

        service.notifyDownloadFinished(succ, appName, version, taskId, filePath);

        // Runs after the removal, so the finished task no longer counts as running.
        service.stopIfIdle();
    }

    @Override
    public synchronized void onDownloadStarted(String appName) {
        service.notifyDownloadStarted(appName);
    }

    @Override
    public synchronized void onUpdateProcess(String appName, String clientTaskId, int process) {
        service.notifyUpdateProcess(appName, clientTaskId, process);
    }
}
