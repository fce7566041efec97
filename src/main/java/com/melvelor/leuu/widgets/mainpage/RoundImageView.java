/*
 * Shows a resource image as a circle. The constructor decodes the image named by the first
 * styleable attribute into a CircleBitmapDrawable. Each onDraw sets the drawable's bounds to the
 * padded content area, then draws it.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melvelor.leuu.R;

public class RoundImageView extends View {

	private CircleBitmapDrawable imageDrawable;

	public RoundImageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// 从属性中获取到设置的image的resource id
		TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.round_imageview);
		// This is 0 when the attribute is absent.
		int idRes = array.getResourceId(0, 0);
		imageDrawable = new CircleBitmapDrawable(
				BitmapFactory.decodeResource(getResources(), idRes));
		array.recycle();
	}

	/**
	 * The padded content area: with 8 px of left padding on a 100-wide view, left is 8 and right
	 * is 100 minus the right padding.
	 */
	private Rect getBounds() {
		Rect rect = new Rect();
		rect.left = getPaddingLeft();
		rect.top = getPaddingTop();
		rect.right = getWidth() - getPaddingRight();
		rect.bottom = getHeight() - getPaddingBottom();
		return rect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Setting the bounds on each draw lets CircleBitmapDrawable recompute its shader matrix
		// whenever the size or padding has changed.
		imageDrawable.setBounds(getBounds());
		imageDrawable.draw(canvas);
	}

}
