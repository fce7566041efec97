package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.alibaba.degame.aligame.async.AsyncTask.PriorityAsyncTask;

/**
 * Loads the bitmap like LoadBitmapTask, then shows it on the handler's thread, provided the view
 * still waits for this request's key.
 */
final class LoadAndDisplayImageTask extends PriorityAsyncTask<Bitmap> {

	private final LoadBitmapTask loadTask;
	private final LoadRequest request;
	private final Handler handler;

	public LoadAndDisplayImageTask(ImageCacheOption imageCacheOption,
			LoadRequest loadRequest, Handler handler) {
		this.loadTask = new LoadBitmapTask(imageCacheOption, loadRequest, handler);
		this.request = loadRequest;
		this.handler = handler;
		this.listener = loadRequest.listener;
	}

	@Override
	public Bitmap doInBackground() throws InterruptedException {
		Bitmap bitmap = loadTask.runTask();
		if (bitmap != null) {
			handler.post(new DisplayBitmapTask(bitmap, request));
		}
		return bitmap;
	}
}
