/*
 * Base for shape drawables whose outline comes from a subclass. buildPath fills path for a
 * rectangle in local coordinates, and draw translates to the inset bounds and paints it with an
 * optional fill paint and an optional stroke paint. When the bounds change, drawRect becomes the
 * bounds shrunk by inset, and insetRect becomes a further inset rectangle at the local origin. An
 * optional shader is mapped from shaderRect onto insetRect. Subclasses must create drawRect and
 * path and supply the paints and shader they use.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;

public abstract class PathShapeDrawable extends ShapeDrawable {
	protected RectF drawRect;
	protected Path path;
	protected RectF shaderRect;
	protected RectF insetRect;
	protected Paint fillPaint, strokePaint;
	protected BitmapShader shader;
	private float inset;

	protected abstract void buildPath(RectF rect);

	@Override
	public void draw(Canvas canvas) {
		// Called on every draw with insetRect, so buildPath is expected to replace path's contents
		// each time.
		buildPath(insetRect);
		canvas.save();
		// insetRect starts at (inset, inset), so the path lands at the bounds plus twice the
		// inset. With bounds (0,0,100,100) and an inset of 5, drawRect is (5,5,95,95), insetRect
		// is (5,5,85,85), and the path covers 10..90 on the canvas.
		canvas.translate(drawRect.left, drawRect.top);
		if (fillPaint != null)
			canvas.drawPath(path, fillPaint);
		if (strokePaint != null)
			canvas.drawPath(path, strokePaint);
		canvas.restore();
	}

	@Override
	public int getOpacity() {
		return -3;// PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateBounds(bounds);
	}

	private void updateShaderMatrix() {
		// The matrix is set only when a shader exists, and shaderRect must be set whenever it
		// does.
		if (shader != null) {
			Matrix matrix = new Matrix();
			matrix.setRectToRect(shaderRect, insetRect,
					Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(matrix);
		}
	}
	
	private void updateBounds(Rect bounds){
		drawRect.set(bounds.left + inset, bounds.top + inset, bounds.right
				- inset, bounds.bottom - inset);
		insetRect = new RectF(inset, inset, drawRect.width() - inset,
				drawRect.height() - inset);
		updateShaderMatrix();
	}

	@Override
	public void setAlpha(int alpha) {
		getPaint().setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		getPaint().setColorFilter(cf);
	}
}
