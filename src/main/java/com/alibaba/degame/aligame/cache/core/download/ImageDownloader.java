package com.alibaba.degame.aligame.cache.core.download;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Opens the content of a uri. The listener set here is told the download progress.
 */
public interface ImageDownloader {

	InputStream getStream(URI uri) throws IOException;

	void setAsyncTaskListener(AsyncTaskListener<?> listener);
}
