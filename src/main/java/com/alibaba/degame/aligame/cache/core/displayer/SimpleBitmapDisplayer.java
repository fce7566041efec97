package com.alibaba.degame.aligame.cache.core.displayer;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SimpleBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void display(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
