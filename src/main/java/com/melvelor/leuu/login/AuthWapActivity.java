/*
 * Web fallback for sign-in. The authorize page loads in a full-screen WebView. When the base class
 * passes in a URL starting with the custom callback prefix, that URL is exchanged for a session in
 * an AuthAsyncTask. The result goes to Login's listeners and the screen closes.
 */
package com.melvelor.leuu.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.web.WapBaseActivity;

public class AuthWapActivity extends WapBaseActivity {

	/**
	 * The context is cast to Activity for the transition animation, so callers must pass an
	 * Activity. An empty URL or a null context starts nothing.
	 */
	public static void start(Context ctx, String url) {
		if (TextUtils.isEmpty(url) || ctx == null) {
			return;
		}

		Intent intent = new Intent(ctx, AuthWapActivity.class);
		intent.putExtra("url", url);
		ctx.startActivity(intent);
		((Activity) ctx).overridePendingTransition(R.anim.zoom_enter_fade,
                R.anim.zoom_enter_fade_v2);
	}
	@Override
	protected boolean handleAuthCallback(String url) {
		// The prefix must match the one startWebAuth put into the authorize URL. Any other URL
		// returns false and is left alone.
		if (!TextUtils.isEmpty(url)
				&& url.startsWith("gamecenter://oauth.m.taobao.com/callback?")) {
			new AuthAsyncTask(0, new AuthAsyncTask.AuthTaskFinishedListener() {

				@Override
				public void onAuthTaskFinished(int result) {
					Login.notifyLoginResult(result);
					finish();
				}
			}).execute(new String[] { url });
			return true;
		}
		return false;
	}
	@Override
	protected void initWebView() {
		webView = new WebView(this);
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.zoom_exit_fade);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.bundle_login_authorization);
	}

}
