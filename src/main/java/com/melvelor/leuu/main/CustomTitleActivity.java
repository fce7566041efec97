/*
 * Wraps every subclass screen in a shared title-bar frame. onCreate inflates that frame into
 * rootView, installs it as the real window content, and then looks up the title text, the back
 * button and the back tap area inside it. The final setContentView overloads no longer replace the
 * window content: they hand the subclass view to initContentView together with rootView.
 * Subclasses must therefore call super.onCreate before setting their own layout.
 */
package com.melvelor.leuu.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvelor.leuu.R;

public class CustomTitleActivity extends BaseActivity {
	protected TextView titleView;

	protected Button backButton;

	protected View backClickView;

	protected ViewGroup rootView;

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the activity.
	 */
	protected Handler handler = new Handler();

	public void setBackButtonBackground(int resResId) {
		if (null != backButton) {
			backButton.setBackgroundResource(resResId);
		}
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with a null parent, so the frame's own root layout params from XML are not
		// applied. It must exist before any setContentView call, because those overloads do
		// nothing while rootView is null.
		rootView = (ViewGroup) LayoutInflater.from(this).inflate(2130903064, null);
		super.setContentView(rootView);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (Button) findViewById(R.id.btn_back);
		backClickView = findViewById(R.id.fl_back);
		// The tap area is optional in the layout; when present, tapping it runs the normal back
		// handling.
		if (null != backClickView) {
			backClickView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	public final void setContentView(int layoutResID) {
		if (null != rootView) {
			// The view is inflated against rootView so its layout params resolve there, but
			// attachToRoot is false, so initContentView receives it still detached.
			initContentView(rootView, LayoutInflater.from(getActivity()).inflate(layoutResID, rootView, false));
		}
	}

	@Override
	public final void setContentView(View view) {
		if (null != rootView) {
			initContentView(rootView, view);
		}
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		if (null != rootView) {
			initContentView(rootView, view, params);
		}
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}
}
