/*
 * Serves page script calls on the award page by forwarding them to the AwardWvNativeHelper
 * attached to the calling web view.
 */
package com.melvelor.leuu.lottery;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallback;
import android.webkit.WebView;

import com.melvelor.leuu.web.NativeWebView;
import com.melvelor.leuu.web.WvNativeAgent;

public class AwardWvNativeAgent extends WvNativeAgent {

	/**
	 * Assumes the web view is a NativeWebView whose helper is an AwardWvNativeHelper; any other
	 * setup throws ClassCastException.
	 */
	private AwardWvNativeHelper getRegisterNativerHelper(WebView webView) {
		NativeWebView nativeWebView = (NativeWebView) webView;
		return (AwardWvNativeHelper) nativeWebView.getNativeHelper();
	}

	@Override
	public void goBack(String args, WVCallback callback, final Context context, final WebView webView) {
		getRegisterNativerHelper(webView).jsBack();
	}

	@Override
	public void goHome(String args, WVCallback callback, final Context context, final WebView webView) {
		getRegisterNativerHelper(webView).jsQuit();
	}

	/**
	 * Parses the score text and stores it as the user's point. Any exception, such as
	 * NumberFormatException for "12a", is swallowed, so the point stays unchanged.
	 */
	public void wvAwardUpdateScore(String scoreStr, WVCallback callback, final Context context,
			final WebView webView) {
		try {
			getRegisterNativerHelper(webView).awardUpdateScore(Integer.valueOf(scoreStr));
		} catch (Exception ignored) {
		}
	}

	@Override
	public void wvReportTaskAction(String args, WVCallback callback, Context context, WebView webView) {
		// The base reporting runs first; only the exact text DrawEvent adds the cjym-cj statistic.
		super.wvReportTaskAction(args, callback, context, webView);
		if ("DrawEvent".equals(args)) {
			getRegisterNativerHelper(webView).ctrlStatistic("cjym-cj");
		}
	}

}
