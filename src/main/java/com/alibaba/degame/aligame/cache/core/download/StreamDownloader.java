package com.alibaba.degame.aligame.cache.core.download;

import com.alibaba.degame.aligame.async.AsyncTask.TaskListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Opens the content of a uri. The listener set here is told the download progress.
 */
public interface StreamDownloader {

	InputStream open(URI uri) throws IOException;

	void setListener(TaskListener<?> listener);
}
