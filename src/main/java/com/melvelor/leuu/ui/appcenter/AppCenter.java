/*
 * Builds and drives the app-center panel: attachTo inflates the layout into a parent, binds the
 * task toolbar, the app grid and the expand/collapse controls, then loads data. The grid's adapter
 * is filled from the local database with every local app, then up to four recommended apps with
 * the highest recommend value, then one trailing "download more" entry. After loading the list,
 * reloadData registers a local broadcast receiver that rebuilds the list on
 * "action_favorite_app_updated", and it also asks the server for recommendations. On success the
 * stored recommended rows are replaced and ToolbarMgr is notified. attachTo must come before the
 * other public calls because it binds the views they touch, and onDestroy unregisters the
 * receiver.
 */
package com.melvelor.leuu.ui.appcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvelor.leuu.R;
import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.AppInfoDao;
import com.melvelor.leuu.database.AppInfoDao$Properties;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.gamecenter.main.GcContainerActivity;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.mainpage.RecommendedGamesDo;
import com.melvelor.leuu.mainpage.RecommendedGamesDo.GameInfo;
import com.melvelor.leuu.task.AppTaskStatus;
import com.melvelor.leuu.task.events.StartGameEvent;
import com.melvelor.leuu.toolbar.ToolbarMgr;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.ui.guideline.GuidelineListFragment;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppCenter {

    /**
     * Used for resources, database sessions and starting activities. openGuideline casts it to
     * Activity, so it must be one whenever the manage control is used.
     */
    Context context = null;
    GetAwardListener awardListener = null;
    final static String TAG = AppCenter.class.getSimpleName();

    private static final int DEFAULT_ROW_COUNT = 2;
    /**
     * Static and shared: each constructor overwrites it from resources, and
     * AppCenterFeatureLaunchView reads it to space its indicator across the columns.
     */
    public static int countPerRow = DEFAULT_ROW_COUNT;

    /**
     * expand/collapse
     */
    private View expandView = null;
    /**
     * Only one of this view and expandView is visible at a time, as chosen by updateColumnLayout
     * from the item count.
     */
    private View collapseView = null;
    Button toggleButton = null;
    private View footerView = null;

    /**
     * task region
     */
    Button taskButton = null;
    /**
     * Receives the hint text chosen by updateTaskUi for the current task status.
     */
    private TextView taskHintView = null;
    // local app count
    private TextView countText = null;
    private View taskContainer = null;

    /**
     * grid
     */
    AppCenterGridView gridView = null;
    /**
     * Set by setupAdapter on every list load; isLastItem and the selection listener read whichever
     * adapter is current.
     */
    AppCenterGridAdapter adapter = null;


    /**
     * Reads count_per_row from resources, which can differ by device configuration, and stores it
     * in the static countPerRow.
     */
    public AppCenter(Context context) {
        this.context = context;
        int count = context.getResources().getInteger(R.integer.count_per_row);
        countPerRow = count;
        Logger.logDebug(TAG, "count_per_row:" + count);
    }


    /**
     * Converts a server game entry into a TYPE_RECOMMEND row. Long.valueOf throws
     * NumberFormatException on a non-numeric id, and a null game center id is stored as 0.
     */
    private AppInfo toAppInfo(GameInfo gameInfo) {
        long appId = Long.valueOf(gameInfo.getId());
        String packageName = gameInfo.getPackageName();
        String name = gameInfo.getName();
        String desc = gameInfo.getDescription();
        String iconUrl = gameInfo.getIconUrl();
        String downloadUrl = gameInfo.getDownload_url();
        String h5GcId = gameInfo.getGameCenterId();
        long gcCenterId = 0;
        if (h5GcId != null) {
            gcCenterId = Long.valueOf(gameInfo.getGameCenterId());
        }

        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(appId);
        appInfo.setPackageName(packageName);
        appInfo.setName(name);
        appInfo.setDescription(desc);
        appInfo.setIconUrl(iconUrl);
        appInfo.setDownloadUrl(downloadUrl);
        appInfo.setAppType(AppInfo.TYPE_RECOMMEND);
        appInfo.setH5GameCenterId(gcCenterId);
        appInfo.setMenu(gameInfo.getMenu());
        appInfo.setRecommend(gameInfo.getRecommend());
        return appInfo;
    }

    /**
     * Builds the suffix for click-tracking keys, e.g. id 12 and name "Foo" give "12_Foo". A null
     * app yields null, which string concatenation renders as "null".
     */
    private String buildAppKey(AppInfo appInfo) {
        String ret = null;
        if (appInfo != null) {
            ret = appInfo.getAppId() + "_" + appInfo.getName();
        }
        return ret;
    }

    /**
     * countText stays null until bindTaskViews runs, so the count is only shown once views are
     * bound.
     */
    private void updateCountText(int count) {
        if (countText != null) {
            countText.setText(String.valueOf(count));
        }
    }

    /**
     * Only binds views; no adapter exists yet, and the grid listeners read the adapter field
     * lazily when they fire.
     */
    private void initViews(View rootView) {
        bindTaskViews(rootView);
        bindGridView(rootView);
        bindCollapseViews(rootView);
    }

    /**
     * Stores the adapter before handing it to the grid, so the click and selection listeners see
     * the same list. It then sizes the expand/collapse area from the item count, which includes
     * the trailing download entry.
     */
    private void setupAdapter(AppCenterGridAdapter adapter) {
        this.adapter = adapter;
        Logger.logDebug(TAG, " count" + this.adapter.getCount());
        gridView.setAdapter(this.adapter);
        final int count;
        if (this.adapter == null) {
            count = 0;
        } else {
            count = this.adapter.getCount();
        }
        updateColumnLayout(count);
    }

    /**
     * The task button's tag is written by updateTaskUi. On click, its task id goes to the award
     * listener, or 0 when the tag is not an AppTaskStatus, and nothing happens without a listener.
     */
    private void bindTaskViews(View rootView) {
        countText = (TextView) rootView.findViewById(R.id.tv_app_count);
        taskContainer = rootView.findViewById(R.id.task_toolbar);
        taskButton = (Button) rootView.findViewById(R.id.btn_task);
        taskHintView = (TextView) rootView.findViewById(R.id.tv_task_hint);
        taskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (awardListener != null) {

                    Object tagObj = taskButton.getTag();
                    AppTaskStatus appTaskStatus = null;
                    int task_id = 0;
                    if (tagObj != null && tagObj instanceof AppTaskStatus) {
                        appTaskStatus = (AppTaskStatus) tagObj;
                        task_id = appTaskStatus.getTaskId();
                    }
                    StatisticsManager.trackButtonClick("sy-wdyx-scqdjl");
                    awardListener.getAward(task_id);
                }
            }
        });
    }

    /**
     * Stores the task as the button tag first, so a later click reports the right task id. Status
     * 0 shows the button and container with eligible texts. Status 1 or 2 hides the button but
     * keeps the container with the completion hint. Any other status, or a null task, hides both.
     * The views must already be bound.
     */
    private void updateTaskUi(AppTaskStatus task) {
        if (taskButton != null) {
            taskButton.setTag(task);
        }
        Logger.logDebug(TAG, "updateTopbarTaskUi,appFirstStartTask:" + task);
        if (task != null) {
            int taskStatus = task.getStatus();
            Logger.logDebug(TAG, "updateTopbarTaskUi, task status:" + taskStatus);
            switch (taskStatus) {
                case 0:
                    taskButton.setVisibility(View.VISIBLE);
                    taskContainer.setVisibility(View.VISIBLE);
                    taskButton.setText(R.string.task_button_status_eligible);
                    taskHintView.setText(R.string.desc_gift_eligible);
                    break;
                case 1:
                case 2:
                    taskButton.setVisibility(View.GONE);
                    taskContainer.setVisibility(View.VISIBLE);
                    taskHintView.setText(R.string.desc_complete);
                    break;

                default:
                    taskButton.setVisibility(View.GONE);
                    taskContainer.setVisibility(View.GONE);
                    taskButton.setText(R.string.task_button_status_ineligible);
                    taskHintView.setText(R.string.desc_gift_eligible);
                    break;
            }
        } else {
            Logger.logDebug(TAG, "updateTopbarTaskUi,no task:");
            taskButton.setVisibility(View.GONE);
            taskContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Appends exactly one TYPE_DOWNLOAD_MORE entry at the end, so the adapter's last position is
     * always this entry rather than an app. isLastItem and the grid listeners depend on that.
     */
    private void addDownloadEntry(AppCenterGridAdapter adapter) {
        if (adapter != null) {
            ArrayList<AppInfo> list = new ArrayList<>();
            AppInfo info = new AppInfo();
            info.setPackageName("packageName_download_more");
            info.setName("下载新游戏");
            info.setAppType(AppInfo.TYPE_DOWNLOAD_MORE);
            list.add(info);
            for (AppInfo s : list) {
                adapter.add(s);
            }
        }
    }


    /**
     * Treats the final adapter position as the download entry. With 4 apps plus the entry the
     * count is 5, so position 4 is last. Without an adapter, nothing is last.
     */
    private boolean isLastItem(int position) {
        boolean isLast = false;
        if (adapter != null && (position >= (adapter.getCount() - 1))) {
            isLast = true;
        }
        return isLast;
    }

    /**
     * The threshold is two full rows. With countPerRow 4, a count of 8 shows the collapse view and
     * 9 shows the expand view.
     */
    private void updateColumnLayout(int count) {
        if (count <= (countPerRow * 2)) {
            expandView.setVisibility(View.GONE);
            collapseView.setVisibility(View.VISIBLE);
        } else {
            expandView.setVisibility(View.VISIBLE);
            collapseView.setVisibility(View.GONE);
        }
    }

    /**
     * The toggle inverts the grid's fixed-lines flag, then picks the tracking key and arrow
     * drawable from the new value: up when fixed lines is on, down when it is off.
     */
    private void bindCollapseViews(View rootView) {
        expandView = rootView.findViewById(R.id.expand_view);
        collapseView = rootView.findViewById(R.id.collapse_view);
        toggleButton = (Button) rootView.findViewById(R.id.btn_toggle_list_height);
        footerView = rootView.findViewById(R.id.list_footer);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until bindGridView has assigned the grid.
                if (gridView != null) {
                    boolean isCollapsed = gridView.getFixedLines();
                    gridView.setFixedLines(!isCollapsed);
                    if (gridView.getFixedLines()) {
                        StatisticsManager.trackButtonClick("sy-wdyx-sq");
                        toggleButton.setBackgroundResource(R.drawable.selector_app_center_arrow_up);
                    } else {
                        StatisticsManager.trackButtonClick("sy-wdyx-zk");
                        toggleButton.setBackgroundResource(R.drawable.selector_app_center_arrow_down);
                    }
                }
            }
        });
    }

    /**
     * A null H5 game center id is passed to the game center activity as 0.
     */
    private void openH5GameCenter(AppInfo appInfo) {
        if (appInfo != null) {
            long gcId = appInfo.getH5GameCenterId() == null ? 0 : appInfo.getH5GameCenterId();
            GcContainerActivity.start(context, gcId);
        }
    }

    /**
     * Order matters. It resets the task UI to its no-task state, loads the list from the database,
     * registers for update broadcasts, and only then requests fresh recommendations.
     */
    private void reloadData() {
        //reload first start  task;
        setFirstStartTask(null);
        //reload data and display;
        loadAppList();
        //register receiver;
        registerReceiver();
        //reload from network;
        requestRecommendGames();
    }

    /**
     * Wires three grid callbacks: feature buttons on the launcher view, item clicks and item
     * selection. The launcher view passes the app it is currently bound to.
     */
    private void bindGridView(View rootView) {
        gridView = (AppCenterGridView) rootView.findViewById(R.id.gv_app);

        gridView.getLauncherView().setFeatureOnClickListener(new AppCenterFeatureLaunchView.FeatureClickListener() {
            @Override
            public void onClick(AppInfo appInfo, View view) {
                // Dispatches by the clicked control's id. The forum control is only tracked and
                // logged.
                switch (view.getId()) {
                    case R.id.ctrl_launch:
                        StatisticsManager.trackButtonClick("sy-wdyx-qd-" + buildAppKey(appInfo));
                        launchApp(appInfo);
                        break;

                    case R.id.ctrl_download:
                        StatisticsManager.trackButtonClick("sy-wdyx-xz-" + buildAppKey(appInfo));
                        openH5GameCenter(appInfo);
                        break;

                    case R.id.ctrl_manage:
                        StatisticsManager.trackButtonClick("sy-wdyx-gl-" + buildAppKey(appInfo));
                        openGuideline(appInfo);
                        break;

                    case R.id.ctrl_forum:
                        StatisticsManager.trackButtonClick("sy-wdyx-lt-" + buildAppKey(appInfo));
                        Logger.logDebug(TAG, "forum not supported now!");
                        break;
                }
            }
        });


        gridView.setOnAppGridItemClickListener(new AppCenterGridView.IOnAppGridItemClickListener() {
            @Override
            public void onClicked(int position, int rowIndex) {
                // The last position is the download entry and opens the game center. Any other
                // click selects the item, which triggers the selection listener below.
                if (isLastItem(position)) {
                    StatisticsManager.trackButtonClick("sy-wdyx-xzxyx");
                    openGcCenter();
                } else {
                    gridView.setSelection(position);
                }
            }
        });

        gridView.setOnAppGridItemSelectedListener(new AppCenterGridView.IOnAppGridItemSelectionListener() {

            @Override
            public void onItemSelected(int position, int rowIndex) {
                // The download entry has no AppInfo, so the launcher view is bound to null for it,
                // which hides its controls. Otherwise the selected app and its row index are
                // bound.
                AppInfo appInfo = null;
                if (!isLastItem(position)) {
                    appInfo = adapter.getItem(position);
                }
                gridView.getLauncherView().bindApp(appInfo, rowIndex);
            }
        });


    }

    /**
     * Opens the guideline list for this app in a fragment container, keyed by the app's name and
     * id.
     */
    private void openGuideline(AppInfo appInfo) {
        if (appInfo != null) {
            Bundle arguments = GuidelineListFragment.createArguments(appInfo.getName(), appInfo.getAppId());
            FragmentContainerActivity.start((Activity) context, GuidelineListFragment.class, arguments);
        }
    }

    /**
     * Rebuilds the whole list from the database: the count text shows local apps only, then a new
     * adapter gets the download entry before it is installed. Both reloadData and the broadcast
     * receiver call this.
     */
    final void loadAppList() {
        updateCountText(countLocalApps());

        AppCenterGridAdapter dataAdapter = loadAdapterData();
        addDownloadEntry(dataAdapter);

        setupAdapter(dataAdapter);

    }

    /**
     * Logs the launch and reports a start-game event keyed by package name.
     */
    private void reportStartGame(AppInfo appInfo) {
        Logger.logInfo(TAG, "task start game:" + appInfo.getName() + "   " + appInfo.getPackageName() + "   gameId:" + appInfo.getAppId());
        new StartGameEvent(appInfo.getPackageName()).reportEvent();
    }

    /**
     * Joins local app ids with a trailing comma, e.g. ids 3 and 7 give "3,7,". With no local apps
     * it returns null rather than an empty string.
     */
    private String buildLocalAppIds() {
        String appIds = null;
        List<AppInfo> apps = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder().where(AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_LOCAL)).list();
        if (apps != null && apps.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (AppInfo app : apps) {
                sb.append(app.getAppId());
                sb.append(",");
            }
            appIds = sb.toString();
        }
        return appIds;
    }

    /**
     * Removes every TYPE_RECOMMEND row in one transaction, leaving local apps untouched.
     */
    final void deleteRecommendCache() {
        List<AppInfo> recommends = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder().where(
                AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_RECOMMEND)).list();
        if (recommends != null) {
            DatabaseSession.getSession(context).getAppInfoDao().deleteInTx(recommends);
        }
    }

    /**
     * Local apps come first in database order, then at most 4 recommended rows ordered by
     * descending recommend value. The download entry is added by the caller.
     */
    private AppCenterGridAdapter loadAdapterData() {
        List<AppInfo> apps = new ArrayList<>();
        List<AppInfo> local = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder().where(
                AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_LOCAL)).list();

        if (local != null) {
            apps.addAll(local);
        }

        List<AppInfo> recommends = DatabaseSession.getSession(context).getAppInfoDao().queryBuilder().where(
                AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_RECOMMEND))
                .orderDesc(AppInfoDao$Properties.Recommend)
                .limit(4).list();

        if (recommends != null) {
            for (AppInfo app : recommends) {
                Logger.logDebug(TAG, "name:" + app.getName() + "  recommend:" + app.getRecommend());
            }
            apps.addAll(recommends);
        }
        return new AppCenterGridAdapter(context, apps);
    }


    /**
     * Sends the local id list with the query so the server can tailor recommendations. Errors and
     * auth errors are only logged, leaving the cached recommendations in place.
     */
    private void requestRecommendGames() {
        String ids = buildLocalAppIds();
        Logger.logInfo(TAG, "local game ids:" + ids);

        TopManager.getInstance().queryRecommendedGames(200, ids, new TopCallback<RecommendedGamesDo>(RecommendedGamesDo.class) {
            @Override
            public void onSuccess(JSONObject responseObj, RecommendedGamesDo result) {
                // The cache is cleared before the list is checked, so a success with a null game
                // list leaves no recommended rows.
                deleteRecommendCache();
                List<GameInfo> gameLists = result.getGameInfoList();
                Logger.logDebug(TAG, "success:" + responseObj);
                if (gameLists == null) {
                    Logger.logDebug(TAG, "no recommend data!!");
                } else {

                    List<AppInfo> apps = new ArrayList<>();
                    for (GameInfo gameInfo : gameLists) {
                        apps.add(toAppInfo(gameInfo));
                        Logger.logInfo(TAG, "pkgName:" + gameInfo.getPackageName() + "  id:" + gameInfo.getId());
                    }

                    if (apps != null) {
                        // update list;
                        for (AppInfo appInfo : apps) {
                            // Each row is inserted separately, so one failing insert is logged and
                            // the rest are still stored.
                            try {
                                DatabaseSession.getSession(context).getAppInfoDao().insert(appInfo);
                                Logger.logInfo(TAG, "insert:" + appInfo.getPackageName());
                            } catch (Exception e) {
                                Logger.logError(TAG, " " + e);
                            }
                        }

                        // The static instance may be absent; other code is notified only when it
                        // exists.
                        if (ToolbarMgr.instance != null) {
                            ToolbarMgr.instance.notifyFavoriteUpdated();
                        }
                    }
                }
            }

            @Override
            public void onError(TopRspError error) {
                Logger.logError(TAG, "error:" + error);
            }

            @Override
            public void onAuthError(TopRspError error) {
                Logger.logError(TAG, "onAuthError:" + error);
            }
        });
    }

    final void openGcCenter() {
        GcContainerActivity.start(context);
    }

    /**
     * Local (in-process) broadcast. The receiver reloads the list from the database whenever this
     * action is sent.
     */
    private IntentFilter favoriteFilter = new IntentFilter("action_favorite_app_updated");
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug(TAG, "ACTION_APP_INFO_UPDATED on Received");
            loadAppList();
        }
    };

    private void registerReceiver() {
        // Called from reloadData during attachTo and balanced by onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, favoriteFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
    }

    /**
     * life cycle
     */
    public void onDestroy() {
        // Must be called when the host goes away, so the receiver stops holding this instance.
        unregisterReceiver();
    }


    /**
     * Inflates without attaching, binds the views, adds the root to the parent, then loads data.
     * reloadData updates bound views, so binding must come first.
     */
    public void attachTo(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_app_center, parent, false);
        initViews(rootView);
        parent.addView(rootView);
        // load data
        reloadData();
    }

    /**
     * public APIs
     */

    public void setFirstStartTask(AppTaskStatus task) {
        // Passing null hides the task button and toolbar.
        Logger.logDebug(TAG, "setAppFirstStartTask");
        updateTaskUi(task);
    }

    public void setAwardListener(GetAwardListener awardListener) {
        this.awardListener = awardListener;
    }

    public int countLocalApps() {
        // Queries the local rows and counts them, returning 0 when the query yields null.
        List<AppInfo> apps = DatabaseSession.getSession(context).getAppInfoDao()
                .queryBuilder()
                .where(AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_LOCAL)).list();
        return (apps == null ? 0 : apps.size());
    }


    private void launchApp(AppInfo appInfo) {
        // Starts the package's launch activity, then reports the start event after startActivity
        // returns.
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(appInfo.getPackageName());
        context.startActivity(launchIntent);
        reportStartGame(appInfo);
    }

    /**
     * Receives the task id from the task button, or 0 when no task status is attached.
     */
    public interface GetAwardListener {
        public void getAward(int taskId);
    }

}
