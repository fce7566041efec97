/*
 * Wires ten buttons from the test layout to one click handler that dispatches by view id to
 * toolbar calls, service starts, network queries or dock drawer moves. onCreate sets the window
 * and layout first, then binds the views, which also builds the dock app center that onDestroy
 * releases. Each query goes through the shared TopManager with a callback whose error paths only
 * log. On success the top-apps query turns games into AppInfo rows and stores them, the guideline
 * query only logs, and the package query logs and then notifies favorites.
 */
package com.melvelor.leuu.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.mainpage.RecommendedGamesDo;
import com.melvelor.leuu.toolbar.netresp.AppGameInfoRspDo;
import com.melvelor.leuu.toolbar.netresp.GuideLineRspDo;
import com.melvelor.leuu.toolbar.service.AppScannerService;
import com.melvelor.leuu.toolbar.service.MemoryCleanService;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.widgets.dockappcenter.DockAppCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Manual test screen: each button triggers one toolbar action, service start or network request.
 */
public class ToolbarTestActivity extends Activity implements View.OnClickListener {
	/**
	 * Log tag shared by every callback and helper below.
	 */
	static final String TAG = ToolbarTestActivity.class.getSimpleName();

	/**
	 * Each button is looked up and given this activity as its click listener in bindViews; onClick
	 * tells them apart by view id, not by these fields.
	 */
	private Button showToolbarButton = null;
	private Button dockToolbarButton = null;
	private Button spareButton = null;
	private Button memoryCleanButton = null;
	private Button appScanButton = null;
	private Button recommendedGamesButton = null;
	private Button guideLineButton = null;
	private Button topAppsButton = null;
	private Button dockAppShowButton = null;
	private Button dockAppHideButton = null;

	/**
	 * Stays null until bindViews runs, and onDestroy calls release on it without a null check, so
	 * it depends on onCreate having completed bindViews.
	 */
	private DockAppCenter dockAppCenter = null;

	/**
	 * The app type is 2 for every entry built here.
	 */
	private AppInfo toAppInfo(RecommendedGamesDo.GameInfo gameInfo) {
		long appId = Long.valueOf(gameInfo.getId());
		String pkg = gameInfo.getPackageName();
		String name = gameInfo.getName();
		String desc = gameInfo.getDescription();
		String iconUrl = gameInfo.getIconUrl();
		String downloadUrl = gameInfo.getDownload_url();

		// Each field is copied across as read from the game info, with no defaults filled in for
		// missing values.
		AppInfo appInfo = new AppInfo();
		appInfo.setAppId(appId);
		appInfo.setPackageName(pkg);
		appInfo.setName(name);
		appInfo.setDescription(desc);
		appInfo.setIconUrl(iconUrl);
		appInfo.setDownloadUrl(downloadUrl);
		appInfo.setAppType(AppInfo.TYPE_RECOMMEND);
		return appInfo;
	}

	/**
	 * A null list is skipped. An empty list is still inserted and still triggers the favorite
	 * notification. insertOrReplaceInTx writes the whole list in one transaction, replacing the
	 * rows of games already stored (the dock's recommended games).
	 */
	private void saveAppInfos(List<AppInfo> appInfos) {
		if (appInfos != null) {
			DatabaseSession.getSession(ToolbarTestActivity.this)
					.getAppInfoDao().insertOrReplaceInTx(appInfos);
			if (ToolbarMgr.instance != null) {
				ToolbarMgr.instance.notifyFavoriteUpdated();
			}
		}
	}

