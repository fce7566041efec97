/*
 * Base for fragment-like screens placed inside a FloatingContext, giving empty lifecycle hooks for
 * subclasses to override and holding an optional result Intent. The constructor caches the host's
 * floating view context and builds the root view once by calling onCreateView.
 */
package com.melvelor.leuu.toolbar.floatingframework.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingContext;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingLayout;
import com.melvelor.leuu.utils.Logger;

public abstract class FloatingFragment {
	private static final String TAG = FloatingFragment.class.getSimpleName();

	protected Context mContext = null;
	private Intent resultIntent = null;
	private View mFragmentRootView = null;

	public FloatingContext mFloatingContext = null;
	protected FloatingLayout mFloatingViewContext = null;

	/**
	 * onCreateView runs from this constructor, before any subclass constructor body or field
	 * initializer, so subclass fields it reads still hold their default values.
	 */
	public FloatingFragment(FloatingContext floatingContext, Context context) {
		mFloatingContext = floatingContext;
		mFloatingViewContext = mFloatingContext.getFloatingViewContext();
		mContext = context;
		mFragmentRootView = onCreateView();
	}

	public void showFirstStartGuide() {

	}

	public void showGotAwardGuide() {

	}

	public Intent getResult() {
		return resultIntent;
	}

	/**
	 * Stores the result returned later by getResult; it stays null until this is called.
	 */
	public void setReuslt(Intent result) {
		resultIntent = result;
	}

	public View getRootView() {
		return mFragmentRootView;
	}

	public void onStart() {

	}

	public abstract View onCreateView();

	public void onCreate(Intent data) {

	}

	public void onSaveInstanceState(Bundle outState) {

	}

	public void onRestoreInstanceState(Bundle savedInstantState) {

	}

	public void onStop() {

	}

	public void onDestroy() {

	}

	/**
	 * Default only logs the returned intent; subclasses override it to act on results.
	 */
	public void onItemBackResult(Intent intent) {
		Logger.logInfo(TAG, "onItemBackResult->intent:" + intent + "  -->" + this);
	}

	public void onUpdate(Intent intent) {
		
	}

	public void onConfigurationChanged(Configuration newConfig) {

	}
}
