/*
 * Hosts a ScalableTitle and moves its bottom edge step by step toward a minimum or a maximum.
 * changeLayout moves titleBottom by at most 48 px per call, in the direction given by the sign of
 * distance, and applies the result as the title's layout height. While animating, it re-posts
 * itself through the handler until the limit is reached, then clears the touch state. onLayout
 * reads the minimum from the title on each layout, and the maximum from the title's bottom on the
 * first layout only.
 */
package com.melvelor.leuu.widgets.mainpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.melvelor.leuu.utils.Logger;

public class ScalableTitleView extends LinearLayout {

	private ScalableTitle titleView;
	private int minBottom, maxBottom;
	float downX, downY;
	float titleBottom;
	float distance, realDistance;
	private LayoutParams titleLayoutParams;
	boolean scrollable = true;
	boolean scrolling = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			changeLayout();
		}
	};
	private boolean animating = false;

	public ScalableTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void changeLayout() {
		Logger.verbose("changeLayout distanse = " + distance);
		Logger.verbose("changeLayout minBottom = " + minBottom);
		Logger.verbose("changeLayout titleBottom = " + titleBottom);
		if (distance < 0) {// 上划(跟随上划距离缩小控件高度)
			// Example: with minBottom 60, titleBottom 200 and a negative distance, realDistance is
			// -140, clamped to -48, so titleBottom becomes 152.
			realDistance = minBottom - titleBottom;// scrollview滑动的理论距离
			distance = -48;
			realDistance = Math.max(distance, realDistance);
		} else if (distance > 0) {// 下划(恢复控件高度)
			// The downward case mirrors it: with maxBottom 200 and titleBottom 180, the step is
			// min(20, 48) = 20, which reaches the limit exactly.
			realDistance = maxBottom - titleBottom;// scrollview滑动的理论距离
			distance = 48;
			realDistance = Math.min(realDistance, distance);
		} else {
			realDistance = 0;
			// A zero distance returns before the reset below, so animating keeps its value.
			return;
		}
		Logger.verbose("realDis = " + realDistance);
		// A zero step means titleBottom is already at the limit; clearing distance stops any
		// further steps.
		if (realDistance == 0) {
			downX = downY = distance = 0;
			animating = false;
		} else {
			titleBottom = titleBottom + realDistance;
			applyLayoutParams();
			if (animating)
				handler.sendEmptyMessage(0);
		}
	}

	private void applyLayoutParams() {
		// The height is measured from the title's top, so titleBottom is a coordinate in this
		// layout, not a height.
		titleLayoutParams.height = (int) titleBottom - titleView.getTop();
		titleView.setLayoutParams(titleLayoutParams);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (titleView != null) {
			minBottom = titleView.getTitleMinHeight();
		}
		// A titleBottom of 0 marks the state as uninitialised, so maxBottom is captured only once.
		if (titleBottom == 0 && titleView != null) {
			maxBottom = titleView.getBottom();
			titleBottom = maxBottom;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
