/*
 * Runs one download on an executor thread. run opens the URL with 10-second connect and read
 * timeouts, picks a total size, and passes the stream to writeStream. writeStream copies the
 * stream into a temporary cache file, reports whole-percent progress, then renames the file to the
 * final apk name. run's finally reports the outcome exactly once: on success a finish with the
 * full path, on failure a -11 progress report followed by a failed finish. The listener is then
 * set to null, so the task sends no more callbacks.
 */
package com.melvelor.leuu.gamecenter.download;

import com.melvelor.leuu.gamecenter.utils.GcCacheFileManager;
import com.melvelor.leuu.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public class DownloadTask implements Runnable {
    private String url;
    private String appName;
    private String version;
    private String apkFileName;
    private long packageSize;

    /**
     * Highest percent already sent to the listener, so onUpdateProcess fires at most once per
     * percent step.
     */
    private int lastReportedProgress;
    /**
     * Written only by the download thread; volatile so reads from any other thread see the latest
     * value.
     */
    private volatile int progress;

    private DownloadListener listener;
    private GcCacheFileManager cacheManager;
    private String taskId;

    DownloadTask(String url, String appName, String version, String taskId, long packageSize, DownloadListener listener, GcCacheFileManager cacheManager) {
        this.url = url;
        this.appName = appName;
        this.version = version;
        this.taskId = taskId;
        // For example, appName "chess" and version "1.2" give "chess_1.2.apk"; run builds the
        // temporary name from the same base.
        this.apkFileName = appName + "_" + version + ".apk";
        this.packageSize = packageSize;
        this.listener = listener;
        this.cacheManager = cacheManager;
    }

    /**
     * Returns true only if the whole stream was written and the temporary file was renamed to
     * saveFileName. If it returns false, the finally block has deleted the temporary file. Both
     * streams are closed before it returns.
     */
    private boolean writeStream(String tmpFileName, String saveFileName, long totalSize, InputStream stream) {
        // A size of zero or less would make the percent division meaningless. The exception is
        // thrown outside the try, so it reaches run's catch and the download is reported as
        // failed.
        if (totalSize <= 0) {
            throw new ArithmeticException();
        }
        boolean bSuccess = false;

        if (stream != null) {
            OutputStream outputStream = null;
            byte buffer[] = new byte[2048];
            int count;
            long savedSize = 0;

            try {
                // The expected size is passed to the cache manager. A null stream means no file
                // could be opened; the return still runs the finally, which closes the input and
                // deletes the temporary name.
                outputStream = cacheManager.openTmpFileOutStream(tmpFileName, totalSize);
                if (outputStream == null) {
                    return bSuccess;
                }
                if (listener != null) {
                    listener.onDownloadStarted(appName);
                }
                progress = 0;
                lastReportedProgress = 0;

                while ((count = stream.read(buffer)) != -1) {
                    if (count > 0) {
                        outputStream.write(buffer, 0, count);
                        savedSize += count;
                        // Computed in long so large files cannot overflow int. For example, 5,000
                        // of 20,000 bytes gives 5000*100/20000 = 25. If more bytes arrive than
                        // totalSize, the result can pass 100.
                        progress = (int)((savedSize * 100) / totalSize);
                        // Only a rising percent of at most 99 is reported, so 100 is sent only
                        // after a successful rename. Logging happens only at every tenth percent
                        // and above 90.
                        if (progress > lastReportedProgress && progress <= 99) {
                            if (progress %10 == 0 || progress > 90) {
                                Logger.verbose("id_process = " + taskId + "_" + progress);
                            }
                            
                            if (listener != null) {
                                listener.onUpdateProcess(appName, taskId, progress); // 报告下载进度
                            }
                            
                            lastReportedProgress = progress;
                        }
                    }
                }

                Logger.verbose(appName + " -- count =" +  count);
                Logger.verbose(appName + " -- savedSize =" +  savedSize);
                outputStream.flush();
                outputStream.close();

                TimeUnit.MILLISECONDS.sleep(5);

                // 99 means every byte is written but the file is not yet under its final name.
                progress = 99;

                bSuccess = cacheManager.renameFile(tmpFileName, saveFileName);

                // If the rename fails, progress stays at 99 in the report below, bSuccess stays
                // false, and the finally deletes the temporary file.
                progress = bSuccess ? 100 : progress;

                if (listener != null) {
                    listener.onUpdateProcess(appName, taskId, progress);
                }

                Logger.verbose("process = " + progress);
            } catch (Exception e) {
                Logger.verbose(appName + " -- savedSize =" +  savedSize);
                Logger.info(e.toString());
                e.printStackTrace();
            } finally {
                // Covers paths where an exception skipped the close inside the try.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (!bSuccess) {
                    cacheManager.deleteFile(tmpFileName);
                }
            }
        }

        return bSuccess;
    }

    @Override
    public void run() {
        InputStream stream = null;
        boolean bSuccess = false;
        try {
            URL taskUrl = new URL(url);
            URLConnection connection = taskUrl.openConnection();

            final int timeoutInMS = 10000; // 10 seconds
            connection.setConnectTimeout(timeoutInMS);
            connection.setReadTimeout(timeoutInMS);

            stream = connection.getInputStream();
            long totalSize = 0;
            // getContentLength returns -1 when the server sends no length. In that case the
            // caller-supplied packageSize is used. If that is also zero or less, writeStream
            // throws.
            totalSize = connection.getContentLength();
            Logger.verbose("getContentLength = " + totalSize);
            Logger.verbose("packageSize = " + packageSize);

            if (totalSize <= 0) {
                totalSize = packageSize;
            }

            // For example "chess_1.2.gctmp": it matches the apk name except for the extension.
            String tmpFileName = appName + "_" + version + ".gctmp";

            if (stream != null) {
                bSuccess = writeStream(tmpFileName, apkFileName, totalSize, stream);
            }
        } catch (Exception e) {
            Logger.info("run " + e.toString());
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Each run ends in exactly one finish callback, whether the failure was in connecting,
            // sizing or writing.
            if (listener != null) {
                if (bSuccess) {
                    listener.onDownloadFinished(bSuccess, appName, version, taskId, cacheManager.getCachePath()+apkFileName);
                } else {
                    // -11 is reported as progress to mark a failed download
                    listener.onUpdateProcess(appName, taskId, -11);
                    listener.onDownloadFinished(bSuccess, appName, version, taskId, null);
                }

                listener = null;
            }
        }

    }
}
