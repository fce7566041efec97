/*
 * Receives the bitmap that ImageAsyncLoader delivers, either straight from cache or after an async
 * load.
 */
package com.melvelor.leuu.imageloader;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void setImage(Bitmap paramBitmap);
}
