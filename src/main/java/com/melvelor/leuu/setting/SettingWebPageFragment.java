/*
 * Displays a URL in a WebView under a title bar that has only a back icon, which finishes the host
 * activity. Callers use start, which stores the title and URL in a Bundle and opens this fragment
 * through FragmentContainerActivity. createContentView inflates the shared web layout, installs
 * the WebView callbacks, reads the Bundle, builds the title and loads the URL. Page start and
 * progress under 100 show the progress bar; finishing, errors, SSL errors and progress 100 hide
 * it. The back key steps through WebView history before the base handler sees it.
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

public class SettingWebPageFragment extends CustomTitleFragment {

	private View rootView = null;
	private WebView webView = null;
	private String webUrl = null;
	private String pageTitle = null;
	/**
	 * Assigned in createContentView; the WebView callbacks touch it directly, so they depend on it
	 * having been set.
	 */
	ProgressBar progressBar = null;


	/**
	 * 设置标题栏
	 */
	private void setupTitleBar() {
		// Uses pageTitle, so this must run after readArguments. A null title is passed on
		// unchanged.
		CustomTitleOption option = new CustomTitleOption.Builder()
				.setLeftClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				})
				.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
				.setTitle(pageTitle)
				.build();
		setTitleOption(option);
	}

	/**
	 * 读取参数
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key leaves the field null; a null URL is then skipped by loadUrl, and a
			// null title goes to the title bar as is.
			webUrl = (String) bundle.get("key_extra_web_url");
			pageTitle = (String) bundle.get("key_extra_title");
		}
	}

	/**
	 * 在主线程隐藏进度条
	 */
	final void hideProgressBar() {
		// Posting defers the hide to a later pass of the main loop, so it can be called from any
		// WebView callback thread.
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
				// The base class still decides how the SSL error is handled; only the bar is
				// hidden here.
				super.onReceivedSslError(view, handler, error);
				hideProgressBar();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// For example, 60 keeps the bar visible at 60 of 100, and 100 hides it even before
				// onPageFinished arrives.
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
	 * The title and URL travel in the Bundle under the same keys that readArguments reads back.
	 */
	public static void start(Activity activity, String title, String webUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("key_extra_web_url", webUrl);
		bundle.putString("key_extra_title", title);
		FragmentContainerActivity.startTerminal(activity, SettingWebPageFragment.class, bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		// History navigation consumes only a non-repeated back event; otherwise, or with no
		// history, the base handler decides.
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
		// Callbacks are installed before loading so the first page start is caught, and the
		// arguments are read before the title and URL are used.
		setupWebView();
		readArguments();
		setupTitleBar();
		loadUrl(webUrl);
		return rootView;
	}

	public void loadUrl(String webUrl) {
		// Returns quietly on a null or empty URL, or when the view has not been created yet.
		if (TextUtils.isEmpty(webUrl) || webView == null) {
			return;
		}
		webView.loadUrl(webUrl);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webView != null){
			// Frees the WebView when the fragment's view goes away.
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
