/*
 * Background task that produces a bitmap for one LoadRequest. runTask takes the request's per-URI
 * lock, returns a memory-cache hit if one appeared meanwhile, waits on ImageLoaderCore's busy
 * flag, then calls loadBitmap. loadBitmap decodes an existing local or disc-cached file; otherwise
 * it downloads into the disc cache, or decodes straight from the source when disc caching is off.
 * Failures are posted through the Handler to the listener, and a loaded bitmap is stored in the
 * memory cache when the options allow.
 */
package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import com.alibaba.degame.aligame.async.AsyncTask.PriorityAsyncTask;
import com.alibaba.degame.aligame.async.AsyncTask.TaskError;
import com.alibaba.degame.aligame.cache.disk.FileCache;
import com.alibaba.degame.aligame.cache.core.download.HttpStreamDownloader;
import com.alibaba.degame.aligame.cache.core.download.StreamDownloader;
import com.alibaba.degame.aligame.cache.utils.ExceptionLogger;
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

final class LoadBitmapTask extends PriorityAsyncTask {

	private final String sourceUrl;
	private final ImageCacheOption requestOptions;
	private final Handler handler;
	private final ImageSize size;
	private final String cacheKey;
	private final LoadRequest request;
	private final ImageCacheOption cacheOptions;

	private final StreamDownloader downloader = new HttpStreamDownloader(10000,
			20000);

	public LoadBitmapTask(ImageCacheOption imageCacheOption,
			LoadRequest loadRequest, Handler handler) {
		this.requestOptions = imageCacheOption;
		this.request = loadRequest;

		this.handler = handler;

		this.sourceUrl = request.encodedUri;
		this.cacheKey = request.cacheKey;
		this.size = request.targetSize;
		this.cacheOptions = request.options;
		// listener is an inherited field; the same object is given to the downloader.
		this.listener = loadRequest.listener;

		downloader.setListener(listener);
	}

	private Bitmap decodeUri(URI uri) throws IOException {
		return decodeWithRetry(uri);
	}

