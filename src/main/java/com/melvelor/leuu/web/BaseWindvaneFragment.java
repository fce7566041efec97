/*
 * An abstract fragment that builds a WindVane hybrid web view as its content, sets up its settings
 * and client, and ties it to a native helper and a JavaScript plugin that subclasses supply.
 * createContentView runs initWebView, which calls onWebViewReady and then bindNativeHelper.
 * onActivityCreated then either starts loading or, when the page URL is empty, shows a custom
 * view. Back presses go to the page once its scripts report ready, and to web history before that.
 * The shared webView field is set in createContentView and destroyed and nulled in onDestroyView,
 * so it is usable only between those two calls.
 */
package com.melvelor.leuu.web;

import android.os.Bundle;
import android.taobao.windvane.cache.CacheManager;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.HybridWebViewClient;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.utils.Logger;

/**
 * 基础的带webview的fragment
 * 
 * */

public abstract class BaseWindvaneFragment extends CustomTitleFragment {

	/** webview */
	NativeWebView webView;

	/** webview回调 */
	private WvNativeHelper nativeHelper;

	protected abstract void startLoading();

	protected abstract String getPageUrl();

	protected abstract Class<? extends android.taobao.windvane.jsbridge.WVPlugin> getJsAgentClass();

	protected abstract String getJsAgentName();

	protected abstract WvNativeHelper createNativeHelper();

	public WebView getWebView() {
		return webView;
	}
	
	

	/**
	 * 执行标准返回操作 <br>
	 * 子类可以覆盖此方法实现部分逻辑 <br>
	 * 
	 * @return true：表示发生回退；false：不允许回退
	 */
	protected boolean goBackIfPossible() {
		boolean back = false;
		if (webView.canGoBack()) {
			Logger.verbose("defaultBackAction");
			webView.goBack();
			back = true;
		}
		return back;
	}

	protected abstract void onWebViewReady(WebView webView);

	private void initWebView() {
		// 初始化webview相关
		webView = new NativeWebView(getActivity());
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		CacheManager.getInstance().setCacheMode(10);

		WebSettings webSettings = webView.getSettings();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setSavePassword(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setDomStorageEnabled(true);
		// Caps the application cache at 1024 * 1024 * 8 = 8,388,608 bytes (8 MB).
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		// Application cache files go in the app's internal cache directory.
		String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webView.setHorizontalScrollBarEnabled(false); // 用于设置水平滚动条是否显示
		webView.setVerticalScrollBarEnabled(false);
		// 设置client
		webView.setWebViewClient(new HybridWebViewClient(getActivity()));
		// 设置webview相关哦之后对webview进行操作
		onWebViewReady(webView);
		// 绑定回调对象
		bindNativeHelper(createNativeHelper(), getJsAgentClass(),
				getJsAgentName());
	}

	private void releaseWebView() {
		destroyWebView();
	}

	private void destroyWebView() {
		ViewGroup viewParent = (ViewGroup) getActivity().findViewById(
				android.R.id.content);
		// Cleanup is skipped when the view is already null or the content root is missing, so a
		// second call does nothing.
		if (webView != null && viewParent != null) {
			// removeAllCookie acts on the process-wide CookieManager, so it clears cookies for
			// every web view in the app, not only this page.
			clearCookies();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	private void clearCookies() {
		CookieSyncManager.createInstance(getActivity());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * 默认绑定此jshelper
	 * */
	protected void bindNativeHelper(WvNativeHelper helper,
			Class<? extends android.taobao.windvane.jsbridge.WVPlugin> awardPage, String bottomDialog) {
		// The helper is kept both in this field and as the web view's tag, so handleBackKey and
		// page calls reach the same object. The web view must already exist, which initWebView
		// ensures.
		nativeHelper = helper;
		webView.setNativeHelper(nativeHelper);
		// The plugin class is registered under the given name, and pages call it by that name.
		WVPluginManager.registerPlugin(bottomDialog, awardPage, true);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// handleBackKey sees the key first, and the superclass gets it only when handleBackKey
		// returns false.
		return handleBackKey(keyCode) || super.handleKeyDown(keyCode, event);
	}

	protected boolean handleBackKey(int keyCode) {
		boolean onBackKeyComing = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Before the scripts are ready, back steps through web history and is consumed only if
			// a page was popped. After that, the page is told about the press and the key is
			// consumed whatever the page does.
			if (!nativeHelper.getJsIsReady()) {
				if (!goBackIfPossible()) {
					onBackKeyComing = false;
				} else {
					onBackKeyComing = true;
				}
			} else {
				nativeHelper.reportBackAction(webView);
				onBackKeyComing = true;
			}
			Logger.verbose("onBackKeyComing = " + onBackKeyComing);
		}
		return onBackKeyComing;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initWebView();
		return webView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (TextUtils.isEmpty(getPageUrl())) {
			// With no page URL, a view found by a fixed id becomes the custom view and nothing is
			// loaded.
			setCustomView(getView().findViewById(2131296389));
		} else {
			startLoading();
		}
	}

	public void loadUrl(final String url) {
		// Posting queues the load on the view's message queue, so this method can be called from
		// any thread.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// webView is non-null only between createContentView and onDestroyView, and pause and
		// resume rely on that order.
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseWebView();
	}

}