	/**
	 * Needs the layout from setContentView to be in place, since every findViewById here reads
	 * from it; the casts assume each id is a Button in that layout.
	 */
	private void bindViews() {
		this.showToolbarButton = (Button) findViewById(R.id.show_toolbar_button);
		this.dockToolbarButton = (Button) findViewById(R.id.show_indicator_button);
		this.spareButton = (Button) findViewById(R.id.spare_button);
		this.memoryCleanButton = (Button) findViewById(R.id.memory_clean_button);
		this.appScanButton = (Button) findViewById(R.id.app_scan_button);
		this.recommendedGamesButton = (Button) findViewById(R.id.recommended_games_button);
		this.guideLineButton = (Button) findViewById(R.id.guideline_button);
		this.topAppsButton = (Button) findViewById(R.id.top_apps_button);
		this.dockAppShowButton = (Button) findViewById(R.id.dock_app_show_button);
		this.dockAppHideButton = (Button) findViewById(R.id.dock_app_hide_button);

		// All ten buttons share one listener, so adding a button means adding both the listener
		// call here and a case in onClick.
		this.showToolbarButton.setOnClickListener(this);
		this.dockToolbarButton.setOnClickListener(this);
		this.spareButton.setOnClickListener(this);
		this.memoryCleanButton.setOnClickListener(this);
		this.appScanButton.setOnClickListener(this);
		this.recommendedGamesButton.setOnClickListener(this);
		this.guideLineButton.setOnClickListener(this);
		this.topAppsButton.setOnClickListener(this);
		this.dockAppShowButton.setOnClickListener(this);
		this.dockAppHideButton.setOnClickListener(this);

		// Created here and released in onDestroy.
		dockAppCenter = new DockAppCenter(this);
		ViewGroup parentView = (ViewGroup) findViewById(R.id.dock_app_parent_view);
		// The dock is attached into the container from the layout, so that view must exist before
		// this call.
		dockAppCenter.attachTo(parentView);
	}

	private void requestAppGameInfo() {
		// The class given to the callback matches the cast in onSuccess, where the result object
		// is treated as a RecommendedGamesDo.
		TopCallback apiCallback = new TopCallback(RecommendedGamesDo.class) {
			@Override
			public void onError(TopRspError rspError) {
				Logger.logError(TAG, "error:" + rspError);
			}

			@Override
			public void onAuthError(TopRspError rspError) {
				Logger.logError(TAG, "onAuthError:" + rspError);
			}

			@Override
			public void onSuccess(JSONObject resp, Object e) {
				RecommendedGamesDo data = (RecommendedGamesDo) e;
				List<RecommendedGamesDo.GameInfo> gameInfoList = data
						.getGameInfoList();
				Logger.logError(TAG, "success:" + resp);

				// With no list in the response, nothing is saved.
				if (gameInfoList == null) {
					Logger.logDebug(TAG, "no recommend data!!");
				} else {
					// Games are converted in response order, so the stored rows follow the
					// server's order within the one transaction.
					List<AppInfo> appInfos = new ArrayList<AppInfo>();
					for (RecommendedGamesDo.GameInfo gameInfo : gameInfoList) {
						appInfos.add(toAppInfo(gameInfo));
						Logger.logInfo(TAG,
								"pkgName:" + gameInfo.getPackageName() + "  id:"
										+ gameInfo.getId());
					}
					saveAppInfos(appInfos);
				}

			}
		};
		// Asks for 4 games; the results are converted and stored.
		TopManager.getInstance().queryRecommendedGames(4, null, apiCallback);
	}

	private void requestGuideLines() {

		// Every parameter value is sent as a string, including the numeric page fields.
		Map<String, String> reqParams = new HashMap<String, String>();
		// Fixed test query: first page of 10 entries for one game id.
		reqParams.put("game_id", "10001");
		reqParams.put("curr_page", "1");
		reqParams.put("page_size", "10");
		TopCallback apiCallback = new TopCallback(GuideLineRspDo.class) {
			@Override
			public void onError(TopRspError rspError) {
				Logger.logError(TAG, "error:" + rspError);
			}

			@Override
			public void onAuthError(TopRspError rspError) {
				Logger.logError(TAG, "onAuthError:" + rspError);
			}

			@Override
			public void onSuccess(JSONObject resp, Object e) {
				Logger.logError(TAG, "success:" + resp);
				GuideLineRspDo data = (GuideLineRspDo) e;
				List<GuideLineRspDo.GuideLineItem> lineItems = data
						.getGuideLineList();
				// A missing list is skipped silently, so a successful response with no entries
				// logs only the success line.
				if (lineItems != null) {
					for (GuideLineRspDo.GuideLineItem item : lineItems) {
						Logger.logDebug(TAG, " summary:" + item.getSummary());
					}
				}

			}
		};
		TopManager.getInstance().queryGameGuideline(reqParams, apiCallback);
	}

