/*
 * Runs the speed animation inside a floating activity. On creation it enables focus mode, starts
 * the speed fragment and clears the show and hide animations. It finishes itself as soon as it is
 * paused, so each launch plays the animation once.
 */
package com.melvelor.leuu.toolbar.ui.floating.speed;

import android.content.Context;
import android.content.res.Configuration;

import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView;

public class ToolbarSpeedActivity extends FloatingActivity {

	public ToolbarSpeedActivity(Context context) {
		super(context, ToolbarSpeedActivity.class.getSimpleName());
	}

	private void startSpeedFragment() {
		startFloatingFragment(ToolbarSpeedFragment.class);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreated() {
		super.onCreated();

		setFocusMode(true);
		startSpeedFragment();
		setActivityShowAnimation(null);
		setActivityHideAnimation(null);
	}

	@Override
	public FloatingView.FloatingViewSizeInfo getLoadDisplaySize() {
		// Reports a display size whose four values are all zero.
		return new FloatingView.FloatingViewSizeInfo(0, 0, 0, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing here means that losing the foreground ends the activity for good, and it is
		// never resumed.
		finishActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
