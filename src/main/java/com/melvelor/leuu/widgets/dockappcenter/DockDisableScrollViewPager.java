/*
 * A ViewPager whose paging can be switched off, and it starts switched off. While off it never
 * intercepts touches from its children and consumes its own touches without paging.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DockDisableScrollViewPager extends ViewPager {
	private boolean mScrollable = false;

	public DockDisableScrollViewPager(Context context) {
		super(context);

	}

	public DockDisableScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		/*
		 * Only intercept touches while scrolling is enabled.
		 */
		return mScrollable ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/*
		 * While scrolling is disabled, consume touches without paging.
		 */
		return mScrollable ? super.onTouchEvent(event) : true;
	}

	public boolean getScrollAble() {
		return mScrollable;
	}

	/**
	 * Takes effect from the next touch event; the current page is left unchanged.
	 */
	public void setScrollAble(boolean flag) {
		mScrollable = flag;
	}

}
