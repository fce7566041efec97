package com.melvelor.leuu.gamecenter.download;

/**
 * startDownLoadApp returns 1 when the task is submitted, 5 when that app version is already
 * downloading, and 3 on internal error.
 */
public interface AppDownloadApi {
    /**
     * 注册下载进度监听接口，当成功后才能收到对应的下载进度报告
     */
    void registerDownloadListner(DownloadListener listener);

    /**
     * 开始下载app
     * @param url 下载的url
     * @param appname app名称
     * @param version App版本号
     * @param clientTaskId 客户指定的下载任务Id
     * @param packageSize apk文件大小
     */
    int startDownLoadApp(String url, String appname, String version, String clientTaskId, final long packageSize);

    /**
     * 注销已注册的app下载状态回调接口
     * @param listener 已注册的下载接口
     */
    void unregisterDownloadListner(DownloadListener listener);
}
