package com.melvelor.leuu.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * First-run intro: three scenes drawn by WelcomeView. Mode 0 (from the splash) ends in the main
 * tabs; mode 1 (replayed from Settings) just closes.
 */
public class WelcomeActivity extends Activity {

	public static void start(Activity activity, int mode) {
		Intent intent = new Intent(activity, WelcomeActivity.class);
		intent.putExtra("mode", mode);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Scene and ArcRingDrawer read these when their classes initialise, so they are set first.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ScreenConfig.screenWidth = metrics.widthPixels;
		ScreenConfig.screenHeight = metrics.heightPixels;
		ScreenConfig.scaleX = ScreenConfig.screenWidth / (float) ScreenConfig.designWidth;
		ScreenConfig.scaleY = ScreenConfig.screenHeight / (float) ScreenConfig.designHeight;
		BitmapLoader.setResources(getResources());
		BitmapLoader.initDecodeOptions();

		setContentView(new WelcomeView(this, getIntent().getIntExtra("mode", 0) == 1));
	}
}
