/*
 * A no-op bitmap listener that ignores every callback except completion, which it forwards to
 * onBitmapReady so subclasses can override just that one method.
 */
package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;

import com.alibaba.degame.aligame.async.AsyncTask.TaskError;
import com.alibaba.degame.aligame.async.AsyncTask.TaskListener;

public class EmptyBitmapListener implements TaskListener<Bitmap> {

	@Override
	public void onAsyncTaskStart() {
	}

	@Override
	public void onAsyncTaskProgress(int progress) {
	}

	@Override
	public void onAsyncTaskComplete(Bitmap result) {
		onBitmapReady(result);
	}

	@Override
	public void onAsyncTaskCancelled() {
	}

	@Override
	public void onAsyncTaskFailed(TaskError failureCode) {
	}

	/**
	 * ImageLoaderCore passes null here when it displays an empty URI.
	 */
	public void onBitmapReady(Bitmap bitmap) {
	}
}
