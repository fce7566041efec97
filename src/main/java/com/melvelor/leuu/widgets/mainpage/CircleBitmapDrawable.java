/*
 * Paints a bitmap clipped to a circle. initShader wraps the bitmap in a clamped BitmapShader on a
 * fill paint. onBoundsChange maps the bitmap's rectangle onto a rectangle the size of the bounds
 * through the shader's local matrix, and draw fills the largest circle centred in that rectangle.
 * setBounds must trigger onBoundsChange before draw, because viewRect starts empty and the shader
 * matrix is only set there.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

	protected RectF viewRect = new RectF();
	protected Paint paint;
	protected BitmapShader shader;
	protected RectF bitmapRect;
	protected Path path = new Path();
	protected int inset;

	/**
	 * bitmapRect is the source area in bitmap pixels, shrunk by inset on each side; with the
	 * constructor's inset of 0 it covers the whole bitmap.
	 */
	private void initShader(Bitmap bitmap, int inset) {
		this.inset = inset;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		bitmapRect = new RectF(inset, inset, bitmap.getWidth() - inset,
				bitmap.getHeight() - inset);

		paint = new Paint();
		paint.setAntiAlias(true);
		// FILL draws a disc of radius r textured by the bitmap. The shader supplies
		// the colour.
		paint.setStrokeWidth(10.0f);
		paint.setColor(0xff00ff00);
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(shader);

	}

	public CircleBitmapDrawable(Bitmap bitmap) {
		initShader(bitmap, 0);
	}

	@Override
	public void draw(Canvas canvas) {
		float w = viewRect.right - viewRect.left;
		float h = viewRect.bottom - viewRect.top;
		// The radius comes from the shorter side, so a 100x60 rectangle gives r = 30 and the
		// circle stays inside the rectangle.
		float r = Math.min(w, h) / 2.0f;
		canvas.drawCircle(viewRect.centerX(), viewRect.centerY(), r, paint);
	}

	@Override
	public int getOpacity() {
		return -3;// PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Only the bounds' width and height are used, placed from (inset, inset), so viewRect is
		// in coordinates local to the bounds' size.
		viewRect.set(inset, inset, bounds.width() - inset, bounds.height()
				- inset);
		Matrix matrix = new Matrix();
		// FILL scales each axis on its own, so a non-square bitmap is stretched to the rectangle
		// rather than cropped.
		matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
