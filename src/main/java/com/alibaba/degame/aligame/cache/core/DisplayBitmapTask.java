/*
 * Runnable that shows a decoded bitmap in its target ImageView, taking the view, cache key and
 * displayer from a LoadRequest. When run, it asks ImageLoaderCore whether the view is still bound
 * to the same key, so a view reused for another image is left alone. After displaying, it calls
 * cancelDisplay on the view.
 */
package com.alibaba.degame.aligame.cache.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alibaba.degame.aligame.cache.core.displayer.BitmapDisplayer;

import java.lang.ref.WeakReference;

final class DisplayBitmapTask implements Runnable {

    private final Bitmap bitmap;
    private final WeakReference<ImageView> imageView;
    private final String memoryCacheKey;
    private final BitmapDisplayer bitmapDisplayer;

    public DisplayBitmapTask(Bitmap bitmap, LoadRequest loadRequest) {
        this.bitmap = bitmap;
        this.imageView = loadRequest.viewRef;
        this.memoryCacheKey = loadRequest.cacheKey;
        bitmapDisplayer = loadRequest.options.getDisplayer();
    }

    @Override
    public void run() {
        if (!isViewWasReused()) {
            if(imageView != null &&  imageView.get() != null  ){
                bitmapDisplayer.display(bitmap, imageView.get());
            }

            ImageLoaderCore.getInstance().cancelDisplay(imageView.get());
        }
    }

    private boolean isViewWasReused() {
        String currentCacheKey = ImageLoaderCore.getInstance().getUrlOf(imageView.get());
        return !memoryCacheKey.equals(currentCacheKey);
    }
}
