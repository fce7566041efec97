/*
 * A native object bound to a web view that records whether the page's scripts are ready and passes
 * the page's back and quit requests to an optional listener. The fragment's back handling reads
 * getJsIsReady and calls reportBackAction. reportBackAction queues a call to the page's
 * jsUserClickBack function on the web view. The listener is held until releaseAgent clears it,
 * after which jsBack and jsQuit do nothing.
 */
package com.melvelor.leuu.web;

import android.text.TextUtils;
import android.webkit.WebView;

import com.melvelor.leuu.gamecenter.main.GcNativeHelper;
import com.melvelor.leuu.gamecenter.utils.GcJsUtils;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

/**
 * wv 本地方法
 * */

@DonotObfuscateClass
public class WvNativeHelper {

	public boolean getJsIsReady() {
		return mJsIsReady;
	}

	public void setJsIsReady(boolean mJsIsReady) {
		this.mJsIsReady = mJsIsReady;
	}

	/** 执行返回操作流程中接受结果回调 */
	private GcNativeHelper.OnBackListener mQuitListener;

	/** js已经准备好 */
	private boolean mJsIsReady;
	
	public void ctrlStatistic(String buttonName){
		StatisticsManager.trackButtonClick(buttonName);
	}
	
	/**
	 * 返回键按下
	 * */
	public void jsBack() {
		if( mQuitListener != null){
			mQuitListener.onBack();
		}
	}
	
	/**
	 * 退出
	 * */
	public void jsQuit() {
		if (mQuitListener != null) {
			mQuitListener.onQuit();
		}
	}

	protected void loadUrl(final WebView webview, final String url) {
		// An empty script or a null view is ignored, and any exception from posting or loading is
		// caught and not passed on.
		if (TextUtils.isEmpty(url) || (webview == null)) {
			return;
		}
		try {
			webview.post(new Runnable() {

				@Override
				public void run() {
					try {
						if (webview != null) {
							webview.loadUrl(url);
						}
					} catch (Exception e) {
						// ignore
					}
				}
			});
		} catch (Exception e) {
			Logger.info(e.toString());
		}
	}

	public void releaseAgent() {
		mQuitListener = null;
	}

	/**
	 * 点击返回时通知js <br>
	 */
	public void reportBackAction(WebView webview) {
		Logger.verbose("reportBackAction");
		loadUrl(webview, GcJsUtils.makeJsStr("jsUserClickBack()"));
	}

	public void setQuitListener(GcNativeHelper.OnBackListener listener) {
		mQuitListener = listener;
	}
}
