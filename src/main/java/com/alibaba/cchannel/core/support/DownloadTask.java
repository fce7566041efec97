/*
 * Runs one download as an AsyncTask. doInBackground opens the URL and copies the response body
 * into the target file, returning either that File or an Exception. onPostExecute then routes that
 * object to the callback's success or failure method.
 */
package com.alibaba.cchannel.core.support;

import android.os.AsyncTask;

import com.alibaba.cchannel.core.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

class DownloadTask extends AsyncTask<String, Integer, Object> {

    final DownloadManager manager;

    final File sdkCachePath;

    final DownloadManager$DownloadCallback callback;

    DownloadTask(DownloadManager manager, File sdkCachePath, DownloadManager$DownloadCallback callback) {
        this.manager = manager;
        this.sdkCachePath = sdkCachePath;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            String remoteURL = strings[0];
            // Null params and method mean a GET with only a '?' or '&' appended. Null comes back
            // when the final status is not 200 or the redirect limit is reached.
            HttpURLConnection connection = DownloadManager.openConnection(remoteURL, null, null);
            if (connection == null) {
                return new Exception(remoteURL + " is not found");
            } else {
                InputStream inputStream = connection.getInputStream();
                // sdkCachePath is opened as the output file itself, so its previous contents are
                // replaced by the response body.
                FileUtils.copyStream(inputStream, new FileOutputStream(sdkCachePath));
                return sdkCachePath;
            }
        } catch (IOException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        // With a null callback, the result is dropped.
        if (o != null && callback != null) {
            if (o instanceof File) {
                callback.onDownloaded((File) o);
            } else if (o instanceof Exception) {
                callback.onFailed((Exception) o);
            }
        }
    }
}
