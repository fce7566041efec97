/*
 * Plays a single upward flight of the speed view across the screen and then closes the hosting
 * floating activity. onCreateView inflates the layout. onCreate then calls init, which looks up
 * the views in that layout and builds the animator set. onStart resizes the floating window and
 * starts the set. The animation's end or cancel callback calls finishActivity on the floating
 * context.
 */
package com.melvelor.leuu.toolbar.ui.floating.speed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.melvelor.leuu.R;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingContext;
import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.utils.SizeHelper;
import com.melvelor.leuu.utils.Logger;

public class ToolbarSpeedFragment extends FloatingFragment implements
		Animator.AnimatorListener {

	private static final String TAG = ToolbarSpeedFragment.class
			.getSimpleName();

	private LayoutInflater mInflater = null;

	private View mViewSmoke = null;
	private View mViewSpeed = null;
	private View mRootView = null;

	AnimatorSet mAnimatorSet = null;

	public ToolbarSpeedFragment(FloatingContext floatingContext, Context context) {
		super(floatingContext, context);
	}

	private void finishActivity() {
		mFloatingContext.finishActivity();
	}

	/**
	 * Views must be looked up before the animators are built, because the animators target those
	 * view instances.
	 */
	private void init() {
		initViews();

		initObjectAnimations();
	}

	private void initObjectAnimations() {
		int heightSmoke = mContext.getResources().getDimensionPixelSize(
				R.dimen.toolbar_start_smoke_height);

		int heightSpeed = mContext.getResources().getDimensionPixelSize(
				R.dimen.toolbar_start_speed_height);

		ObjectAnimator.ofFloat(mViewSmoke, "alpha", 0.3f, 1f).setDuration(400);

		// Moves the speed view from half a smoke height above the bottom of the screen to fully
		// above the top. With a 1920 px screen, a 200 px smoke and a 300 px speed view, it travels
		// from 1820 to -300.
		ObjectAnimator oaSpeedY = ObjectAnimator
				.ofFloat(mViewSpeed,
						"y",
						new float[] {
								SizeHelper.mHeightPixels - heightSmoke / 2,
								-heightSpeed }).setDuration(1300);

		Logger.logError("devtag",
				"mViewSpeed.getHeight():" + mViewSpeed.getHeight());

		mAnimatorSet = new AnimatorSet();
		mAnimatorSet.play(oaSpeedY);
		// This duration is applied to every child of the set, so it overrides the child's own 1300
		// ms.
		mAnimatorSet.setDuration(1300);
		// Registering this fragment as the listener is what makes the end or cancel of the set
		// close the activity.
		mAnimatorSet.addListener(this);

	}

	/**
	 * These lookups rely on getRootView() already returning the layout inflated in onCreateView
	 * when onCreate runs.
	 */
	private void initViews() {
		Logger.logDebug(TAG, "initViews");
		mViewSmoke = getRootView().findViewById(R.id.v_start_smoke);
		mViewSpeed = getRootView().findViewById(R.id.v_start_speed);
		mRootView = getRootView();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

		finishActivity();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		finishActivity();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onCreate(Intent savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	@Override
	public View onCreateView() {
		mInflater = LayoutInflater.from(mContext);
		ViewGroup root = (ViewGroup) mInflater.inflate(
				R.layout.activity_toolbar_start_speed, null);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void startAnimation() {
		mAnimatorSet.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		updateLayoutSize();
		startAnimation();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void updateLayoutSize() {
		// Sizes the floating window to the full screen width and to 100 px more than the screen
		// height, then asks for a new layout pass.
		mFloatingViewContext.setHeight(SizeHelper.mHeightPixels + 100);
		mFloatingViewContext.setWidth(SizeHelper.mWidthPixels);
		mFloatingViewContext.requestLayout();
	}

}
