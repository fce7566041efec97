package com.melvelor.leuu.gamecenter.main;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.web.NativeWebView;

/**
 * Title bar over a web page (the URL is getPageName()) whose script reaches GcNativeHelper through
 * the JS agent the subclass names.
 */
public abstract class GcWindvaneFragment extends CustomTitleFragment {

	private NativeWebView webView;
	private GcNativeHelper nativeHelper;
	private CustomTitleOption titleOption;

	protected abstract String getJsAgentName();

	protected abstract Class<? extends android.taobao.windvane.jsbridge.WVPlugin> getJsAgentClass();

	protected abstract GcNativeHelper createNativeHelper();

	protected abstract GcNativeHelper.OnCallLoginListener createLoginListener();

	/**
	 * May be called before the view exists; the option is then applied once the title bar is built.
	 */
	@Override
	public void setTitleOption(CustomTitleOption option) {
		titleOption = option;
		if (titleView != null) {
			super.setTitleOption(option);
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (titleOption != null) {
			super.setTitleOption(titleOption);
		}
		webView = new NativeWebView(getActivity());
		webView.setWebViewClient(new WebViewClient());
		nativeHelper = createNativeHelper().initGcNativeHelper(getActivity(), webView, createLoginListener());
		nativeHelper.setQuitListener(new GcNativeHelper.OnBackListener() {
			@Override
			public void onBack() {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					getActivity().finish();
				}
			}

			@Override
			public void onQuit() {
				getActivity().finish();
			}
		});
		webView.setNativeHelper(nativeHelper);
		WVPluginManager.registerPlugin(getJsAgentName(), getJsAgentClass(), true);
		webView.loadUrl(getPageName());
		return webView;
	}

	public String getSource() {
		return getFrom();
	}

	public GcNativeHelper getNativeHelper() {
		return nativeHelper;
	}

	/**
	 * The page asked for a user and there is none (or the session expired): sign in again.
	 */
	protected void handleLoginFailure() {
		requestLogin();
	}

	/**
	 * Back goes to the page's script once it is ready, else to the web history.
	 * 
	 * @return true when the key was used here
	 */
	public boolean handleKeyDown(int keyCode) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (nativeHelper.getJsIsReady()) {
			nativeHelper.reportBackAction();
			return true;
		}
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return handleKeyDown(keyCode);
	}

	protected void onPageResume() {
		nativeHelper.reportGoFrontGroud();
	}

	protected void onPagePause() {
		nativeHelper.reportGoBackGroud();
	}

	protected void resumeWebView() {
		webView.onResume();
	}

	protected void pauseWebView() {
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		onPageResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		onPagePause();
	}

	@Override
	public void onDestroyView() {
		nativeHelper.reportPageQuit();
		nativeHelper.releaseAgent();
		webView.destroy();
		super.onDestroyView();
	}
}
