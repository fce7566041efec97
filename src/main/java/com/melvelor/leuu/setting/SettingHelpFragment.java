/*
 * Shows a web page in a WebView under a custom title bar. The title bar's left button closes the
 * activity and its right text opens the feedback screen. start packs a title and URL into a Bundle
 * and launches this fragment in FragmentContainerActivity. createContentView then inflates the
 * layout, wires the WebView callbacks, reads the Bundle back, builds the title and loads the URL.
 * A progress bar tracks loading, and the back key walks the WebView's history before the base
 * handler sees it.
 */
package com.melvelor.leuu.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.utils.Logger;

public class SettingHelpFragment extends CustomTitleFragment {

	private View rootView = null;
	private WebView webView = null;
	private String webUrl = null;
	private String pageTitle = null;
	/**
	 * Set in createContentView; every WebView callback below uses it without a null check, so they
	 * rely on that having run first.
	 */
	ProgressBar progressBar = null;


	/**
	 * 设置标题栏
	 */
	private void setupTitleBar() {
		// Uses pageTitle, so this must run after readArguments has filled it. A null title is
		// passed on unchanged.
		CustomTitleOption option = new CustomTitleOption.Builder()
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				})
				.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
				.setTitle(pageTitle)
				.setRightText(getString(R.string.feedback_title))
				.setRightClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FragmentContainerActivity.start(getActivity(), SettingsAdviceFragment.class, null);
					}
				})
				.build();
		setTitleOption(option);
	}

	/**
	 * 读取参数
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The casts expect the values stored by start; a missing key leaves null, and loadUrl
			// then skips loading.
			webUrl = (String) bundle.get("key_extra_web_url");
			pageTitle = (String) bundle.get("key_extra_title");
		}
	}

	/**
	 * 在主线程隐藏进度条
	 */
	final void hideProgressBar() {
		// The hide is posted to the main handler, so it runs on a later main-loop pass, after any
		// visibility change made before that pass.
		AligameApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 设置 WebView 的回调
	 */
	private void setupWebView() {
		webView.getSettings();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideProgressBar();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Logger.logWarn("Tobin", "mCurrentUrl sss=====" + url);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				hideProgressBar();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The base WebViewClient still handles the SSL error itself; this override only
				// adds hiding the bar.
				super.onReceivedSslError(view, handler, error);
				hideProgressBar();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Example: progress 40 shows the bar filled to 40 of its max 100, and progress 100
				// hides it.
				if(newProgress < 100){
					progressBar.setVisibility(View.VISIBLE);
				}else {
					progressBar.setVisibility(View.GONE);
				}
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * Both values go into the Bundle under the keys readArguments reads. A null or empty URL
	 * leaves the page blank because loadUrl ignores it.
	 */
	public static void start(Activity activity, String title, String webUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("key_extra_web_url", webUrl);
		bundle.putString("key_extra_title", title);
		FragmentContainerActivity.startTerminal(activity, SettingHelpFragment.class, bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		// Only the first back-key event with history available goes back and is consumed; a
		// repeated event or an empty history falls through to the base handler.
		if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			webView.goBack();
			return true;
		} else {
			return super.handleKeyUp(keyCode, event);
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.act_alliance_webpage, container, false);
		progressBar = (ProgressBar) rootView.findViewById(R.id.pb_default);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		webView = (WebView) rootView.findViewById(R.id.wv_default);
		// Callbacks are attached before any load so the first onPageStarted is seen. readArguments
		// must run before setupTitleBar and loadUrl, which read pageTitle and webUrl.
		setupWebView();
		readArguments();
		setupTitleBar();
		loadUrl(webUrl);
		return rootView;
	}

	public void loadUrl(String webUrl) {
		// webView is still null if this is called before createContentView; in that case, as with
		// an empty URL, nothing is loaded.
		if (TextUtils.isEmpty(webUrl) || webView == null) {
			return;
		}
		webView.loadUrl(webUrl);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webView != null){
			// Releases the WebView together with the fragment's view hierarchy.
			webView.destroy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
