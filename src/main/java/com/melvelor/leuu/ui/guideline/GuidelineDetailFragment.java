/*
 * Shows one stored guideline in a web view. onCreate reads the game name and guideline id from the
 * bundle that createArguments fills. createContentView then builds the title bar and a
 * JavaScript-enabled WebView. Each onResume looks the guideline up in the local database by that
 * id and loads its detail URL, so the row must already be stored; the list screen stores rows
 * before a tap can open this screen.
 */
package com.melvelor.leuu.ui.guideline;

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
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.utils.Logger;

public class GuidelineDetailFragment extends CustomTitleFragment {

	private static final String logTag = GuidelineDetailFragment.class.getSimpleName();

	private WebView webView = null;
	private String gameName = " ";
	private long guidelineId = -1;
	private long gameId = -1;

	/**
	 * Back in the title bar finishes the whole hosting activity rather than popping a fragment.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	private String readGameName() {
		Bundle args = getArguments();
		// A single space is the fallback when there are no arguments or the name key is absent.
		String awardId = " ";

		if (args != null && args.containsKey(GuidelineListFragment.KEY_EXTRA_GAME_NAME)) {
			awardId = args
					.getString(GuidelineListFragment.KEY_EXTRA_GAME_NAME);
		}
		return awardId;
	}

	private long readGuidelineId() {
		Bundle args = getArguments();
		// -1 is kept when the id key is absent, and it is still passed on to the database lookup.
		long awardId = -1;

		if (args != null
				&& args.containsKey(GuidelineListFragment.KEY_EXTRA_GUIDE_LINE_ID)) {
			awardId = args
					.getLong(GuidelineListFragment.KEY_EXTRA_GUIDE_LINE_ID);
		}
		return awardId;
	}

	private void loadDetailPage() {
		Guidline data = loadGuidline();

		// Both the row and the view must exist; when either is missing, the page is left unloaded
		// and only an error is logged.
		if (data != null && webView != null) {
			webView.loadUrl(data.getDetailUrl());
			Logger.logDebug(logTag, "guid line url:" + data.getDetailUrl());
		} else {
			Logger.logError(logTag, "check fail!  guidline != null && mWebView != null");
		}

	}

	private Guidline loadGuidline() {
		DaoSession session = DatabaseSession.getSession(getActivity());
		// Looks the row up by primary key; an id with no stored row yields null, which
		// loadDetailPage checks for.
		return session.getGuidlineDao().load(guidelineId);
	}

	private void setupTitleBar() {

		String title = getActivity().getString(R.string.game_detail_title);
		CustomTitleOption opt = new CustomTitleOption.Builder()
				.setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
				.setTitle(title)
				.setLeftClickListener(backClickListener)
				.build();
		setTitleOption(opt);
	}

	/**
	 * Keys are shared with GuidelineListFragment; readGameName and readGuidelineId read the name
	 * and guideline id back.
	 */
	public static Bundle createArguments(String gameName, long guidelineId, long gameId) {
		Bundle args = new Bundle();
		args.putString(GuidelineListFragment.KEY_EXTRA_GAME_NAME, gameName);
		args.putLong(GuidelineListFragment.KEY_EXTRA_GUIDE_LINE_ID, guidelineId);
		args.putLong(GuidelineListFragment.KEY_EXTRA_GAME_ID, gameId);

		return args;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameName = readGameName();
		guidelineId = readGuidelineId();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setupTitleBar();
		// Inflated without attaching to the container, because the returned view is handed back to
		// the caller to place.
		webView = (WebView) inflater.inflate(R.layout.guidline_detail, container, false);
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
		// Runs on every resume, so coming back to this screen reloads the page from its start.
		loadDetailPage();
	}

}
