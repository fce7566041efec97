/*
 * Draws the small floating toolbar icon. A tap toggles the toolbar, the icon can slide against the
 * nearer screen edge to dock, it dims when the toolbar window hides, and it shows a red point when
 * a message arrives. onCreate builds the handler, sizes, animations and views, then listens to the
 * toolbar's floating context. onStart sizes the window, undocks and subscribes to messages; onStop
 * unsubscribes and resets the animations. Opening runs in two chained stages driven by animation
 * listeners, and mAnimRunning blocks further open/close taps until a rotation ends.
 */
package com.melvelor.leuu.toolbar.ui.floating.indicator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.melvelor.leuu.R;
import com.melvelor.leuu.msg.aliyun.events.MsgListener;
import com.melvelor.leuu.msg.aliyun.events.MsgManager;
import com.melvelor.leuu.toolbar.ToolbarPosHelper;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingContext;
import com.melvelor.leuu.toolbar.floatingframework.base.FloatingFragment;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingViewListener;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.toolbar.utils.SizeHelper;
import com.melvelor.leuu.toolbar.widget.BaseDragView;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

public class IndicatorFragment extends FloatingFragment implements View.OnClickListener {
	private static final String TAG = IndicatorFragment.class.getSimpleName();
	private LayoutInflater mInflater = null;
	private ViewGroup mIndicatorHolder = null;
	/**
	 * Made visible when the scale-up starts and hidden when the scale-down ends.
	 */
	View mGrayAnimCover = null;
	private View mIndicatorIconLight = null;
	private View mIndicatorIconDim = null;
	private BaseDragView mDragView = null;
	private View mRedPoint = null;
	/**
	 * Picks dock or normal size in getWidth/getHeight, and makes each slide animation run once per
	 * change of state.
	 */
	private boolean mIsDocked = false;
	/**
	 * Recorded when docking so that undocking slides back in from the same side.
	 */
	private boolean mIsHidedInLeftScreen = false;
	/**
	 * Created in init; message callbacks that arrive while it is null are dropped.
	 */
	Handler mHandler = null;
	/**
	 * Any touch on the drag view first undocks with a quick 50 ms slide, then hands the event to
	 * the shared position helper.
	 */
	BaseDragView.ITouchOperation mITouchOprationProxy = new BaseDragView.ITouchOperation() {
		@Override
		public void handTouch(MotionEvent ev) {
			switchToNormal(50);
			ToolbarPosHelper.instance.getTouchOperation().handTouch(ev);
		}
	};
	private int mNormalWidth = 0;
	private int mNormalHeight = 0;
	private int mDockWidth = 0;
	private int mDockHeight = 0;