	private void postFailure(final TaskError failureCode) {
		// Thread.interrupted() clears the interrupt status as it tests it, and an interrupted
		// thread posts no failure.
		if (listener != null && !Thread.interrupted()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onAsyncTaskFailed(failureCode);
				}
			});
		}
	}

	/*
	 * 下载的几种情况: size为空时将原始图片存储到文件, 否则按照指定大小和指定格式存储到文件
	 */
	private void downloadTo(File cacheFile) throws IOException,
			URISyntaxException {
		int width = 0, height = 0;
		if (size != null) {
			width = size.getWidth();
			height = size.getHeight();
		}

		// 按照指定参数存储图片
		if (width > 0 || height > 0) {
			BitmapDecoder decoder = new BitmapDecoder(new URI(sourceUrl),
					downloader, cacheOptions);
			Bitmap bmp = decoder.decode(size, ImageScaleType.IN_SAMPLE_INT,
					ScaleMode.FIT_INSIDE);
			if (bmp != null) {
				OutputStream os = new BufferedOutputStream(new FileOutputStream(
						cacheFile), 8192);
				try {
					// Only a successful compress returns early; a null decode or a failed compress
					// falls through to copying the raw stream, which rewrites the file.
					if (bmp.compress(requestOptions.imageCompressFormatForDiscCache,
							requestOptions.imageQualityForDiscCache, os)) {
						bmp.recycle();
						return;
					}
				} finally {
					os.close();
				}
			}
		}

		InputStream stream = downloader.open((new URI(sourceUrl)));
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

	private Bitmap decodeWithRetry(URI uri) throws IOException {
		Bitmap bitmap = null;
		BitmapDecoder decoder = new BitmapDecoder(uri, downloader, cacheOptions);
		// Up to three tries, only on OutOfMemoryError. The first failure runs gc and sleeps 1 s;
		// the second clears the memory cache, runs gc and sleeps 2 s; the third rethrows. Other
		// exceptions leave at once.
		for (int retryCount = 1; retryCount <= 3; retryCount++) {
			try {
				bitmap = decoder.decode(size, cacheOptions.getImageScaleType(),
						ScaleMode.CROP);
				break;
			} catch (OutOfMemoryError e) {
				ExceptionLogger.log(e);
				switch (retryCount) {
				case 1:
					System.gc();
					break;
				case 2:
					if (cacheOptions.getMemoryCache() != null) {
						cacheOptions.getMemoryCache().clear();
					}
					System.gc();
					break;
				case 3:
					throw e;
				default:
					break;
				}
				SystemClock.sleep(retryCount * 1000);
			}
		}
		return bitmap;
	}

	private Bitmap loadBitmap() {

		Bitmap bmp = null;
		FileCache fileCache = cacheOptions.getDiscCache();
		File loadfile = null;

		try {
			URI uri = new URI(sourceUrl);
			// A file: source is read in place; other schemes use the disc cache's file for the
			// URL, which stays null when there is no disc cache.
			if (uri.getScheme().equals("file")) {
				loadfile = new File(uri);
			} else {
				if (fileCache != null) {
					loadfile = fileCache.getFile(sourceUrl);
				}
			}
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			postFailure(TaskError.IO_ERROR);
			return null;
		}

		try {

			// A cached file that decodes to null falls through to a fresh download.
			if (loadfile != null && loadfile.exists()) {
				bmp = decodeUri(loadfile.toURI());
				if (bmp != null) {
					return bmp;
				}
			}

			URI uri;
			if (cacheOptions.isCacheOnDisc()) {
				downloadTo(loadfile);
				// The file is handed to putFile only after downloadTo returns without error.
				fileCache.putFile(sourceUrl, loadfile);
				uri = loadfile.toURI();
			} else {
				uri = new URI(sourceUrl);
			}

			bmp = decodeUri(uri);
			if (bmp == null) {
				postFailure(TaskError.IO_ERROR);
			}

		} catch (IOException e) {
			ExceptionLogger.log(e);
			postFailure(TaskError.IO_ERROR);
			// On IO failure a partly written cache file is deleted, but a file: source is left
			// alone because it is the caller's own file.
			if (loadfile != null && loadfile.exists()
					&& !"file".equals(URI.create(sourceUrl).getScheme())) {
				loadfile.delete();
			}
		} catch (OutOfMemoryError e) {
			ExceptionLogger.log(e);
			postFailure(TaskError.OUT_OF_MEMORY);
		} catch (Throwable e) {
			ExceptionLogger.log(e);
			postFailure(TaskError.UNKNOWN);
		}
		return bmp;
	}

	@Override
	public Object doInBackground() throws InterruptedException {
		return runTask();
	}

	public Bitmap runTask() throws InterruptedException {

		// The delay happens before taking the lock, so it doesn't hold up other requests for the
		// same URI.
		if (cacheOptions.isDelayBeforeLoading()) {
			Thread.sleep(cacheOptions.getDelayBeforeLoading());
		}

		ReentrantLock lock = request.lock;
		lock.lock();
		try {
			Bitmap cachedBitmap = cacheOptions.getMemoryCache() == null ? null
					: cacheOptions.getMemoryCache().get(cacheKey);

			// With memory caching on, a request queued behind another for the same URI finds the
			// bitmap here, since the first one stored it while holding this lock.
			if (cachedBitmap != null) {
				return cachedBitmap;
			}

			AtomicBoolean flag = ImageLoaderCore.getInstance().getBusyFlag();
			synchronized (flag) {
				while (flag.get()) {
					flag.wait();
				}
			}

			cachedBitmap = loadBitmap();

			if (cachedBitmap != null) {
				checkInterrupted();
				if (cacheOptions.isCacheInMemory()) {
					cacheOptions.getMemoryCache().put(cacheKey, cachedBitmap);
				}
				return cachedBitmap;
			} else {
				return null;
			}
		} finally {
			lock.unlock();
		}
	}

}
