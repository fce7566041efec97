/*
 * Shows a full-screen popup that plays a reward animation and then closes itself. showAward
 * inflates the layout into a new PopupWindow, takes a Handler from the anchor view or creates one,
 * binds the views, and starts the glow frames and the ray image's scale-in. When that scale-in
 * ends, posted tasks animate the top and bottom images, show "+ " with awardId and a fixed suffix,
 * and queue autoDismissTask. The handler field is shared by show, dismiss and the listener and is
 * only assigned in showAward, so that call must come first.
 */
package com.melvelor.leuu.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melvelor.leuu.R;
import com.melvelor.leuu.widgets.PopupDialog;

public class AwardDialog extends PopupDialog  {
	private Handler handler;
	/**
	 * Number shown in the text after "+ ", set once in the constructor.
	 */
	int awardId;
	private RotateAnimation rotateAnim;
	private ScaleAnimation growAnim;
	ScaleAnimation scaleAnim;
	private ScaleAnimation scaleInAnim;
    AnimationSet animSet;
    
	ImageView bottomImage;
	ImageView topImage;
	private ImageView rayImage;
	private ImageView glowImage;
	AnimationDrawable frameDrawable;
	StrokeTextView awardText;
	private Runnable showTask;
	/**
	 * Queued 3000 ms after the text appears, or at 15 ms when show is called while already
	 * showing; dismiss removes it.
	 */
	private Runnable autoDismissTask = new Runnable(){
		@Override
		public void run() {
			dismiss();
		}
	};

	public AwardDialog(int awardId) {
		super();
		this.awardId = awardId;
	}

    /**
     * Calls the base show directly, so posted tasks reach PopupDialog.show without going back
     * through the delayed override below.
     */
    final void showSuper() {
		super.show();
	}
    
	@Override
	public void show() {
		// Already visible: the pending auto-dismiss is replaced by one due in 15 ms, so the popup
		// closes almost at once instead of showing again.
		if(isShowing()) {
			if (handler != null) {
				handler.removeCallbacks(autoDismissTask);
				handler.postDelayed(autoDismissTask, 15);
			}
			return;
		}
		
		// Drops any show still waiting, so calls within 200 ms of each other give one display;
		// while handler is null nothing is posted and nothing is shown.
		if (handler != null) handler.removeCallbacks(showTask);
		showTask = new Runnable() {

			@Override
			public void run() {
				showSuper();
			}};
		if(handler != null) handler.postDelayed(showTask, 200);
	}
	
	public void showAward(View anchor) {
		dismiss();
		showWithLayout(anchor, R.layout.layout_award);
		// getHandler returns null when the view is not attached to a window; new Handler() then
		// binds to the calling thread's Looper.
		handler = anchorView.getHandler();
		if (handler == null) {
			handler = new Handler();
		}
		
		// Views must be bound before initAnimations, whose listener uses topImage, bottomImage and
		// awardText, and before the glow drawable is read.
		bindViews();
		initAnimations();
		// The glow image's drawable in the layout must be an AnimationDrawable, or this cast
		// throws.
		frameDrawable = (AnimationDrawable)glowImage.getDrawable();
		frameDrawable.start();
		rayImage.startAnimation(scaleInAnim);
	}
	
	@Override
	public void showWithLayout(View anchorView, int layout) {
		LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
		View contentView = inflater.inflate(layout, null);
		setupPopup(anchorView, contentView);
	}

