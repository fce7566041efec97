/*
 * Decodes raw resources into bitmaps through a shared Resources reference, which setResources()
 * must set first. initDecodeOptions() is optional; without it, decoding uses default options.
 */
package com.melvelor.leuu.welcome;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	
	public static Resources resources;
	
	private static BitmapFactory.Options decodeOptions = null;
	
	public static Bitmap decodeResource(int resid) {
		InputStream is = resources.openRawResource(resid);
		try {
			return BitmapFactory.decodeStream(is, null, decodeOptions);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static void initDecodeOptions() {
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		// Density scaling is off because Sprite does its own scaling; RGB_565 drops alpha and uses
		// two bytes per pixel.
		decodeOptions.inScaled = false;
	}
	
	public static void setResources(Resources res) {
		resources = res;
	}
}
