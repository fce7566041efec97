package com.melvelor.leuu.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleActivity;

/**
 * 显示一个网页（intent extra "url"）的activity，带自定义标题栏 <br>
 * 子类可以替换webview（initWebView），并在webview跳转前截获url（handleAuthCallback、shouldOverrideUrlLoading）
 */
public abstract class WapBaseActivity extends CustomTitleActivity {

	protected WebView webView;

	protected void initWebView() {
		webView = new WebView(this);
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * @return true：url是登录回调并已处理，webview不再加载
	 */
	protected boolean handleAuthCallback(String url) {
		return false;
	}

	/**
	 * @return true：url已被子类处理，webview不再加载
	 */
	protected boolean shouldOverrideUrlLoading(String url) {
		return false;
	}

	/** 页面加载完成 */
	protected void onPageLoaded() {
	}

	/** 返回：先在网页历史中后退，没有历史时关闭 */
	protected void onBackClicked() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/** 加载出错后点击重试 */
	protected void onRetry() {
		webView.reload();
	}

	@Override
	public void onBackPressed() {
		onBackClicked();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWebView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return handleAuthCallback(url) || WapBaseActivity.this.shouldOverrideUrlLoading(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				onPageLoaded();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (errorPage != null) {
					errorPage.setErrorPageAction(description, getString(R.string.error_page_retry),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									errorPage.setVisibility(View.GONE);
									onRetry();
								}
							});
					errorPage.setVisibility(View.VISIBLE);
				}
			}
		});
		String url = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
}
