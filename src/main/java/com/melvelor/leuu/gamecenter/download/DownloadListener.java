package com.melvelor.leuu.gamecenter.download;

/**
 * Callbacks are made from download pool threads, not the main thread.
 */
public interface DownloadListener {
    void onDownloadStarted(String appName);

    /**
     * 文件下载完成时调用此函数报告下载状态
     * @param succ 是否下载成功
     * @param appName 应用名称
     * @param version 应用版本
     * @param clientTaskId 客户端指定的任务Id
     * @param path 下载成功后，文件的全路径
     */
    void onDownloadFinished(boolean succ, String appName, String version, String clientTaskId, String path);

    /**
     * process runs from 0 to 100, or is -11 for a failed download.
     */
    void onUpdateProcess(String appName, String clientTaskId, int process);
}
