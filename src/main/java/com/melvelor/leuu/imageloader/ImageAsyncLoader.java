/*
 * Loads a bitmap for a URL and hands it to a BitmapCallback. It first tries ImageLoaderUtils
 * synchronously; on a miss it starts an async load and keeps the callback in a map keyed by that
 * load's listener. Completion posts delivery to the main handler, while failure or cancellation
 * drops the entry without calling back. An empty URL or a null callback does nothing.
 */
package com.melvelor.leuu.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.degame.aligame.async.AsyncTask.TaskError;
import com.alibaba.degame.aligame.async.AsyncTask.TaskListenerAdapter;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.cache.ImageLoaderUtils;
import com.melvelor.leuu.cache.CacheType;

import java.util.concurrent.ConcurrentHashMap;

public class ImageAsyncLoader {
    /**
     * Entries are added on the calling thread and removed from task callbacks, so the map is
     * shared across threads; each listener instance is its own key.
     */
    private final ConcurrentHashMap<TaskListenerAdapter<Bitmap>, BitmapCallback> callbacks = new ConcurrentHashMap<>();

    final void removeCallback(TaskListenerAdapter<Bitmap> callback) {
        if (callbacks != null) {
            this.callbacks.remove(callback);
        }

    }

    private void deliverImage(TaskListenerAdapter<Bitmap> taskListener, Bitmap bitmap1) {
        // Removing before calling means a second delivery for the same listener finds nothing, so
        // each callback fires at most once.
        BitmapCallback mBitmapCallback = this.callbacks.remove(taskListener);
        if (mBitmapCallback != null) {
            mBitmapCallback.setImage(bitmap1);
        }

    }

    public void loadImage(String url, BitmapCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            if (callback != null) {
                Bitmap bitmap = ImageLoaderUtils.getInstance().loadBitmap(url, CacheType.Normal);
                // A recycled bitmap counts as a cache miss and is loaded again.
                if (bitmap != null && !bitmap.isRecycled()) {
                    callback.setImage(bitmap);
                } else {
                    final TaskListenerAdapter<Bitmap> taskListener = new TaskListenerAdapter<Bitmap>() {
                        @Override
                        public void onAsyncTaskCancelled() {
                            super.onAsyncTaskCancelled();
                            // The callback is discarded without being called, so the caller never
                            // hears about a cancelled or failed load.
                            ImageAsyncLoader.this.removeCallback(this);
                        }

                        @Override
                        public void onAsyncTaskComplete(final Bitmap result) {
                            super.onAsyncTaskComplete(result);
                            // Captured because inside the Runnable below, this refers to the
                            // Runnable rather than the listener used as the map key.
                            final TaskListenerAdapter<Bitmap> listener = this;
                            // hand the bitmap to the callback on the main thread
                            AligameApplication.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverImage(listener, result);
                                }
                            });
                        }

                        @Override
                        public void onAsyncTaskFailed(TaskError taskError) {
                            super.onAsyncTaskFailed(taskError);
                            ImageAsyncLoader.this.removeCallback(this);
                        }
                    };
                    // The entry must be stored before loadAsync starts, so a load that completes
                    // quickly still finds its callback.
                    this.callbacks.put(taskListener, callback);
                    ImageLoaderUtils.getInstance().loadAsync(url, taskListener, CacheType.Normal);
                }
            }
        }
    }
}
