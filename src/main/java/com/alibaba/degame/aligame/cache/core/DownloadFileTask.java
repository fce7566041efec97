/*
 * Downloads the file for one URL into the disc cache, or finds it already there, and returns its
 * absolute path as the task's result. runTask takes the per-URL lock from the SharedLockHolder and
 * blocks while the TaskQueueManager pause flag is set. It then calls resolveFile, which uses a
 * file: URI directly, or else looks up the cache file and calls downloadTo only when that file is
 * missing. The outcome is reported to TaskQueueManager as failed or complete. Tasks for the same
 * URL compare equal.
 */
package com.alibaba.degame.aligame.cache.core;

import android.util.Log;

import com.alibaba.degame.aligame.async.AsyncTask.PriorityAsyncTask;
import com.alibaba.degame.aligame.cache.TaskQueueManager;
import com.alibaba.degame.aligame.cache.disk.FileCache;
import com.alibaba.degame.aligame.cache.core.download.StreamDownloader;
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

public class DownloadFileTask extends PriorityAsyncTask {

	private ApkCacheOption options;
	private String url;
	private SharedLockHolder lockHolder;
	private StreamDownloader streamOpener;

	public DownloadFileTask(ApkCacheOption options, String url, SharedLockHolder lockHolder,
			StreamDownloader streamOpener) {
		this.options = options;
		this.url = url;
		this.lockHolder = lockHolder;
		this.streamOpener = streamOpener;
	}

	private void downloadTo(File cacheFile) throws IOException,
			URISyntaxException {
		// The source stream is opened before the target file is touched, so a failed open leaves
		// no empty file behind.
		InputStream stream = streamOpener.open((new URI(url)));
		try {
			File parent = cacheFile.getParentFile();
			if (!parent.exists())
				parent.mkdirs();
			OutputStream outStream = new BufferedOutputStream(
					new FileOutputStream(cacheFile), 8192);
			try {
				StreamUtils.copy(stream, outStream);
			} finally {
				outStream.close();
			}
		} finally {
			stream.close();
		}
	}

	private String resolveFile() throws IOException, URISyntaxException {

		FileCache fileCache = options.getDiscCache();
		File imageFile = null;

		URI imageUri = new URI(url);
		// A file: URI is served in place and never downloaded; any other scheme maps to the disc
		// cache's file for the URL.
		if ("file".equals(imageUri.getScheme())) {
			imageFile = new File(imageUri);
		} else if (fileCache != null) {
			imageFile = fileCache.getFile(url);
		}
		String absolutePath = "";
		if (imageFile != null && imageFile.exists()) {
			absolutePath = imageFile.getAbsolutePath().toString();
		} else {
			try {
				downloadTo(imageFile);
				absolutePath = imageFile.getAbsolutePath().toString();
			} catch (Exception e) {
				// A partly written file is deleted before rethrowing, so a later run doesn't take
				// it as a cached hit.
				if (imageFile != null && imageFile.exists()) {
					imageFile.delete();
				}
				throw e;
			}
		}
		return absolutePath;

	}

	@Override
	public Object doInBackground() throws IOException, InterruptedException,
			URISyntaxException {
		return runTask();
	}

	public String runTask() throws IOException, InterruptedException,
			URISyntaxException {

		// 对于请求中的uri,对其锁定,防止并发的对统一资源的访问
		ReentrantLock lock = lockHolder.lock;
		// 加锁
		lock.lock();

		String loadFile;
		try {
			AtomicBoolean flag = TaskQueueManager.getInstance().isPaused();

			Log.v("Alex", "mCurrentThread : " + Thread.currentThread() + "    uri"
					+ url);
			// The URL lock is still held while waiting here, so other tasks for the same URL stay
			// blocked until the pause ends; wait() releases only the flag's monitor.
			synchronized (flag) {
				while (flag.get()) {
					flag.wait();
				}
			}

			loadFile = resolveFile();
		} catch (Exception e) {
			// 回调通知失败
			TaskQueueManager.getInstance().onTaskFailed(this);
			// Failure is reported while the URL lock is still held, because this catch runs before
			// the finally that unlocks; success is reported only after unlocking.
			throw e;
		} finally {
			// 完成任务,释放锁,其他该任务的task可以获得运行.
			lock.unlock();
		}
		// 回调通知
		TaskQueueManager.getInstance().onTaskComplete(this);
		return loadFile;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity is the URL alone, so two tasks for one URL with different options compare
		// equal; hashCode hashes the same string to stay consistent.
		return obj instanceof DownloadFileTask && ((DownloadFileTask) obj).url.equals(url);
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}

}
