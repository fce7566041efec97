/*
 * Immutable bundle of everything one load needs, built by ImageLoaderCore and read by the load
 * tasks.
 */
package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.degame.aligame.async.AsyncTask.TaskListener;
import com.alibaba.degame.aligame.cache.utils.CacheKeyUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

final class LoadRequest {

	final String encodedUri;
	/**
	 * Weak, so a queued request doesn't keep the view alive; it holds null when loadBitmap passes
	 * no view.
	 */
	final WeakReference<ImageView> viewRef;
	final ImageSize targetSize;
	final ImageCacheOption options;
	final TaskListener<Bitmap> listener;
	final ReentrantLock lock;
	final String cacheKey;

	public LoadRequest(String imageUri, ImageView imageView,
			ImageSize targetSize, ImageCacheOption cacheOptions,
			TaskListener<Bitmap> imageListener, ReentrantLock uriLock) {

		// Characters in the allow list stay as they are, so separators and existing %XX escapes
		// survive; a space, for example, becomes %20.
		this.encodedUri = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
		this.viewRef = new WeakReference<ImageView>(imageView);
		this.targetSize = targetSize;
		this.options = cacheOptions;
		this.listener = imageListener;
		this.lock = uriLock;

		// The key uses the raw URI, not the encoded one, matching the keys built in ImageLoaderCore.
		this.cacheKey = CacheKeyUtils.buildKey(imageUri, targetSize);
	}
}
