package com.alibaba.cchannel.core.support;

import java.io.File;

public interface DownloadManager$DownloadCallback {

    /**
     * 下载完成，返回本地文件
     *
     * @param localFile
     */
    void onDownloaded(File localFile);

    /**
     * 下载失败
     *
     * @param exception
     */
    void onFailed(Exception exception);
}
