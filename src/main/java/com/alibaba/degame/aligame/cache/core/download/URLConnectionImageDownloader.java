package com.alibaba.degame.aligame.cache.core.download;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskListener;
import com.alibaba.degame.aligame.async.AsyncTask.TaskListenerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * HttpStreamDownloader under this dialect's names.
 */
public class URLConnectionImageDownloader extends HttpStreamDownloader implements ImageDownloader {

	public URLConnectionImageDownloader(int connectTimeout, int readTimeout) {
		super(connectTimeout, readTimeout);
	}

	@Override
	public InputStream getStream(URI uri) throws IOException {
		return open(uri);
	}

	@Override
	public void setAsyncTaskListener(final AsyncTaskListener<?> listener) {
		setListener(listener == null ? null : new TaskListenerAdapter<Object>() {
			@Override
			public void onAsyncTaskProgress(int progress) {
				listener.onAsyncTaskProgress(progress);
			}
		});
	}
}
