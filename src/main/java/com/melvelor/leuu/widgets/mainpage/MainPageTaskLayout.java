/*
 * Linear layout that notifies an optional listener whenever a touch gesture starts anywhere inside
 * it, before the event reaches the children.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MainPageTaskLayout extends LinearLayout {

	public interface OnTaskLayoutTouchDownListener {
		public void OnTaskLayoutTouchDown();
	}

	private OnTaskLayoutTouchDownListener touchDownListener;

	public MainPageTaskLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener fires on ACTION_DOWN only and before super, so it runs even if a child
		// later consumes the event; the event is still dispatched normally afterwards.
		if (touchDownListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownListener.OnTaskLayoutTouchDown();
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setTouchDownLisner(OnTaskLayoutTouchDownListener touchDownListener) {
		this.touchDownListener = touchDownListener;
	}

}
