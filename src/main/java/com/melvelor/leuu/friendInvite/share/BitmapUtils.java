/*
 * Encodes a Bitmap as an in-memory PNG byte array, optionally recycling the bitmap once it is
 * encoded.
 */
package com.melvelor.leuu.friendInvite.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	public static byte[] toPngBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// compress has already written every byte, so recycling here is fine; afterwards the
		// caller must not use bmp.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
