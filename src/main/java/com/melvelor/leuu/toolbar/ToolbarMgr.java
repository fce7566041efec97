/*
 * Runs a single floating toolbar overlay: it builds the bar, indicator, speed and first-run guide
 * floating windows, starts the app monitor and scanner service, and relays configuration, game
 * enter/exit and settings changes to them. Game metadata is fetched from the network in batches of
 * 50 packages through the handler, and each response callback turns server records into stored
 * AppInfo rows via buildAppInfo and saveAppInfos. Settings are read from private shared
 * preferences and pushed to ToolbarPosHelper, whose singleton must exist before the floatings are
 * attached, which is why setUp fixes the order of its calls.
 */
package com.melvelor.leuu.toolbar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.task.events.StopGameEvent;
import com.melvelor.leuu.toolbar.floatingframework.activity.FloatingActivity;
import com.melvelor.leuu.toolbar.floatingframework.view.FloatingViewListener;
import com.melvelor.leuu.toolbar.floatingframework.widgets.FloatingFocusView.ITouchOutsideListener;
import com.melvelor.leuu.toolbar.netresp.AppGameInfoRspDo;
import com.melvelor.leuu.toolbar.netresp.AppGameInfoRspDo.GameInfo;
import com.melvelor.leuu.toolbar.service.AppMonitorMgr;
import com.melvelor.leuu.toolbar.service.AppScannerService;
import com.melvelor.leuu.toolbar.service.ToolbarUiService;
import com.melvelor.leuu.toolbar.ui.floating.bar.BarActivity;
import com.melvelor.leuu.toolbar.ui.floating.bar.FloatingBarManager;
import com.melvelor.leuu.toolbar.ui.floating.firstGuide.FirstGuideActivity;
import com.melvelor.leuu.toolbar.ui.floating.indicator.IndicatorActivity;
import com.melvelor.leuu.toolbar.ui.floating.speed.ToolbarSpeedActivity;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.PrefsManager;
import com.melvelor.leuu.utils.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolbarMgr {
	final static String TAG = ToolbarMgr.class.getSimpleName();
	/**
	 * Set once by initialize; the anonymous listener and saveAppInfos reach the manager through
	 * this field rather than through an outer reference.
	 */
	public static ToolbarMgr instance = null;
	private static String settingsName = "Setting_user_infos";
	Context context = null;

	private ToolbarSpeedActivity speedFloating = null;
	BarActivity barFloating = null;
	private IndicatorActivity indicatorFloating = null;
	private FirstGuideActivity firstGuideFloating = null;
	private FloatingBarManager barHelper = null;
	private boolean msgNoticeEnabled = true;
	private boolean autoDockEnabled = true;
	private AppMonitorMgr appScanner = null;
	/**
	 * Delay passed to showToastDelayed is in milliseconds; message code 1 carries the toast text.
	 */
	boolean pending = false;
	private FloatingViewListener floatingViewListener = new ToolbarViewListener(this);
	/**
	 * A touch outside the bar's view only closes the bar; the indicator and other floatings are
	 * left as they are.
	 */
	private ITouchOutsideListener touchOutsideListener = new ITouchOutsideListener() {
		@Override
		public void onTouchOutside() {
			ToolbarMgr.instance.hideBar();
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the manager, so
	 * both the delayed toast (code 1) and the batch request (code 2) run on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				toastInfo((String) msg.obj);
				break;
			case 2:
				HashMap<String, AppInfo> appInfos = (HashMap<String, AppInfo>) msg.obj;
				requestInBatches(appInfos);
			default:
				break;
			}
		}
	};

	/**
	 * Ceiling division with ints: for 120 apps and size 50, 120/50 is 2 and the remainder 20 adds
	 * one, giving 3 pages; 0 apps gives 0 pages.
	 */
	private int pageCount(int totolCount, int pageSize) {
		int count = totolCount / pageSize;
		if (totolCount % pageSize > 0) {
			count++;
		}
		return count;
	}

	private final int batchSize = 50;
	boolean batching = false;

	/**
	 * Splits the map into consecutive groups of batchSize by iteration order and sends one network
	 * request per group, so 120 packages become requests of 50, 50 and 20.
	 */
	void requestInBatches(HashMap<String, AppInfo> appInfos) {
		batching = true;
		int count = pageCount(appInfos.size(), batchSize);
		ArrayList<HashMap<String, AppInfo>> infoList = new ArrayList<HashMap<String, AppInfo>>();
		for (int i = 0; i < count; i++) {
			infoList.add(new HashMap<String, AppInfo>());
		}
		int i = 0;
		for (String pkgName : appInfos.keySet()) {
			// Index i/batchSize picks the group: entries 0 to 49 go to group 0, entries 50 to 99
			// to group 1, and so on.
			HashMap<String, AppInfo> info = infoList.get(i / batchSize);
			info.put(pkgName, appInfos.get(pkgName));
			i++;
		}
		for (HashMap<String, AppInfo> info : infoList) {
			requestGameInfo(info);
		}
	}

	/**
	 * Posts the map to the handler instead of requesting directly, so batching always starts on
	 * the handler's thread.
	 */
	public void scheduleGameInfo(HashMap<String, AppInfo> appInfos) {
		handler.obtainMessage(2, appInfos).sendToTarget();
	}

	/**
	 * Null or empty groups send nothing; otherwise the package names are joined with commas into
	 * the single package_names parameter.
	 */
	private void requestGameInfo(final HashMap<String, AppInfo> appInfos) {
		if ((appInfos != null) && (appInfos.size() > 0)) {
			Logger.logInfo(TAG, "getGameInfoFromInternet-->size:" + appInfos.size());
			Map<String, String> params = new HashMap<String, String>();
			StringBuilder sb = new StringBuilder();
			for (String pkgName : appInfos.keySet()) {
				sb.append(pkgName);
				sb.append(",");
			}
			// Drops the trailing comma; safe because the map is known to be non-empty here.
			String pkgNames = sb.substring(0, sb.length() - 1);
			Logger.logInfo(TAG, "packageName:" + pkgNames);
			params.put("package_names", pkgNames);

			TopManager.getInstance().queryGameInfo(params, new AppGameInfoCallback(this, AppGameInfoRspDo.class, appInfos));
		}
	}

	/**
	 * Merges two sources: package, activity and app type come from the locally detected AppInfo,
	 * while name, id, description, URLs, game-center id and menu come from the server record; a
	 * null game-center id is stored as 0.
	 */
	AppInfo buildAppInfo(GameInfo gameInfo, AppInfo appInfo) {
		Logger.logInfo(TAG, "packageName:" + gameInfo.getPackageName() + "  id:" + gameInfo.getId());
		AppInfo newAppInfo = new AppInfo();
		newAppInfo.setPackageName(appInfo.getPackageName());
		newAppInfo.setActivityName(appInfo.getActivityName());
		newAppInfo.setName(gameInfo.getName());
		newAppInfo.setAppId(Long.valueOf(gameInfo.getId()));
		newAppInfo.setAppType(appInfo.getAppType());
		newAppInfo.setDescription(gameInfo.getDescription());
		newAppInfo.setDownloadUrl(gameInfo.getDownloadUrl());
		newAppInfo.setIconUrl(gameInfo.getIcon());
		newAppInfo.setLastUpdatedTime(System.currentTimeMillis());
		newAppInfo.setH5GameCenterId(gameInfo.getGameCenterId() != null ? Long.valueOf(gameInfo.getGameCenterId())
				: 0L);
		newAppInfo.setMenu(gameInfo.getMenu());
		return newAppInfo;
	}

	/**
	 * The static instance stays set after stopping, so a later initialize call does not build a
	 * new manager.
	 */
	public static void stopToolbar() {
		if (instance != null) {
			instance.removeListeners();
			instance.appScanner.stop();
			instance.stopService();
		}
	}

	/**
	 * Later calls are ignored, including their context argument.
	 */
	public static void initialize(Context context) {
		if (instance == null) {
			instance = new ToolbarMgr(context);
			instance.setUp();
		}
	}

	private ToolbarMgr(Context context) {
		this.context = context;

	}

	/**
	 * Both flags default to true when no value is saved; the preference keys are the same strings
	 * as the broadcast actions sent by the notify methods.
	 */
	private void loadSettings() {
		SharedPreferences prefs = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
		this.msgNoticeEnabled = prefs.getBoolean("action_enable_msg_notice", true);
		this.autoDockEnabled = prefs.getBoolean("action_auto_dock_updated", true);
		if (ToolbarPosHelper.instance != null) {
			ToolbarPosHelper.instance.setAutoDockEnabled(autoDockEnabled);
		}
	}

	/**
	 * Clears the bar's data, moves it to the current toolbar position, and opens it only if it is
	 * not already visible.
	 */
	private void refreshFloating() {
		barFloating.setInitData(null);
		ToolbarPosHelper.instance.moveBarToCurrent();
		if (!barFloating.getFloatingViewContext().isShown()) {
			barFloating.showBar();
		}
	}

	/**
	 * A null AppInfo, meaning the package has no stored row, reports nothing.
	 */
	private void reportPlayTime(AppInfo appInfo, long playTime) {
		if (appInfo != null) {
			String gameId = String.valueOf(appInfo.getAppId());
			Logger.logInfo(TAG, "play game long than threshold: name:" + appInfo.getName() + "  pkgName:"
					+ appInfo.getPackageName() + " gameId:" + gameId + "  play time:" + playTime);
			new StopGameEvent(appInfo.getPackageName(), playTime).reportEvent();
		}
	}

	/**
	 * Writes the whole list in one transaction, replacing rows with the same key, then broadcasts
	 * the favorites change and refreshes the scanner's favorites.
	 */
	void saveAppInfos(List<AppInfo> appInfoList) {
		if (appInfoList != null) {
			DatabaseSession.getSession(context).getAppInfoDao().insertOrReplaceInTx(appInfoList);
			instance.notifyFavoriteUpdated();
		}
	}

	public static void startToolbarService(Context context) {
		Intent toolbarUiServiceIntent = new Intent(context, ToolbarUiService.class);
		context.startService(toolbarUiServiceIntent);
	}

	void toastInfo(String info) {
		Logger.logInfo(TAG, "toastInfoInternal:" + info);
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * ToolbarPosHelper must be initialised before createFloatings, which attaches views to its
	 * instance, and before loadSettings, which sets its auto-dock flag; listeners are added last
	 * because they need the bar.
	 */
	private void setUp() {
		ToolbarPosHelper.init(context);
		barHelper = new FloatingBarManager(context);
		createFloatings();
		appScanner = new AppMonitorMgr(context, this);
		appScanner.start();

		startScanService();

		loadSettings();
		addListeners();
	}

	private void stopService() {
		Intent intent = new Intent(context, ToolbarUiService.class);
		context.stopService(intent);
	}

	private boolean isFirstRun() {
		return PrefsManager.getInstance().isToolbarFirstGuide();
	}

	/**
	 * Floatings are created hidden; the guide exists only on first run, so every use of
	 * firstGuideFloating checks it for null.
	 */
	private void createFloatings() {
		speedFloating = new ToolbarSpeedActivity(context);
		barFloating = new BarActivity(context);
		indicatorFloating = new IndicatorActivity(context);

		if (isFirstRun()) {
			firstGuideFloating = new FirstGuideActivity(context);
			firstGuideFloating.startActivityNotShow();
		}

		barFloating.setDebug(false);
		indicatorFloating.setDebug(false);

		barFloating.startActivityNotShow();
		barFloating.getFloatingViewContext().setTouchOutsideListener(touchOutsideListener);
		speedFloating.startActivityNotShow();

		ToolbarPosHelper.instance.attach(barFloating.getFloatingViewContext(), indicatorFloating.getFloatingViewContext());
	}

	private void addListeners() {
		if (barFloating != null) {
			barFloating.getFloatingViewContext().addListener(floatingViewListener);
		}
	}

	private void removeListeners() {
		if (barFloating != null) {
			barFloating.getFloatingViewContext().removeListener(floatingViewListener);
		}
	}

	/**
	 * Snaps the position helper to an edge before the bar, indicator and optional guide react to
	 * the new configuration.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		ToolbarPosHelper.instance.snapToEdge();
		barFloating.onConfigurationChanged(newConfig);
		indicatorFloating.onConfigurationChanged(newConfig);

		if (firstGuideFloating != null) {
			firstGuideFloating.onConfigurationChanged(newConfig);
		}
	}

	public void onGameEnter(String pkgName) {
		Logger.logInfo(TAG, "Game app enter. pakcageName:" + pkgName);
	}

	/**
	 * Plays shorter than 60000 ms are ignored: 45000 returns here, while 90000 looks up the
	 * package row and reports the time.
	 */
	public void onGameExit(String pkgName, long playTime) {
		Logger.logInfo(TAG, "Game app exit. pakcageName:" + pkgName + "  playTime:" + playTime);
		if (playTime < 1000 * 60) {
			return;
		}
		AppInfo appInfo = DatabaseSession.getSession(context).getAppInfoDao().load(pkgName);
		reportPlayTime(appInfo, playTime);
	}

	public void startScanService() {
		// 1.to start monitor service
		Intent intent = new Intent(context, AppScannerService.class);
		context.startService(intent);
	}

	public void showToastDelayed(String msg, long delay) {
		Message message = handler.obtainMessage(1, msg);
		handler.sendMessageDelayed(message, delay);
	}

	public void resetUserInfo() {
		PrefsManager.getInstance().disableToolbarGuide();
	}

	public FloatingBarManager getBarHelper() {
		return barHelper;
	}

	public FloatingActivity getSpeedFloating() {
		return speedFloating;
	}

	public FloatingActivity getBarFloating() {
		return barFloating;
	}

	public FloatingActivity getIndicatorFloating() {
		return indicatorFloating;
	}

	/**
	 * Docks the indicator only while the bar is hidden, so the two are not shown docked together.
	 */
	public void showIndicator() {
		if (barFloating.isShow() == false) {
			indicatorFloating.dockIndicator();
		}
	}

	public void hideAll() {
		if (firstGuideFloating != null) {
			firstGuideFloating.hide();
		}

		speedFloating.hideWithoutAnimation();
		barFloating.hideWithoutAnimation();
		indicatorFloating.hideWithoutAnimation();
	}

	/**
	 * On first run with a guide, the indicator and bar are shown and the guide is shown last;
	 * otherwise only the indicator is shown.
	 */
	public void show() {
		StatisticsManager.enterPage("toolbar");
		if (isFirstRun() && firstGuideFloating != null) {
			indicatorFloating.show();
			refreshFloating();
			firstGuideFloating.show();
		} else {
			indicatorFloating.show();
		}
	}

	public boolean isBarShowing() {
		return barFloating.isShow();
	}

	public void hideBar() {
		barFloating.hideWithoutAnimation();
	}

	public boolean isMsgNoticeEnabled() {
		return msgNoticeEnabled;
	}

	public void onIdle() {
	}

	/**
	 * Toggles on visibility: a visible bar is reset and its items hidden, a hidden bar is
	 * refreshed and opened.
	 */
	public void onToolbarIconClick() {
		if (barFloating.getFloatingViewContext().isShown()) {
			StatisticsManager.trackButtonClick("toolbar-icon-dkzmr");
			resetBarData();
		} else {
			StatisticsManager.trackButtonClick("toolbar-icon-mrzdk");
			refreshFloating();
		}
	}

	public void resetBarData() {
		barFloating.setInitData(null);
		ToolbarPosHelper.instance.moveBarToCurrent();
		if (barFloating.getFloatingViewContext().isShown()) {
			barFloating.hideToolbarItems();
		}
	}

	/**
	 * Broadcasts the change and then rereads preferences so the cached flag and ToolbarPosHelper
	 * follow the saved value.
	 */
	public void notifyAutoDockUpdated() {
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent("action_auto_dock_updated"));
		loadSettings();
	}

	public void notifyMsgNoticeUpdated() {
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent("action_enable_msg_notice"));
		loadSettings();
	}

	public void notifyFavoriteUpdated() {
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent("action_favorite_app_updated"));
		appScanner.refreshFavorites();
	}
}