	@Override
	public void setupPopup(View anchorView, View contentView) {
		// Closes any earlier window before contentView, anchorView and popupWindow are replaced,
		// so the old window is not left open without a reference.
		dismiss();
		this.contentView = contentView;
		this.anchorView = anchorView;
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public void dismiss() {
		// 移除延迟队列里的任务。
		if (handler != null) {
			// Without this, a queued showTask could reopen the popup after it was closed, or an
			// old auto-dismiss could close a later one.
			handler.removeCallbacks(autoDismissTask);
			handler.removeCallbacks(showTask);
		}
		
		super.dismiss();
	}
	
    public void bindViews() {
    	topImage = (ImageView) contentView.findViewById(R.id.id_get_award_top_image);
		glowImage = (ImageView) contentView.findViewById(R.id.id_get_award_glow_image);
    	rayImage = (ImageView) contentView.findViewById(R.id.id_get_award_ray_image);
    	bottomImage = (ImageView) contentView.findViewById(R.id.id_get_award_bottom_image);
    	awardText = (StrokeTextView) contentView.findViewById(R.id.id_get_award_description_text);
    }
    
    public void initAnimations() {
    	// Durations are multiples of 40 ms: rotate 4000 ms, grow 560 ms, each scale 280 ms;
    	// fillAfter keeps every end state.
    	final int FRAME_TIME = 40;
    	
    	animSet = new AnimationSet(true);
        rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(FRAME_TIME* 100);
        rotateAnim.setFillAfter(true);
        growAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        growAnim.setDuration(FRAME_TIME * 14);
        growAnim.setFillAfter(true);
        
        animSet.addAnimation(rotateAnim);
        animSet.addAnimation(growAnim);
        
        scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(FRAME_TIME * 7);
        scaleAnim.setFillAfter(true);
        
        scaleInAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnim.setDuration(FRAME_TIME * 7);
        scaleInAnim.setFillAfter(true);
        // Timeline: the ray scales in for 280 ms, then 400 ms later the top and bottom images
        // animate, the text is set in a following message, and dismissal comes 3000 ms after that,
        // about 3.7 s in all.
        scaleInAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation arg0) {
				handler.postDelayed(new Runnable() {
					public void run() {
						topImage.startAnimation(animSet);
						bottomImage.startAnimation(scaleAnim);

						handler.post(new Runnable() {
							public void run() {
								awardText.setText("+ " + awardId + "\u79EF\u5206");
								awardText.setVisibility(View.VISIBLE);

								handler.postDelayed(autoDismissTask, 3000);
							}
						});

					}

				}, FRAME_TIME * 10);

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationStart(Animation arg0) {

			}

		});
    }

	/**
	 * Runnable that dismisses the dialog it was built with.
	 */
	static class DismissRunnable
		implements Runnable
	{

		final AwardDialog dialog;

		DismissRunnable(AwardDialog dialog)
		{
			this.dialog = dialog;
		}

		public void run()
		{
			dialog.dismiss();
		}
	}

	/**
	 * On end, shows the bottom image, sets and scales in the text, and starts the rotate-and-grow
	 * set on the top image; 0 is View.VISIBLE. scaleAnim and animSet must already exist, so
	 * initAnimations must run first.
	 */
	static class RevealAwardListener
		implements android.view.animation.Animation.AnimationListener
	{

		final AwardDialog dialog;

		RevealAwardListener(AwardDialog dialog)
		{
			this.dialog = dialog;
		}

		public void onAnimationEnd(Animation animation)
		{
			dialog.bottomImage.setVisibility(0);
			dialog.awardText.setVisibility(0);
			dialog.awardText.setText((new StringBuilder("+ ")).append(String.valueOf(dialog.awardId)).append("\u79EF\u5206").toString());
			dialog.awardText.startAnimation(dialog.scaleAnim);
			dialog.topImage.setVisibility(0);
			dialog.topImage.startAnimation(dialog.animSet);
		}

		public void onAnimationRepeat(Animation animation)
		{
		}

		public void onAnimationStart(Animation animation)
		{
		}
	}

	/**
	 * Posted task that calls showSuper rather than dismiss.
	 */
	static class ShowSuperRunnable
		implements Runnable
	{

		final AwardDialog dialog;

		ShowSuperRunnable(AwardDialog dialog)
		{
			this.dialog = dialog;
		}

		public void run()
		{
			dialog.showSuper();
		}
	}
}