	/**
	 * Routes both callbacks through mHandler instead of touching views directly, so the view
	 * changes run on the handler's thread.
	 */
	private MsgListener mIMsgReceiverListener = new MsgListener() {

		@Override
		public void onReceiveNewMsg(int type, int pushId) {
			if (mHandler != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						newMsgReceived();
					}
				});
			}

		}

		@Override
		public void onMsgReaded() {
			if (mHandler != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						hideRedPoint();
					}
				});
			}
		}

	};
	// //////////////////////////open/close toolbar//////////////////////////////
	private AnimationSet mRotateOpenAnim = null;
	private AnimationSet mRotateCloseAnim = null;
	private AnimationSet mScaleBigAnim = null;
	private AnimationSet mScaleSmallAnim = null;
	private AnimationSet mFadeInAnim = null; // 渐显
	private AnimationSet mFadeOutAnim = null; // 渐隐
	/**
	 * Durations in milliseconds; closing reuses the opening duration.
	 */
	private final int ANIM_OPEN_DURATION = 700;
	private final int ANIM_CLOSE_DURATION = ANIM_OPEN_DURATION;
	private final int ANIM_SCALE_BIG_DURATION = 250;
	private final int ANIM_FADE_DURATION = 700;
	private final int ANIM_SCALE_SMALL_DURATION = 500;
	private Animation mAmLeftIn;
	private Animation mAmLeftOut;

	private Animation mAmRightIn;
	private Animation mAmRightOut;

	/**
	 * Set in onClick, cleared when either rotation ends or by resetViewStatus.
	 */
	boolean mAnimRunning = false;

	public IndicatorFragment(FloatingContext floatingViewContext, Context context) {
		super(floatingViewContext, context);
	}

	/**
	 * Ends stage 1 of opening: the end of the scale-up starts stage 2.
	 */
	private AnimationListener mScaleBigListenr = new AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			mGrayAnimCover.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animOpenRotateStage2();
		}
	};

	private AnimationListener mScaleSmallListenr = new AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mGrayAnimCover.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * Shared by the open and close rotations.
	 */
	private AnimationListener mRotateAnimListenr = new AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mAnimRunning = false;
		}
	};

	private FloatingViewListener mFloatingViewListener = new FloatingViewListener() {

		@Override
		public void positionUpdated(int arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void shown() {
		}

		// The toolbar's floating view hiding dims the icon.
		@Override
		public void hided() {
			icon2Dim();
		}
	};

	
	/**
	 * Toggles the toolbar, then rotates the icon while the gray cover shrinks; both animations
	 * start together.
	 */
	final void animOpenRotateStage2(){
		ToolbarMgr.instance.onToolbarIconClick();
		mIndicatorHolder.startAnimation(mRotateOpenAnim);
		mGrayAnimCover.startAnimation(mScaleSmallAnim);
	}
	
	private void animOpenScaleStage1() {
		mGrayAnimCover.startAnimation(mScaleBigAnim);
	}

	/**
	 * Cancels only the four open/close animations; fades and dock slides keep running.
	 */
	private void canelAniations() {
		mRotateOpenAnim.cancel();
		mRotateCloseAnim.cancel();
		mScaleBigAnim.cancel();
		mScaleSmallAnim.cancel();
	}

	/**
	 * True when the window's centre lies left of the screen's midpoint. With integer halves, left
	 * 100 and width 60 give centerX 130; on a 1080 px screen 130 < 540, so it returns true.
	 */
	private boolean getCurrentDirection() {
		int left = this.mFloatingViewContext.getLeftTopX();
		int centerX = left + mFloatingViewContext.getWidth() / 2;
		boolean result = centerX < (SizeHelper.mWidthPixels / 2);
		Logger.logInfo(TAG, "get Current hide direction: left:" + result
				+ "   centerX:" + centerX + "     screenWidth:"
				+ SizeHelper.mWidthPixels);
		return result;
	}

	final void hideRedPoint() {
		mRedPoint.setVisibility(View.INVISIBLE);
	}

	/**
	 * Because of the visibility check, repeated calls do not restart the fades. The light icon is
	 * hidden at once, and the dim one fades in over it.
	 */
	final void icon2Dim() {
		if (mIndicatorIconLight.getVisibility() != View.INVISIBLE) {
			mIndicatorIconLight.setVisibility(View.INVISIBLE);
			mIndicatorIconDim.startAnimation(mFadeInAnim);
			mIndicatorIconLight.startAnimation(mFadeOutAnim);
		}
	}

	/**
	 * Mirror of icon2Dim; it does nothing if the light icon is already visible.
	 */
	private void icon2Normal() {
		if (mIndicatorIconLight.getVisibility() != View.VISIBLE) {
			mIndicatorIconLight.startAnimation(mFadeInAnim);
			mIndicatorIconDim.startAnimation(mFadeOutAnim);
			mIndicatorIconLight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The handler is created first so message posts work. Sizes and animations come before the
	 * views.
	 */
	private void init() {
		mHandler = new Handler();
		loadSize();
		initIndicatorDockAnimation();
		initToolbarOpenCloseAnimations();
		initViews();
	}

	private void initIndicatorDockAnimation() {
		mAmLeftIn = AnimationUtils.loadAnimation(mContext, R.anim.indicator_dock_left_in);
		mAmLeftOut = AnimationUtils.loadAnimation(mContext, R.anim.indicator_dock_left_out);
		mAmRightIn = AnimationUtils.loadAnimation(mContext,  R.anim.indicator_dock_right_in);
		mAmRightOut = AnimationUtils.loadAnimation(mContext,  R.anim.indicator_dock_right_out);
	}

	private void initToolbarOpenCloseAnimations() {

		//////// fade in anim/////////
		this.mFadeInAnim = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		this.mFadeInAnim.addAnimation(alphaAnimation);
		this.mFadeInAnim.setDuration(ANIM_FADE_DURATION);

		//////// fade out anim/////////
		this.mFadeOutAnim = new AnimationSet(true);
		alphaAnimation = new AlphaAnimation(1f, 0f);
		this.mFadeOutAnim.addAnimation(alphaAnimation);
		this.mFadeOutAnim.setDuration(ANIM_FADE_DURATION);

		//////// scale anim :small->big /////////
		this.mScaleBigAnim = new AnimationSet(true);
		// Grows from 20% to full size around the view's own centre.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		this.mScaleBigAnim.addAnimation(scaleAnim);
		this.mScaleBigAnim.setDuration(ANIM_SCALE_BIG_DURATION);
		this.mScaleBigAnim.setAnimationListener(mScaleBigListenr);

		//////// scale anim :big->small/////////
		this.mScaleSmallAnim = new AnimationSet(true);
		scaleAnim = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		this.mScaleSmallAnim.addAnimation(scaleAnim);
		this.mScaleSmallAnim.setDuration(ANIM_SCALE_SMALL_DURATION);
		this.mScaleSmallAnim.setAnimationListener(mScaleSmallListenr);

		//////// rotate anim :close/////////
		this.mRotateCloseAnim = new AnimationSet(false);
		// The rotation sets use an accelerating interpolator, and both report to
		// mRotateAnimListenr.
		RotateAnimation rotateAnim = new RotateAnimation(360, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.mRotateCloseAnim.addAnimation(rotateAnim);
		this.mRotateCloseAnim.setDuration(ANIM_CLOSE_DURATION);
		this.mRotateCloseAnim.setInterpolator(new AccelerateInterpolator());
		this.mRotateCloseAnim.setAnimationListener(mRotateAnimListenr);

		//////// rotate anim :open/////////
		this.mRotateOpenAnim = new AnimationSet(false);
		rotateAnim = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.mRotateOpenAnim.addAnimation(rotateAnim);
		this.mRotateOpenAnim.setDuration(ANIM_OPEN_DURATION);
		this.mRotateOpenAnim.setInterpolator(new AccelerateInterpolator());
		this.mRotateOpenAnim.setAnimationListener(mRotateAnimListenr);

	}

	private void initViews() {
		mIndicatorHolder = (ViewGroup) getRootView().findViewById(R.id.indicator_holder);
		mGrayAnimCover = getRootView().findViewById(R.id.anim_gray_cover);
		mIndicatorIconLight = getRootView().findViewById(R.id.indicator_icon_light);
		mIndicatorIconDim = getRootView().findViewById(R.id.indicator_icon_dim);
		mIndicatorHolder.setOnClickListener(this);
		// Returning true consumes the long press, so no click follows it.
		mIndicatorHolder.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ToolbarMgr.instance.onIdle();
				return true;
			}
		});
		this.mDragView = (BaseDragView) getRootView().findViewById(R.id.drag_view);
		this.mDragView.setITouchOperation(mITouchOprationProxy);
		this.mRedPoint = getRootView().findViewById(R.id.indicator_red_point);
	}

	/**
	 * The dock dimensions are read but then replaced by the normal ones. Both states report the
	 * same size, and only the slide animation tells them apart.
	 */
	private void loadSize() {
		mNormalWidth = mContext.getResources().getDimensionPixelSize(
				R.dimen.toolbar_indicator_normal_w);
		mNormalHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.toolbar_indicator_normal_h);
		mDockWidth = mContext.getResources().getDimensionPixelSize(
				R.dimen.toolbar_indicator_dock_w);
		mDockHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.toolbar_indicator_dock_h);
		mDockWidth = mNormalWidth;
		mDockHeight = mNormalHeight;
	}

	/**
	 * If no toolbar floating activity exists yet, nothing is registered and hiding the toolbar
	 * will not dim the icon.
	 */
	private void registerBarActivityShowListener() {
		FloatingActivity activity = ToolbarMgr.instance.getBarFloating();
		if (activity != null) {
			activity.getFloatingViewContext().addListener(this.mFloatingViewListener);
		}
	}

	private void registerMsgListener() {
		MsgManager.getInstance().asObservable().addListener(mIMsgReceiverListener);
	}

	/**
	 * Clears the running flag and hides the cover before cancelling, so a stopped fragment does
	 * not stay locked against taps.
	 */
	private void resetViewStatus() {
		mAnimRunning = false;
		mGrayAnimCover.setVisibility(View.INVISIBLE);
		canelAniations();
	}

	private void showRedPoint() {
		mRedPoint.setVisibility(View.VISIBLE);
	}

	private void startCloseAnimation() {
		mIndicatorHolder.startAnimation(mRotateCloseAnim);
	}

	private void startOpenAnimation() {
		animOpenScaleStage1();
	}

	/**
	 * Always dims the icon. The slide runs only on the first call, and its side is fixed by the
	 * window position at that moment. fillAfter keeps the slid-out pose after the animation.
	 */
	private void switchToDock() {
		icon2Dim();
		if (mIsDocked == false) {
			mIsDocked = true;
			mIsHidedInLeftScreen = getCurrentDirection();
			Animation rslt = mIsHidedInLeftScreen ? mAmLeftOut : mAmRightOut;
			rslt.setFillAfter(true);
			mDragView.startAnimation(rslt);
		}
	}

	/**
	 * Records a statistics click, brightens the icon and undocks over 300 ms.
	 */
	private void switchToNormal() {
		StatisticsManager.trackButtonClick("toolbar-icon-yczmr");
		icon2Normal();	
		switchToNormal(300);
	}

	/**
	 * The in-animation objects are shared, so the duration given here stays on them until the next
	 * call sets it again.
	 */
	final void switchToNormal(long dur) {
		if (mIsDocked) {
			mIsDocked = false;
			Animation rslt = mIsHidedInLeftScreen ? mAmLeftIn : mAmRightIn;
			rslt.setDuration(dur);
			rslt.setFillAfter(true);
			this.mDragView.startAnimation(rslt);
		}
	}

	private void unregisterBarActivityShowListener() {
		FloatingActivity activity = ToolbarMgr.instance.getBarFloating();
		if (activity != null) {
			activity.getFloatingViewContext().removeListener(this.mFloatingViewListener);
		}
	}

	private void unregisterMsgListener() {
		MsgManager.getInstance().asObservable().removeListener(mIMsgReceiverListener);
	}

	/**
	 * Pushes the current size into the floating context before asking the position helper to move
	 * the indicator.
	 */
	private void updateLayoutSize() {
		this.mFloatingViewContext.setHeight(getHeight());
		this.mFloatingViewContext.setWidth(getWidth());
		ToolbarPosHelper.instance.moveIndicatorToTarget();
	}

	
	public void dock() {
		switchToDock();
	}

	public int getHeight() {
		return mIsDocked ? this.mDockHeight : this.mNormalHeight;
	}

	public int getWidth() {
		return mIsDocked ? this.mDockWidth : this.mNormalWidth;
	}
	
	
	/**
	 * Only acts when message notices are enabled. It undocks, which also records the statistics
	 * click, and shows the red point.
	 */
	public void newMsgReceived(){
		if(ToolbarMgr.instance.isMsgNoticeEnabled()){
			switchToNormal();	
			showRedPoint();			
		}				
	}

	@Override
	public void onClick(View arg0) {
		// Auto-dock is refreshed on every click, before the id is checked.
		ToolbarPosHelper.instance.refreshAutoDock();

		switch (arg0.getId()) {
		case R.id.indicator_holder:
			// A tap while docked only undocks; it does not toggle the toolbar.
			if (mIsDocked) {
				switchToNormal();
			} else {
				icon2Normal(); 
				hideRedPoint();
				if (mAnimRunning == false) {
					mAnimRunning = true;
					// Closing toggles the toolbar at once and rotates alongside. Opening toggles
					// it only in stage 2, after the scale-up ends.
					if (ToolbarMgr.instance.isBarShowing()) {
						startCloseAnimation();
						ToolbarMgr.instance.onToolbarIconClick(); 
					} else {
						startOpenAnimation(); 
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Intent intent) {
		super.onCreate(intent);
		init();
		registerBarActivityShowListener();
	}

	@Override
	public View onCreateView() {
		mInflater = LayoutInflater.from(mContext);
		// Inflated with no parent.
		return (ViewGroup) mInflater.inflate(R.layout.fragment_indicator, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterBarActivityShowListener();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is sized before undocking, and message subscription starts last.
		updateLayoutSize();
		this.switchToNormal();
		registerMsgListener();
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterMsgListener();
		// Unsubscribes first, so no new message posts arrive while the animations are reset.
		resetViewStatus();
	}

}
