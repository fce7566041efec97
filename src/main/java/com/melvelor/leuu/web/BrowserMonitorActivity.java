/*
 * An abstract activity that reads a watched URL prefix and a source type from its launch intent,
 * then checks each URL the page tries to load against that prefix. On a match it calls
 * onMonitorUrlMatched and returns true.
 */
package com.melvelor.leuu.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvelor.leuu.utils.Logger;

/**
 * 继承此类可以监听url的请求
 * 
 * */

public abstract class BrowserMonitorActivity extends WapBaseActivity {

	private String monitorUrl = null;
	
	protected int fromType;

	/**
	 * 在oncreate中调用
	 * */
	private void parseIntent(Intent intent) {
		if (intent != null) {
			monitorUrl = intent.getStringExtra("m_u_k");
			// This is 0 when the intent has no "from" extra.
			fromType  = intent.getIntExtra("from", 0);
		}
	}

	@Override
	protected boolean shouldOverrideUrlLoading(String url) {
		Logger.debug("BrowserMonitorActivity decode url = " + Uri.decode(url));
		Logger.debug("BrowserMonitorActivity url = " + url);
		boolean matched = false;
		// This is a plain prefix test: with prefix "pay/done", "pay/done?x=1" matches. An empty
		// prefix or an empty URL never matches.
		if (!TextUtils.isEmpty(monitorUrl) && !TextUtils.isEmpty(url)
				&& url.startsWith(monitorUrl)) {
			// url匹配
			onMonitorUrlMatched();
			matched = true;
		}
		return matched;
	}

	protected abstract void onMonitorUrlMatched();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent(getIntent());
	}

}
