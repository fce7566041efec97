/*
 * Opens HTTP connections with query parameters appended and follows a few redirects, and starts
 * background downloads of a remote resource into a local file. openConnection builds the URL,
 * connects, and returns the live connection only when the final status is 200. downloadResource
 * hands the URL to a DownloadTask, which calls openConnection off the main thread and reports to
 * the callback.
 */
package com.alibaba.cchannel.core.support;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class DownloadManager {


    public static HttpURLConnection openConnection(String url, Map<String, String> params,
            String method) throws IOException {
        return DownloadManager.openConnection(url, params, method, 0);
    }

    private static HttpURLConnection openConnection(String url, Map<String, String> params,
            String method, int redirectTime) throws IOException {
        // The first call passes 0 and each redirect adds one, so at most three connections are
        // made (two redirects followed) before null is returned.
        if (redirectTime >= 3) { // 超过三次点转向
            return null;
        }

        // append query string parameter
        String query = "";
        if (url.indexOf('?') != -1) {
            query = "&";
        } else {
            query = "?";
        }
        if (null == method) {
            method = "GET";
        }
        if (null != params) {
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();

                query += entry.getKey() + "=" + URLEncoder.encode(entry.getValue()) + "&";
            }
        }
        String fullUrl = url + query;
        URL u = new URL(fullUrl);

        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setUseCaches(false);
        conn.setRequestMethod(method);

        conn.connect();

        // Any status other than 200 or one of the listed redirect codes disconnects and returns
        // null.
        int httpStatusCode = conn.getResponseCode();
        if (httpStatusCode == HttpURLConnection.HTTP_OK) {
            return conn;
        } else if ((httpStatusCode >= 300 && httpStatusCode <= 303)
                || httpStatusCode == 307 || httpStatusCode == 308) { // redirection
            String location = conn.getHeaderField("Location");
            conn.disconnect();

            redirectTime++;
            // Params and method are reused for the Location target, with the redirect counter
            // increased.
            return openConnection(location, params, method, redirectTime);
        }
        conn.disconnect();
        return null;
    }

    /**
     * 直接现在远程资源到本地缓存
     *
     * @param remoteURL
     * @param sdkCachePath
     */
    public void downloadResource(String remoteURL, File sdkCachePath, DownloadManager$DownloadCallback callback) {
        // Returns at once, and the outcome arrives later through the callback.
        DownloadTask downloadTask = new DownloadTask(this, sdkCachePath, callback);
        downloadTask.execute(remoteURL);
    }

}
