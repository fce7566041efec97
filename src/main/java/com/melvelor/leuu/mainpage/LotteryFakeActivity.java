/*
 * Shows a titled screen whose whole content is one full-screen image with a fixed background
 * drawable, and fades out when it finishes.
 */
package com.melvelor.leuu.mainpage;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleActivity;

/**
 * 假数据大赢家。
 */
public class LotteryFakeActivity extends CustomTitleActivity {

	@Override
	public void finish() {
		// The transition must be set right after finish; 0 gives the screen beneath no enter
		// animation, while fade_out plays on this one.
		super.finish();
		// 淡出。
		this.overridePendingTransition(0, R.anim.fade_out);// 切换动画
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("大赢家");
		setBackButtonBackground(R.drawable.icon_back);
		ImageView imageView = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT
        );
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(R.drawable.secret_dark1);
		setContentView(imageView);
	}
	
	
	
}
