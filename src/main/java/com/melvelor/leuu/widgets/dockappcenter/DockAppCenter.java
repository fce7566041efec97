/*
 * Runs a bottom dock drawer listing locally known games plus up to four recommended ones, and
 * turns taps into launching, downloading, claiming an award or opening the game center. attachTo
 * inflates the drawer into a parent, then initDrawer wires drawer listeners, fills the pager from
 * the AppInfo table, registers a local receiver and asks the server for recommendations. Server
 * results are written back to the table, and each "action_favorite_app_updated" broadcast rebuilds
 * the list through refreshApps. Drawer open and close events rotate the handle arrow and switch
 * pager paging on or off, and release unregisters the receiver and clears the download view cache.
 */
package com.melvelor.leuu.widgets.dockappcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.AppInfoDao$Properties;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.gamecenter.dockappcenter.AppDownloadManager;
import com.melvelor.leuu.gamecenter.main.GcContainerActivity;
import com.melvelor.leuu.mainpage.RecommendedGamesDo;
import com.melvelor.leuu.mainpage.RecommendedGamesDo.GameInfo;
import com.melvelor.leuu.task.AppTaskStatus;
import com.melvelor.leuu.task.events.StartGameEvent;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Dock 推广中心
 */

public class DockAppCenter implements SemiClosedDrawer$OnDrawerCloseListener, SemiClosedDrawer$OnDrawerFullCloseListener,
		SemiClosedDrawer$OnDrawerOpenListener {
	final static String TAG = DockAppCenter.class.getSimpleName();
	Context context = null;
	private Animation showAnimation, hideAnimation;
	private SemiClosedDrawer drawer = null;
	private DockIndicatorViewPager indicatorPager = null;
	private DockAppAdapter adapter = null;
	/**
	 * Arrow view inside the drawer handle; it is null until initDrawer runs, which the rotate
	 * methods check for.
	 */
	private View drawerHandle = null;
	private GetAwardListener awardListener = null;
	/**
	 * Passed to every adapter that setAdapter installs.
	 */
	private AppTaskStatus taskStatus = null;
	/**
	 * Holds the view whose tap started each download, keyed by package name; it is created in
	 * initDrawer.
	 */
	private DockAppViewCache downloadListener = null;

    public static interface GetAwardListener {
		void getAward();
	}

	/**
	 * Local broadcasts with this action rebuild the dock list; registration happens in initDrawer
	 * and is undone in release.
	 */
	private IntentFilter filter = new IntentFilter("action_favorite_app_updated");
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logDebug(TAG, "ACTION_APP_INFO_UPDATED on Received");
			refreshApps();
		}
	};

	public DockAppCenter(Context context) {
		this.context = context;
	}

	/**
	 * Routes taps by the id of the clicked child. The icon background goes to handleAppClick and
	 * the action button to onAppClicked; any other id is ignored.
	 */
	private DockAppGridItem.GridItemOnClickListener gridClickListener = new DockAppGridItem.GridItemOnClickListener() {
		@Override
		public void onClick(AppInfo appInfo, DockAppGridItem item, View clickView) {
			Logger.logInfo(TAG, "onClicked: appInfo:" + appInfo.getName());
			switch (clickView.getId()) {
			case R.id.ll_item_icon_bg: {
				Logger.logDebug(TAG, "onClick icon");
				handleAppClick(appInfo);
			}
				break;
			case R.id.btn_item_action: {
				Logger.logDebug(TAG, "onClick start");
				DockAppCenter.this.onAppClicked(appInfo, clickView);
			}
				break;
			}
		}
	};
	/**
	 * Builds an unsaved TYPE_RECOMMEND row from a server game; Long.valueOf throws
	 * NumberFormatException when the id text is not a decimal long.
	 */
	private AppInfo toAppInfo(GameInfo game) {
		long appId = Long.valueOf(game.getId());
		String packageName = game.getPackageName();
		String name = game.getName();
		String description = game.getDescription();
		String iconUrl = game.getIconUrl();
		String downloadUrl = game.getDownload_url();

		AppInfo appInfo = new AppInfo();
		appInfo.setAppId(appId);
		appInfo.setPackageName(packageName);
		appInfo.setName(name);
		appInfo.setDescription(description);
		appInfo.setIconUrl(iconUrl);
		appInfo.setDownloadUrl(downloadUrl);
		appInfo.setAppType(AppInfo.TYPE_RECOMMEND);
		return appInfo;
	}

	/**
	 * Icon taps act only on local games, which launch, and on the download-more entry, which opens
	 * the game center; recommended entries do nothing here.
	 */
	private void handleAppClick(AppInfo appInfo) {
		int appType = appInfo.getAppType();
		long downloadedId = (appInfo.getDownloadedId() != null ? appInfo.getDownloadedId() : -1);
		switch (appType) {
		case AppInfo.TYPE_LOCAL: {
			launchGame(appInfo);
		}
			break;
		case AppInfo.TYPE_DOWNLOAD_MORE: {
			openGameCenter();
		}
			break;
		}
	}

	/**
	 * Action-button taps: a local game with pending points claims the award instead of launching.
	 * A recommended game opens the downloaded file when it has a downloaded id, and otherwise
	 * starts a download. Other types fall through with no action.
	 */
	final void onAppClicked(AppInfo appInfo, View clickView) {
		int appType = appInfo.getAppType();
		// A missing downloadedId becomes -1, so only a stored id of zero or more counts as
		// downloaded.
		long downloadedId = (appInfo.getDownloadedId() != null ? appInfo.getDownloadedId() : -1);
		switch (appType) {
		case AppInfo.TYPE_LOCAL: {
			if (appInfo.getHasPoints() != null && appInfo.getHasPoints()) {
				claimAward(appInfo);
			} else {
				launchGame(appInfo);
			}
		}
			break;
		case AppInfo.TYPE_RECOMMEND: {
			if (downloadedId >= 0) // app had been downloaded
				AppDownloadManager.getInstance(context).openDownloadedApp(appInfo);
			else
				// download
				downloadApp(appInfo, clickView);
		}
			break;
		}
	}

	/**
	 * Only notifies the listener, so with no listener set the tap has no effect.
	 */
	private void claimAward(AppInfo appInfo) {
		if (awardListener != null){
			awardListener.getAward();
		}
	}

	private void downloadApp(AppInfo appInfo, View view) {
		// Registers the tapped view before requesting the download, so later lookups by package
		// name can find it and show progress on it.
		downloadListener.putView(appInfo.getPackageName(), view);
		String downloadUrl = appInfo.getDownloadUrl();
		boolean initOk = AppDownloadManager.getInstance(context).requestDownload(downloadUrl, appInfo.getPackageName(), appInfo.getName(),
				appInfo.getAppId());
		if (initOk) {
			Toast.makeText(context, R.string.downloading, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, R.string.downloading, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Appends one synthetic TYPE_DOWNLOAD_MORE entry at the end of the list; it has no app id and
	 * is never stored in the database. Does nothing when the adapter is null.
	 */
	private void appendDownloadMore(DockAppAdapter adapter) {
		if (adapter != null) {
			List<AppInfo> moreAppInfos = new ArrayList<AppInfo>();
			AppInfo downMoreAppInfo = new AppInfo();
			downMoreAppInfo.setPackageName("packageName_download_more");
			downMoreAppInfo.setName("下载新游戏");
			downMoreAppInfo.setAppType(AppInfo.TYPE_DOWNLOAD_MORE);
			moreAppInfos.add(downMoreAppInfo);
			for (AppInfo info : moreAppInfos) {
				adapter.add(info);
			}
		}
	}

	/**
	 * The start event is reported only after startActivity returns, so a failed launch that throws
	 * is not reported.
	 */
	private void launchGame(AppInfo appInfo) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
		context.startActivity(intent);
		reportGameStart(appInfo);
	}

	private void reportGameStart(AppInfo appInfo) {
		Logger.logInfo(TAG, "task start game:" + appInfo.getName() + "   " + appInfo.getPackageName() + "   gameId:" + appInfo.getAppId());
		StartGameEvent event = new StartGameEvent(appInfo.getPackageName());
		event.reportEvent();
	}

	/**
	 * Must run after attachTo has set drawer and indicatorPager. The list is first built from
	 * stored rows so it shows cached data at once, and then the server fetch replaces the stored
	 * recommended rows.
	 */
	private void initDrawer() {
		downloadListener = new DockAppViewCache(context);
		drawerHandle = drawer.getHandle().findViewById(R.id.iv_handle_arrow);
		drawer.setOnDrawerCloseListener(this);
		drawer.setOnDrawerOpenListener(this);
		drawer.setOnDrawerFullCloseListener(this);
		refreshApps();
		registerReceiver();
		fetchRecommendedGames();
	}

	//页面上移
	private void rotateArrowUp() {
		if (showAnimation == null) {
			// Turns the arrow from 0 to 180 degrees about its centre over 250 ms, and fillAfter
			// keeps it flipped once the animation ends.
			showAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			showAnimation.setDuration(250);
			showAnimation.setFillAfter(true);
		}
		if (showAnimation != null) {
			// Both animations are cancelled before starting, so a rotation still running in the
			// other direction stops first.
			showAnimation.cancel();
		}
		if (hideAnimation != null) {
			hideAnimation.cancel();
		}

		if (drawerHandle != null)
			drawerHandle.startAnimation(showAnimation);
	}

	//页面下移
	private void rotateArrowDown() {
		if (hideAnimation == null) {
			// Mirror of the upward rotation, from 180 back to 0 degrees.
			hideAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			hideAnimation.setDuration(250);
			hideAnimation.setFillAfter(true);
		}
		if (showAnimation != null) {
			showAnimation.cancel();
		}
		if (hideAnimation != null) {
			hideAnimation.cancel();
		}

		if (drawerHandle != null)
			drawerHandle.startAnimation(hideAnimation);
	}
	/**
	 * Rebuilds from the database on every call: local games, then up to four recommended games,
	 * then the download-more entry.
	 */
	final void refreshApps() {
		DockAppAdapter adapter = buildAdapter();
		appendDownloadMore(adapter);
		setAdapter(adapter);
	}

	/**
	 * Joins local game ids, each followed by a comma; ids 12 and 40 give "12,40,". Returns null
	 * when there are no local games.
	 */
	private String buildLocalGameIds() {
		List<AppInfo> installedApps = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder()
				.where(AppInfoDao$Properties.AppType.eq(Integer.valueOf(AppInfo.TYPE_LOCAL))).list();
		String installedIds = null;
		if (installedApps != null && installedApps.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (AppInfo info : installedApps) {
				sb.append(info.getAppId()).append(",");
			}
			installedIds = sb.toString();
		}
		return installedIds;
	}

	/**
	 * Deletes every stored TYPE_RECOMMEND row, so the next server reply becomes the only source of
	 * recommended games.
	 */
	private void removeDownloadingApps() {
		List<AppInfo> downloadingApps = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder()
				.where(AppInfoDao$Properties.AppType.eq(Integer.valueOf(AppInfo.TYPE_RECOMMEND))).list();
		if (downloadingApps != null)
			DatabaseSession.getSession(context).getAppInfoDao().deleteInTx(downloadingApps);
	}

	private void registerReceiver() {
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	/**
	 * Local games keep the order the query returns them in. Recommended games are sorted by app id
	 * ascending and capped at four, so ids 9, 3, 7, 5, 1 yield 1, 3, 5, 7.
	 */
	private DockAppAdapter buildAdapter() {
		List<AppInfo> list = new ArrayList<AppInfo>();
		List<AppInfo> installedApps = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder()
				.where(AppInfoDao$Properties.AppType.eq(Integer.valueOf(AppInfo.TYPE_LOCAL))).list();
		if (installedApps != null)
			list.addAll(installedApps);
		List<AppInfo> promotingApps = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder()
				.where(AppInfoDao$Properties.AppType.eq(Integer.valueOf(AppInfo.TYPE_RECOMMEND))).orderAsc(AppInfoDao$Properties.AppId).limit(4).list();
		if (promotingApps != null)
			list.addAll(promotingApps);

		return new DockAppAdapter(context, list, gridClickListener);
	}

	/**
	 * The delete and the id query run on the calling thread before the request is sent; results
	 * arrive later through the callback.
	 */
	private void fetchRecommendedGames() {
		// 删除本地缓存表中的所有“可下载”游戏
        removeDownloadingApps();

		String installedIds = buildLocalGameIds();
		Logger.logInfo(TAG, "local game ids:" + installedIds);

		TopManager.getInstance().queryRecommendedGames(200, installedIds, new TopCallback(RecommendedGamesDo.class) {

			@Override
			public void onError(TopRspError error) {
				Logger.logError(TAG, "error:" + error);
			}

			@Override
			public void onSuccess(JSONObject rawObject, Object customerObj) {
				// customerObj is cast straight to RecommendedGamesDo, the class given to the
				// TopCallback constructor.
				RecommendedGamesDo tkResponse = (RecommendedGamesDo) customerObj;
				List<GameInfo> gameList = tkResponse.getGameInfoList();
				Logger.logDebug(TAG, "success:" + rawObject);
				if (gameList == null) {
					Logger.logDebug(TAG, "no recommend data!!");
				} else {
					List<AppInfo> appInfoList = new ArrayList<AppInfo>();
					for (GameInfo game : gameList) {
						AppInfo appInfo = toAppInfo(game);
						appInfoList.add(appInfo);
						Logger.logInfo(TAG, "pkgName:" + game.getPackageName() + "  id:" + game.getId());
					}

					// write-back to database
					if (appInfoList == null) {
						return;
					}
					// Each row is inserted on its own and failures are only logged, so one
					// conflicting row does not stop the rest.
					for (AppInfo appInfo : appInfoList) {
						try {
							DatabaseSession.getSession(context).getAppInfoDao().insert(appInfo);
							Logger.logInfo(TAG, "insert:" + appInfo.getPackageName());
						} catch (Exception e) {
							Logger.logDebug(TAG, " " + e);
						}
					}
					// Sent whenever the server returned a list, even an empty one, once the toolbar manager exists.
					if (ToolbarMgr.instance != null) {
						ToolbarMgr.instance.notifyFavoriteUpdated();
					}
				}
			}

			@Override
			public void onAuthError(TopRspError error) {
				Logger.logError(TAG, "onAuthError:" + error);
			}
		});
	}

	private void openGameCenter() {
		GcContainerActivity.start(context);
	}
	
	/**
	 * 完全关闭
	 */
	public void closeDrawer() {
		Logger.logDebug(TAG, "---- fullyClose !!");
		drawer.hideFully();
	}

	/**
	 * 部分打开
	 */
	public void partlyOpenDrawer() {
		Logger.logInfo(TAG, "---- partlyOpen !!");
		drawer.showFullyHidden();
	}

	/**
	 * Must follow attachTo, because downloadListener is created in initDrawer.
	 */
	public void release() {
		downloadListener.clear();
		unregisterReceiver();
	}

	public void attachTo(ViewGroup viewGroup) {
		// Inflated without attaching, so the drawer can be cast and its pager found before
		// addView; initDrawer then relies on both fields.
		this.drawer = (SemiClosedDrawer) LayoutInflater.from(context).inflate(R.layout.layout_dock_appcenter, viewGroup, false);
		this.indicatorPager = (DockIndicatorViewPager) drawer.findViewById(R.id.vp_dock_indicatorViewPager);
		viewGroup.addView(drawer);
		initDrawer();
	}

	public void setAdapter(DockAppAdapter adapter) {
		this.adapter = adapter;
        // Every new adapter gets the current taskStatus before the pager receives it.
        this.adapter.setTaskStatus(taskStatus);
		indicatorPager.setAdapter(this.adapter);
	}

	@Override
	public void onDrawerClosed() {
		rotateArrowDown();
		// Both closed states turn paging off, so swipes on the dock do nothing until it is opened
		// again.
		indicatorPager.setScrollAble(false);
	}

	@Override
	public void onDrawerFullClosed() {
		rotateArrowDown();
		indicatorPager.setScrollAble(false);
	}

	@Override
	public void onDrawerOpened() {
		rotateArrowUp();
		// Paging is enabled only while the drawer is open.
		indicatorPager.setScrollAble(true);
	}
}
