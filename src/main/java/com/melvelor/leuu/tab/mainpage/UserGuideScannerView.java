/*
 * First-run guide overlay that plays a scanning effect and counts from 0% to 100% over three
 * seconds. startScan restarts two frame animations taken from view backgrounds, then posts the
 * countdown timer and the scan view animation to the main handler. When the timer ends, the whole
 * view fades out over one second, hides itself, tells the listener and turns the main guide off in
 * PrefsManager. onFinishInflate must have run first, since it fills in the views and animations
 * used here.
 */
package com.melvelor.leuu.tab.mainpage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.PrefsManager;

public class UserGuideScannerView extends LinearLayout {

	public interface OnScannerListener {
		void onScanFinished();
	}

	ImageView scannerImage;
	TextView percentText;
	private AnimationDrawable scannerAnimation;
	private AnimationDrawable ringAnimation;
	OnScannerListener scanListener;
	Animation scanAnimation;

	CountDownTimer countDownTimer = new CountDownTimer(3000, 50) {

		@Override
		public void onTick(long millisUntilFinished) {
			if (percentText != null) {
				Logger.logVerbose("Mika", "time ontick " + millisUntilFinished);
				// Integer math truncates: 1500 ms left gives 100*1500/3000 = 50, and 2990 ms left
				// gives 100*10/3000 = 0.
				int progress = (int) (100 * (3000 - millisUntilFinished) / 3000);
				Logger.logVerbose("Mika", "time progress " + progress);
				percentText.setText(progress + "%");
			}
		}

		@Override
		public void onFinish() {
			percentText.setText("100%");
			AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
			alphaAnim.setDuration(1000);
			// Keeps the view at alpha 0 after the fade, so it doesn't flash back before being set
			// to GONE.
			alphaAnim.setFillAfter(true);
			startAnimation(alphaAnim);
			alphaAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					setVisibility(View.GONE);
					if (scanListener != null) {
						scanListener.onScanFinished();
					}
                    PrefsManager.getInstance().disableMainGuide();
				}
			});
		}
	};

	public UserGuideScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void startFrameAnimation() {
		if (scannerAnimation != null && scannerImage != null) {
			// AnimationDrawable.start does nothing while the animation is running, so stopping
			// first makes it restart from the first frame.
			if (scannerAnimation.isRunning()) {
				scannerAnimation.stop();
			}
			scannerAnimation.start();
		}
	}

	private void postScanStart() {
		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				countDownTimer.start();
				scannerImage.startAnimation(scanAnimation);
			}

		});
	}

	private void startRingAnimation() {
		if (ringAnimation != null) {
			if (ringAnimation.isRunning()) {
				ringAnimation.stop();
			}
			ringAnimation.start();
		}
	}

	public void startScan() {
		startFrameAnimation();
		startRingAnimation();
		postScanStart();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		scannerImage = (ImageView) findViewById(R.id.scanner_img);
		percentText = (TextView) findViewById(R.id.scanner_percent);
		scanAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.animation_scanner);
		// The backgrounds of scanner_img and scanner_ring must be AnimationDrawables, or these
		// casts throw.
		scannerAnimation = (AnimationDrawable) scannerImage.getBackground();
		ringAnimation = (AnimationDrawable) findViewById(R.id.scanner_ring)
				.getBackground();
	}

	public void setOnScannerListener(OnScannerListener listener) {
		this.scanListener = listener;
	}
}
