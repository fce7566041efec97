/*
 * Singleton front end that shows or loads bitmaps. displayImage and loadBitmap first try the
 * option's memory cache under a key built from the URI and target size, and on a miss they queue a
 * LoadAndDisplayImageTask or LoadBitmapTask on one shared TaskPool. For views it records the cache
 * key each view last asked for, keyed by the view's hashCode, so getUrlOf and cancelDisplay can
 * read or clear it. Each URI gets one ReentrantLock from lockFor, shared by the requests for it,
 * and busyFlag is read by LoadBitmapTask, which waits while it is true.
 */
package com.alibaba.degame.aligame.cache.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.degame.aligame.async.AsyncTask.TaskListener;
import com.alibaba.degame.aligame.async.AsyncTask.TaskPool;
import com.alibaba.degame.aligame.cache.utils.CacheKeyUtils;
import com.alibaba.degame.aligame.cache.utils.ExceptionLogger;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoaderCore {
	public static final String TAG = ImageLoaderCore.class.getSimpleName();

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile ImageLoaderCore instance = null;

	private final TaskListener<Bitmap> defaultListener = new EmptyBitmapListener();

	/**
	 * Despite its name the values are memory-cache keys built from URI plus target size, not plain
	 * URLs; a null view uses key 0.
	 */
	private final Map<Integer, String> urlByViewId = Collections
			.synchronizedMap(new HashMap<Integer, String>());

	/**
	 * With weak keys an entry can disappear once its URI string is no longer referenced elsewhere,
	 * after which lockFor hands out a new lock.
	 */
	private final Map<String, ReentrantLock> locks = new WeakHashMap<String, ReentrantLock>();

	/**
	 * Loading tasks block in runTask while this is true; whoever sets it back to false must notify
	 * on this same object to wake them.
	 */
	private final AtomicBoolean busyFlag = new AtomicBoolean(false);

	protected ImageLoaderCore() {
		executor = new TaskPool(null);
	}

	/**
	 * Reads a private int field declared on ImageView by reflection. Any failure is logged and
	 * gives 0, as does a value of 0, a negative value or Integer.MAX_VALUE, so the caller moves to
	 * its next fallback.
	 */
	private int readIntField(Object obj, String fieldName) {
		try {
			Field f = ImageView.class.getDeclaredField(fieldName);
			f.setAccessible(true);
			int value = (Integer) f.get(obj);
			if (value > 0 && value < Integer.MAX_VALUE) {
				return value;
			}
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
		return 0;
	}

	public static ImageLoaderCore getInstance() {
		if (instance == null) {
			synchronized (ImageLoaderCore.class) {
				if (instance == null) {
					instance = new ImageLoaderCore();
				}
			}
		}

		return instance;
	}

	private ReentrantLock lockFor(String uri) {
		ReentrantLock lock = locks.get(uri);
		if (lock == null) {
			lock = new ReentrantLock();
			locks.put(uri, lock);
		}
		return lock;
	}

	private TaskPool executor;

	/**
	 * Each dimension falls back in order: layout param, ImageView max size, the option's
	 * memory-cache maximum, then screen size. For example, a MATCH_PARENT width of -1 with no max
	 * width and an option maximum of 0 ends at displayMetrics.widthPixels, say 1080.
	 */
	public ImageSize computeTargetSize(ImageView imageView,
			ImageCacheOption imageCacheOption) {
		Resources cxtRes = imageView.getContext().getResources();
		DisplayMetrics displayMetrics = cxtRes.getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();

		int width = lp == null ? 0 : lp.width;
		if (width <= 0)
			width = readIntField(imageView, "mMaxWidth"); // Check maxWidth
															// parameter
		if (width <= 0)
			width = imageCacheOption.maxImageWidthForMemoryCache;
		if (width <= 0)
			width = displayMetrics.widthPixels;
		int height = lp == null ? 0 : lp.height;
		if (height <= 0)
			height = readIntField(imageView, "mMaxHeight"); // Check maxHeight
															// parameter
		if (height <= 0)
			height = imageCacheOption.maxImageHeightForMemoryCache;
		if (height <= 0)
			height = displayMetrics.heightPixels;

		return new ImageSize(width, height);
	}

	public String getUrlOf(ImageView imageView) {
		// Returns the cache key recorded by displayImage, or null after an empty URI or
		// cancelDisplay.
		return urlByViewId.get(imageView == null ? 0 : imageView.hashCode());
	}

	public void display(final String imageUri, final ImageView imageView,
			ImageCacheOption imageCacheOption) {
		// With no placeholder source and no listener, displayImage uses defaultListener instead.
		displayImage(imageUri, null, imageView, imageCacheOption, null);
	}

	public void loadBitmap(final String imageUri,
			ImageCacheOption imageCacheOption,
			final TaskListener<Bitmap> listener) {
		loadBitmap(imageUri, imageCacheOption, listener, null);
	}

	/**
	 * Both listener and options are required. A null targetSize decodes at full size. The memory
	 * key is built with targetSize, so a null size never matches keys built by displayImage. A
	 * cache hit calls the listener synchronously on the caller's thread. new Handler() binds to
	 * the caller's Looper, so the caller needs one.
	 */
	public void loadBitmap(final String imageUri,
			ImageCacheOption imageCacheOption,
			final TaskListener<Bitmap> listener, ImageSize targetSize) {
		if (listener == null)
			throw new NullPointerException(
					"\u6ca1\u6709\u6307\u5b9alistener\u8c03\u7528\u8be5\u65b9\u6cd5\u6ca1\u6709\u4efb\u4f55\u610f\u4e49\uff0c\u8bf7\u786e\u4fddlistener\u4e0d\u4e3a\u7a7a\uff01\uff01\uff01");
		if (imageCacheOption == null)
			throw new NullPointerException(
					"ImageCacheOption\u4e0d\u80fd\u4e3a\u7a7a\uff01\uff01\u8bf7\u6307\u5b9a\u7f13\u5b58\u7684\u5177\u4f53\u7b56\u7565\uff0c\u9ed8\u8ba4\u7f13\u5b58\u53ef\u80fd\u5bfc\u81f4\u67d0\u4e9b\u7f13\u5b58\u9879\u751f\u547d\u5468\u671f\u7684\u4e0d\u786e\u5b9a\u6027\u3002");
		String memoryCacheKey = CacheKeyUtils.buildKey(imageUri, targetSize);
		Bitmap bmp = imageCacheOption.getMemoryCache() == null ? null
				: imageCacheOption.getMemoryCache().get(memoryCacheKey);

		// A recycled bitmap can't be drawn, so it counts as a miss and is loaded again.
		if (bmp != null && !bmp.isRecycled()) {
			listener.onAsyncTaskProgress(100);
			listener.onAsyncTaskComplete(bmp);
		} else {
			// No view is attached, so the task only delivers the bitmap to the listener.
			LoadRequest loadRequest = new LoadRequest(imageUri, null, targetSize,
					imageCacheOption, listener, lockFor(imageUri));
			LoadBitmapTask task = new LoadBitmapTask(imageCacheOption,
					loadRequest, new Handler());
			executor.execute(task);
		}
	}

	public void displayImage(final String imageUri,
			final String oriImageString, final ImageView imageView,
			ImageCacheOption imageCacheOption,
			final TaskListener<Bitmap> listener) {
		// A null view makes the whole call a no-op; the listener is never called.
		if (imageView != null) {

			TaskListener<Bitmap> listener2 = listener == null ? defaultListener
					: listener;

			if (imageCacheOption == null)
				throw new NullPointerException(
						"ImageCacheOption\u4e0d\u80fd\u4e3a\u7a7a\uff01\uff01\u8bf7\u6307\u5b9a\u7f13\u5b58\u7684\u5177\u4f53\u7b56\u7565\uff0c\u9ed8\u8ba4\u7f13\u5b58\u53ef\u80fd\u5bfc\u81f4\u67d0\u4e9b\u7f13\u5b58\u9879\u751f\u547d\u5468\u671f\u7684\u4e0d\u786e\u5b9a\u6027\u3002");

			boolean unKnowUrl = imageUri == null || imageUri.length() == 0;
			// An empty URI clears the view's recorded key and completes at once with a null
			// bitmap, without queuing any task.
			if (unKnowUrl) {
				urlByViewId.remove(imageView.hashCode());
				if (imageCacheOption.isShowImageForEmptyUri()) {
					imageCacheOption.getDisplayer().display(
							imageCacheOption.getImageForEmptyUri(), imageView);
				} else {
					imageView.setImageBitmap(null);
				}
				listener2.onAsyncTaskComplete(null);
			} else {
				ImageSize targetSize = computeTargetSize(imageView,
						imageCacheOption);
				String memoryCacheKey = CacheKeyUtils.buildKey(imageUri,
						targetSize);
				// Recorded before any loading starts, so the newest request for a view overwrites
				// older ones and getUrlOf reflects it.
				urlByViewId.put(imageView.hashCode(), memoryCacheKey);

				Bitmap bmp = imageCacheOption.getMemoryCache() == null ? null
						: imageCacheOption.getMemoryCache().get(memoryCacheKey);

				if (bmp != null && !bmp.isRecycled()) {
					imageCacheOption.getDisplayer().display(bmp, imageView);
					listener2.onAsyncTaskComplete(bmp);
				} else {

					// While the real image loads, oriImageString supplies a placeholder. It is
					// tried in order from the memory cache under its full-size key, then the disc
					// cache file, then a file: path. The stub image settings apply only when it is
					// empty.
					if (!TextUtils.isEmpty(oriImageString)) {
						if (imageCacheOption.getMemoryCache() != null
								&& imageCacheOption.getMemoryCache()
										.get(CacheKeyUtils.buildKey(
												oriImageString, null)) != null) {
							imageView.setImageBitmap(imageCacheOption.getMemoryCache()
									.get(CacheKeyUtils.buildKey(
											oriImageString, null)));
						} else if (imageCacheOption.getDiscCache() != null
								&& imageCacheOption.getDiscCache()
										.getFile(oriImageString) != null
								&& imageCacheOption.getDiscCache()
										.getFile(oriImageString).exists()) {
							imageView.setImageDrawable(Drawable
									.createFromPath(imageCacheOption.getDiscCache()
											.getFile(oriImageString)
											.getAbsolutePath()));
						} else {
							Uri uri = Uri.parse(oriImageString);
							if (uri.getScheme() != null
									&& uri.getScheme().equals("file")) {
								imageView.setImageDrawable(Drawable
										.createFromPath(uri.getPath()));
							}
						}
					} else {
						if (imageCacheOption.isShowStubImage()) {
							imageCacheOption.getDisplayer().display(
									imageCacheOption.getStubImage(),
									imageView);
						} else if (imageCacheOption.isResetViewBeforeLoading()) {
							imageView.setImageBitmap(null);
						}
					}

					// The lock from lockFor is the same object for every pending request on this
					// URI, so their loads run one at a time.
					LoadRequest loadRequest = new LoadRequest(imageUri,
							imageView, targetSize, imageCacheOption, listener2,
							lockFor(imageUri));
					LoadAndDisplayImageTask task = new LoadAndDisplayImageTask(
							imageCacheOption, loadRequest, new Handler());
					executor.execute(task);
				}
			}
		}
	}

	AtomicBoolean getBusyFlag() {
		return busyFlag;
	}

	public void cancelDisplay(ImageView mImageView) {
		// Clears the recorded key for the view, so getUrlOf returns null for it afterwards.
		urlByViewId.remove(mImageView == null ? 0 : mImageView.hashCode());
	}


}
