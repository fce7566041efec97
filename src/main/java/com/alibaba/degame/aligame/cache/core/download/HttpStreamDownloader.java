package com.alibaba.degame.aligame.cache.core.download;

import com.alibaba.degame.aligame.async.AsyncTask.TaskListener;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;

/**
 * Opens http and file uris through URLConnection. When the length is known and a listener is
 * set, reading reports the percentage read so far to the listener.
 */
public class HttpStreamDownloader implements StreamDownloader {

	private static final int BUFFER_SIZE = 8 * 1024;

	private final int connectTimeout;
	private final int readTimeout;
	private TaskListener<?> listener;

	public HttpStreamDownloader(int connectTimeout, int readTimeout) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	@Override
	public void setListener(TaskListener<?> listener) {
		this.listener = listener;
	}

	@Override
	public InputStream open(URI uri) throws IOException {
		URLConnection conn = uri.toURL().openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		InputStream is = new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
		final long total = conn.getContentLength();
		final TaskListener<?> progressListener = listener;
		if (progressListener == null || total <= 0) {
			return is;
		}
		return new FilterInputStream(is) {
			private long done;

			@Override
			public int read() throws IOException {
				int b = super.read();
				if (b != -1) {
					report(1);
				}
				return b;
			}

			@Override
			public int read(byte[] buffer, int offset, int count) throws IOException {
				int n = super.read(buffer, offset, count);
				if (n > 0) {
					report(n);
				}
				return n;
			}

			private void report(int n) {
				done += n;
				progressListener.onAsyncTaskProgress((int) (done * 100 / total));
			}
		};
	}
}
