/*
 * Hosts the floating indicator window: once created it opens IndicatorFragment as its content,
 * reports a load size read from pixel dimension resources, and passes dock requests on to that
 * fragment. The lifecycle overrides only call the superclass.
 */
package com.melvelor.leuu.toolbar.ui.floating.indicator;

import android.content.Context;
import android.content.res.Configuration;

import com.melvelor.leuu.R;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingView.FloatingViewSizeInfo;

public class IndicatorActivity extends FloatingActivity {
	private static int sWidth = 0;
	private static int sHeight = 0;

	public IndicatorActivity(Context context) {
		super(context, IndicatorActivity.class.getSimpleName());
	}

	private static final String TAG = IndicatorActivity.class.getSimpleName();

	/*
	 * 显示小悬浮图标的碎片
	 */
	private void showIndicatorFragment() {
		this.startFloatingFragment(IndicatorFragment.class);
	}

	@Override
	public FloatingViewSizeInfo getLoadDisplaySize() {
		// Both statics are overwritten from resources on every call, so they hold whatever the
		// last call read.
		sWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_indicator_load_w);
		sHeight = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_indicator_load_h);
		return new FloatingViewSizeInfo(sWidth, sHeight,100,100);
	}
	
	public void dockIndicator(){
		 FloatingFragment fragment =  this.getTopFloatingFragment();
		 // The instanceof test already fails for null. Dock is a no-op unless the top fragment is
		 // the indicator.
		 if (fragment != null&&fragment instanceof IndicatorFragment) {
			 IndicatorFragment indicatorFragment = (IndicatorFragment) fragment;
			 indicatorFragment.dock();
		 }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreated() {
		super.onCreated();
		// The superclass setup runs first, and then the indicator fragment is started.
		showIndicatorFragment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}
}