	private void requestRecommendedGames() {

		Map<String, String> reqParams = new HashMap<String, String>();
		// This builder is only logged; the request sends packageName below.
		StringBuilder packageNames = new StringBuilder("com.test.test");
		packageNames.append(",");
		packageNames.append("com.test.ee");
		Logger.logInfo(TAG, "packageName:" + packageNames.toString());

		// One fixed comma-separated test list; unlike the builder above, this is the value
		// actually sent.
		String packageName = "com.test,com.testpackage,com.tencent.pao,com.tencent.JWX,com.aspire.mm,com.huawei.pisa.activity,com.melvelor.leuu.gamecenter,com.iflytek.cmcc,com.tencent.west,"
				+ "com.ophone.reader.ui,"
				+ "com.tencent.qqpimsecure,com.sina.weibog3,org.cocos2d.fishingjoy3,com.tencent.android.qqdownloader,com.flyfish.nodie,cn.com.fetion,com.taobao.windvane,com.sohu.inputmethod.sogou,"
				+ "com.bst.ncr,com.etao.kaka,com.chinamobile.cmccwifi,cn.emagsoftware.gamehall,com.autonavi.cmccmap,com.viewpagerindicator.sample,cn.cj.pe,com.yinhan.hunter.tx";

		// All package names go in one comma-separated parameter.
		reqParams.put("package_names", packageName);

		TopCallback apiCallback = new TopCallback(AppGameInfoRspDo.class) {
			@Override
			public void onError(TopRspError rspError) {
				Logger.logError(TAG, "error:" + rspError);
			}

			@Override
			public void onAuthError(TopRspError rspError) {
				Logger.logError(TAG, "onAuthError:" + rspError);
			}

			@Override
			public void onSuccess(JSONObject resp, Object e) {
				// Cast to the class given to this callback's constructor; the list may be null and
				// is checked before logging.
				AppGameInfoRspDo data = (AppGameInfoRspDo) e;
				List<AppGameInfoRspDo.GameInfo> gameInfoList = data.getGameInfoList();
				Logger.logError(TAG, "success:" + resp);
				if (gameInfoList != null) {
					for (AppGameInfoRspDo.GameInfo gameInfo : gameInfoList) {
						Logger.logInfo(TAG, "packageName:"
								+ gameInfo.getPackageName() + "  id:"
								+ gameInfo.getId());
					}
				}
				// Listeners are notified even when the list is null, once the toolbar manager exists.
				if (ToolbarMgr.instance != null) {
					ToolbarMgr.instance.notifyFavoriteUpdated();
				}
			}
		};
		TopManager.getInstance().queryGameInfo(reqParams, apiCallback);
	}

	/**
	 * Starts the scanner service by explicit class; repeated clicks each call startService again.
	 */
	private void startAppScanner() {
		Intent intent = new Intent(this, AppScannerService.class);
		startService(intent);
	}

	private void startMemoryClean() {
		Intent intent = new Intent(this, MemoryCleanService.class);
		startService(intent);
	}

	@Override
	public void onClick(View view) {
		// Case ids match the ids looked up in bindViews; an unknown id falls through to default
		// and does nothing.
		switch (view.getId()) {
		case R.id.show_toolbar_button:
			// ToolbarMgr may not exist yet; a null instance skips the action.
			if (ToolbarMgr.instance != null) {
				ToolbarMgr.instance.show();
			}
			break;
		case R.id.show_indicator_button:
			if (ToolbarMgr.instance != null) {
				ToolbarMgr.instance.showIndicator();
			}
			break;
		// Bound to a listener but has no action, so clicks are ignored.
		case R.id.spare_button:

			break;
		case R.id.memory_clean_button:
			startMemoryClean();
			break;
		case R.id.app_scan_button:
			startAppScanner();
			break;
		case R.id.recommended_games_button:
			requestRecommendedGames();
			break;
		case R.id.guideline_button:
			requestGuideLines();
			break;
		case R.id.top_apps_button:
			requestAppGameInfo();
			break;
		// Both dock buttons drive the drawer directly; no drawer state is kept in this activity,
		// so each click runs its call again.
		case R.id.dock_app_show_button:
			dockAppCenter.closeDrawer();
			break;
		case R.id.dock_app_hide_button:
			dockAppCenter.partlyOpenDrawer();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, since Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.toolbar_test_layout);

		// Runs after setContentView so the lookups find the inflated views.
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// Released before super so the dock views are freed while the activity is still alive.
		dockAppCenter.release();
		super.onDestroy();
	}
}
