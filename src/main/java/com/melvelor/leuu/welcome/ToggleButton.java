/*
 * Tappable image with normal and pressed frames. hitTest() flips toggled, and the next draw()
 * shows the pressed frame once and then clears it. A disabled button neither draws nor hits.
 */
package com.melvelor.leuu.welcome;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ToggleButton {

	private Sprite normalFrame;
	private Sprite pressedFrame;

	private int x = 0;
	private int y = 0;

	private int width = 0;
	private int height = 0;

	private boolean enabled = true;

	private boolean toggled = false;

	public ToggleButton(Bitmap normalBitmap, Bitmap pressedBitmap, int x, int y) {

		this.x = x;
		this.y = y;

		// The size comes from the unscaled bitmap, in design units like x and y.
		width = normalBitmap.getWidth();
		height = normalBitmap.getHeight();

		normalFrame = new Sprite(normalBitmap);
		pressedFrame = new Sprite(pressedBitmap);
	}

	public void draw(Canvas canvas) {
		if (enabled) {
			if (toggled && pressedFrame != null) {
				toggled = false;
				pressedFrame.draw(canvas, x, y);
			} else {
				normalFrame.draw(canvas, x, y);
			}
		}
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	public boolean hitTest(float px, float py) {
		if (enabled) {
			// the margin here makes icon click easier
			if (px >= x * ScreenConfig.scaleX * 0.95f
					&& px <= (x + width) * ScreenConfig.scaleX * 1.05f
					&& py >= y * ScreenConfig.scaleY * 0.95f
					&& py <= (y + height) * ScreenConfig.scaleY * 1.05f) {
				// Bounds are widened by factors measured from the origin, so at scale 1 the left
				// edge 250 becomes 237.5. A second hit before draw() flips toggled back.
				toggled = !toggled;
			} else {
				return false;
			}
		} else
			return false;

		return true;
	}
}
