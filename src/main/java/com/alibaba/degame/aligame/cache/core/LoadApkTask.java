/*
 * Fetches the APK named by a URI as a background task and returns the absolute path of a local
 * file holding it. A "file" URI is used in place; otherwise the disc cache supplies the target
 * file, and the download is written there only when that file does not yet exist. Each run holds
 * the lock from its loading info and waits while the shared pause flag is set, then reports
 * success or failure to the ApkLoaderUtils singleton.
 */
package com.alibaba.degame.aligame.cache.core;

import android.os.Handler;
import android.util.Log;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskEntry;
import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskFailReason;
import com.alibaba.degame.aligame.cache.ApkLoaderUtils;
import com.alibaba.degame.aligame.cache.core.download.ImageDownloader;
import com.alibaba.degame.aligame.cache.core.download.URLConnectionImageDownloader;
import com.alibaba.degame.aligame.cache.disc.DiscCacheAware;
import com.alibaba.degame.aligame.cache.utils.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class LoadApkTask extends AsyncTaskEntry<String> {

	private Handler handler;
	private ApkCacheOption option;
	private static final int BUFFER_SIZE = 8 * 1024; // 8 Kb
	private ImageDownloader downloader = new URLConnectionImageDownloader(10 * 1000, 20 * 1000);
	private ApkLoadingInfo mApkLoadingInfo;
	private String uri;

	public LoadApkTask(ApkCacheOption option, ApkLoadingInfo apkLoadingInfo, Handler handler) {
		this.option = option;
		this.handler = handler;
		this.uri = apkLoadingInfo.uri;
		this.mApkLoadingInfo = apkLoadingInfo;
		this.listener = apkLoadingInfo.listener;
		this.downloader.setAsyncTaskListener(listener);
	}

	@Override
	public String execute() throws Exception {
		ReentrantLock lock = mApkLoadingInfo.loadFromUriLock;
		// The lock is taken before the try, and the finally releases it on success and on failure,
		// so tasks sharing this lock run one at a time.
		lock.lock();
		AtomicBoolean pause = ApkLoaderUtils.getInstance().getPause();
		Log.v("Kian", "mCurrentThread : " + Thread.currentThread() + "    uri" + uri);

		String result = null;

		try {
			synchronized (pause) {
				// The loop re-checks the flag after each wake-up, so the task proceeds only once
				// the pause flag is cleared and the monitor is notified.
				while (pause.get()) {
					pause.wait();
				}
			}
			result = tryLoadApk();
		} catch (Exception e) {
			// Failure is reported and rethrown, so onTaskComplete below runs only on success.
			ApkLoaderUtils.getInstance().onTaskFail(this);
			throw e;
		} finally {
			lock.unlock();
		}

		ApkLoaderUtils.getInstance().onTaskComplete(this);
		return result;
	}

	private String tryLoadApk() throws Exception {
		DiscCacheAware discCache = option.mDiscCache;
		File cacheFile = null;
		URI aURI = new URI(uri);
		if ("file".equals(aURI.getScheme())) {
			cacheFile = new File(aURI);
		} else if (discCache != null) {
			cacheFile = discCache.get(uri);
		}

		// An existing file counts as already loaded and skips the download.
		if (cacheFile != null && cacheFile.exists()) {
			return cacheFile.getAbsolutePath().toString();
		} else {
			try {
				saveApkOnDisc(cacheFile);
			} catch (Exception e) {
				// The partial file is removed so a later run does not treat a half-written
				// download as a cached hit.
				if (cacheFile != null && cacheFile.exists()) {
					cacheFile.delete();
				}
				throw e;
			}
			return cacheFile.getAbsolutePath().toString();
		}
	}

	private void saveApkOnDisc(File targetFile) throws IOException, URISyntaxException {

		InputStream is = downloader.getStream(new URI(uri));

		try {
			File parentFile = targetFile.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			OutputStream os = new BufferedOutputStream(new FileOutputStream(targetFile), BUFFER_SIZE);
			try {
				StreamUtils.copy(is, os);
			} finally {

				// Closing the buffered stream flushes its remaining bytes to the file.
				os.close();

			}
		} finally {

			is.close();
		}

	}

	private void fireApkLoadingFailedEvent(final AsyncTaskFailReason failReason) {
		// Thread.interrupted() also clears the interrupt flag; the listener is called on the
		// handler's thread.
		if (listener != null && !Thread.interrupted()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onAsyncTaskFailed(failReason);
				}
			});
		}
	}

	@Override
	public int getAsyncTaskExecuteKey() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj instanceof LoadApkTask) {

			LoadApkTask task = (LoadApkTask) obj;

			// Equality uses the URI alone, matching hashCode below.
			return this.uri.equals(task.uri);
		}

		return false;
	}

	@Override
	public int hashCode() {

		return uri.hashCode();
	}

}
