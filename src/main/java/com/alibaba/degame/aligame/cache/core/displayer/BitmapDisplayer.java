package com.alibaba.degame.aligame.cache.core.displayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap, or a placeholder resource, into the view.
 */
public interface BitmapDisplayer {

    void display(Bitmap bitmap, ImageView imageView);

    void display(int resId, ImageView imageView);
}
