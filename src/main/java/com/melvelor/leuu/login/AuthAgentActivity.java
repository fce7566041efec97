/*
 * Runs an app-to-app sign-in. On creation it opens the companion app through
 * TbAuthManager.openTaobao and waits for that app to send back a callback intent. It then
 * exchanges the callback URL for a session, reports the result to Login's listeners and closes.
 * Resumes are counted, so coming back without a callback also closes the screen.
 */
package com.melvelor.leuu.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvelor.leuu.main.BaseActivity;
import com.melvelor.leuu.utils.Logger;

public class AuthAgentActivity extends BaseActivity {

	private boolean hasNewIntent = false;
	private int resumeState = 1;
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, AuthAgentActivity.class));
	}
	
	/**
	 * With an empty URL the screen closes and no listener is notified. Otherwise authorizeFromUrl
	 * runs on a new thread, and listeners are called on that worker thread, not the main thread.
	 */
	public void getFileName(final String url) { 
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int result = TbAuthManager.getInstance().authorizeFromUrl(url);
				Login.notifyLoginResult(result);
				finish();
			}
		}).start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TbAuthManager.getInstance().openTaobao(this); 
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.verbose("auth onNewIntent");
		if (null != intent) {
			// This is set before authorization starts, so a following onResume keeps the screen
			// open while the worker thread runs.
			hasNewIntent = true;
			getFileName(intent.getDataString());
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// the first resume follows onCreate; a later one without a callback intent closes the screen
		if (resumeState == 1) {
			resumeState++;
		} else {
			if (!hasNewIntent) {
				finish();
			}
		}
	}
}
