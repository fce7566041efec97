package com.melvelor.leuu.asynchttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a worker thread and delivers the outcome to the handler on the main thread.
 */
public class AsyncHttpClient {

    private static final int TIMEOUT_MS = 20000;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
        send(url, params, handler);
    }

    public void get(String url, JsonHttpResponseHandler handler) {
        send(url, null, handler);
    }

    private void send(final String url, final RequestParams params, final JsonHttpResponseHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Throwable error = null;
                try {
                    HttpURLConnection connection = connect(url, params, null);
                    status = connection.getResponseCode();
                    body = readText(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                    if (status >= 300) {
                        error = new IOException("HTTP " + status);
                    }
                } catch (IOException e) {
                    error = e;
                }
                final int statusCode = status;
                final String content = body;
                final Throwable failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.deliver(statusCode, content, failure);
                    }
                });
            }
        });
    }

    /**
     * Opens url: a form POST of params when given, else a GET.
     */
    static HttpURLConnection connect(String url, RequestParams params, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (params != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.encode().getBytes("UTF-8"));
            out.close();
        }
        return connection;
    }

    static String readText(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }
}
