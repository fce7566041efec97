package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskFailReason;
import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskListener;
import com.alibaba.degame.aligame.async.AsyncTask.TaskError;
import com.alibaba.degame.aligame.async.AsyncTask.TaskListener;

/**
 * This dialect's entry to ImageLoaderCore: the same loader and pool, with AsyncTaskListener
 * callbacks.
 */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	private final ImageLoaderCore loader = ImageLoaderCore.getInstance();

	public static ImageLoader getInstance() {
		return instance;
	}

	public void displayImage(String uri, ImageView imageView, ImageCacheOption options) {
		loader.display(uri, imageView, options);
	}

	public void displayImage(String uri, String thumbnailUri, ImageView imageView,
			ImageCacheOption options) {
		loader.displayImage(uri, thumbnailUri, imageView, options, null);
	}

	public void displayImage(String uri, ImageView imageView, ImageCacheOption options,
			AsyncTaskListener<Bitmap> listener) {
		loader.displayImage(uri, null, imageView, options, adapt(listener));
	}

	public void loadImage(String uri, ImageCacheOption options, AsyncTaskListener<Bitmap> listener) {
		loader.loadBitmap(uri, options, adapt(listener));
	}

	public void loadImage(String uri, ImageCacheOption options, AsyncTaskListener<Bitmap> listener,
			ImageSize targetSize) {
		loader.loadBitmap(uri, options, adapt(listener), targetSize);
	}

	/**
	 * A null listener stays null, so ImageLoaderCore applies its own rule: displayImage falls back to
	 * its default listener and loadBitmap throws.
	 */
	private static TaskListener<Bitmap> adapt(final AsyncTaskListener<Bitmap> listener) {
		if (listener == null) {
			return null;
		}
		return new TaskListener<Bitmap>() {
			@Override
			public void onAsyncTaskFailed(TaskError error) {
				listener.onAsyncTaskFailed(AsyncTaskFailReason.valueOf(error.name()));
			}

			@Override
			public void onAsyncTaskComplete(Bitmap result) {
				listener.onAsyncTaskComplete(result);
			}

			@Override
			public void onAsyncTaskStart() {
				listener.onAsyncTaskStart();
			}

			@Override
			public void onAsyncTaskCancelled() {
				listener.onAsyncTaskCancelled();
			}

			@Override
			public void onAsyncTaskProgress(int progress) {
				listener.onAsyncTaskProgress(progress);
			}
		};
	}
}
