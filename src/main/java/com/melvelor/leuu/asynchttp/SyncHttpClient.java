package com.melvelor.leuu.asynchttp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking form POST on the calling thread.
 */
public abstract class SyncHttpClient {

    /**
     * What a failed request yields as its body; null gives doPost a null stream.
     */
    public abstract String onRequestFailed(Throwable e, String responseBody);

    /**
     * Returns the reply body as a stream for the caller to read and close; on a transport failure
     * or an HTTP error status, the text onRequestFailed gives.
     */
    public InputStream doPost(String url, Map<String, String> params, Map<String, String> headers) {
        String failedBody = null;
        Throwable error;
        try {
            HttpURLConnection connection = AsyncHttpClient.connect(url, new RequestParams(params), headers);
            int status = connection.getResponseCode();
            if (status < 300) {
                return connection.getInputStream();
            }
            failedBody = AsyncHttpClient.readText(connection.getErrorStream());
            error = new IOException("HTTP " + status);
        } catch (IOException e) {
            error = e;
        }
        String result = onRequestFailed(error, failedBody);
        return result == null ? null : new ByteArrayInputStream(result.getBytes(StandardCharsets.UTF_8));
    }
}
