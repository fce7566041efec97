/*
 * Shows one stored guide in a WebView. The id passed in the arguments under "detail_id" is read on
 * creation. Each time the fragment resumes, the matching row is loaded from the local guide table
 * and its detail URL is opened. Nothing here fetches the row from the network, so the table must
 * still hold it.
 */
package com.melvelor.leuu.toolbar.ui.normal.guidline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.DaoSession;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Guidline;
import com.melvelor.leuu.toolbar.ui.normal.widget.TbCommonTitleFragment;
import com.melvelor.leuu.utils.Logger;

import java.util.List;

public class TbGuildlineDetailFragment extends TbCommonTitleFragment {

	private static final String TAG = TbGuildlineDetailFragment.class
			.getSimpleName();

	/**
	 * Stays -1 when the argument is missing.
	 */
	private long detailId = -1;
	private WebView webView = null;

	/**
	 * 
	 * <p>
	 * 加载攻略详情页
	 */
	private void loadDetailPage() {

		 Guidline guidline = loadGuidline();
		if (guidline != null && webView != null) {
			webView.loadUrl(guidline.getDetailUrl());
			Logger.logDebug(TAG, "guid line url:" + guidline.getDetailUrl());
		} else {
			Logger.logError(TAG, "check fail!  guidline != null && mWebView != null");
		}
	}

	private void readDetailId() {
		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey("detail_id")) {
			detailId = arguments.getLong("detail_id");
		}
		Logger.logDebug(TAG, "guidline id:" + detailId);
	}

 

	private Guidline loadGuidline() {
		
		DaoSession session = DatabaseSession.getSession(getActivity());
		// Logs every stored id before the primary-key lookup. greenDAO's load returns null when no
		// row matches, which leads to the error branch in loadDetailPage.
		List<Guidline> gln = session.getGuidlineDao().loadAll();
		for(Guidline g : gln){
			Logger.logError(TAG, "guidline:" + g.getGuidlineId());
		}
		return session.getGuidlineDao().load(detailId);
	}
	
 

	@Override
	public boolean isCloseButtonShown() {

		return true;
	}

	@Override
	public String getTitle() {

		return "攻略详情";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		readDetailId();
	}

	@Override
	public boolean isLeftButtonVisible() {

		return true;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = (WebView) inflater.inflate(
				R.layout.fragment_tb_guidline_detail_view, container, false);
		// JavaScript is enabled. The client returns the default, so links load inside this
		// WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.setClickable(false);
		return webView;
	}

	@Override
	public void onResume() {

		super.onResume();
		// The URL is reloaded on every resume, so coming back to the fragment starts the page
		// over.
		loadDetailPage();
	}

 

}
