/*
 * Holds a bitmap scaled from design units to screen pixels and draws it at design coordinates.
 */
package com.melvelor.leuu.welcome;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite {

	protected Bitmap bitmap;

	protected int x = 0;
	protected int y = 0;

	protected int lastX = -1;
	protected int lastY = -1;

	public Sprite(Bitmap bitmap) {
		this.bitmap = Bitmap.createScaledBitmap(bitmap,
				(int) (bitmap.getWidth() * ScreenConfig.scaleX),
				(int) (bitmap.getHeight() * ScreenConfig.scaleY), true);
	}

	/**
	 * Returns design units: a bitmap scaled to 1080 px at scaleX 1.5 reports 720.
	 */
	public int getScaledWidth() {
		return (int) (bitmap.getWidth() / ScreenConfig.scaleX);
	}

	public void draw(Canvas canvas, int x1, int y1) {
		// The position is recomputed only when x1 changes; y1 is read only then.
		if (x1 != lastX) {
			lastX = x1;
			this.x = (int) (x1 * ScreenConfig.scaleX);
			this.y = (int) (y1 * ScreenConfig.scaleY);
		}
		
		canvas.drawBitmap(bitmap, x, y, null);

	}
}
