/*
 * Shows a paged, pull-to-refresh list of daily tasks for the logged-in user and keeps each row in
 * step with task state pushed from TaskManager. Loading goes from loadTasks to requestTasks to
 * TopManager.queryDailyTasks. The resulting list either replaces the adapter contents (first load,
 * login, pull-down, retry) or is appended to them (loadMore). Paging state lives in offset, which
 * grows by 10 per page, and in hasMore, which drops to false once a page returns fewer than 10
 * tasks. initViews must run before any load, since it creates listView and taskAdapter and
 * registers taskStateListener, which onDestroyView removes again.
 */
package com.melvelor.leuu.task;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.toolbar.ui.normal.FragmentHost;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.view.LoadMoreScrollListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 普通任务列表
 */
public class OrdinaryTaskFragment extends
        TaskBaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshListView.OnLoadMoreListener {

    // 根据是否还有更多数据，结束加载或显示没有更多
    final void finishLoadMore() {
        // The load callback may have just cleared hasMore, so a short last page ends in the
        // no-more state rather than a plain load-complete.
        if (hasMore.get()) {
            listView.notifyLoadComplete();
        } else {
            listView.setLoadNoMore();
        }
    }

    /**
     * uiStart and startIndex pass straight through as requestTasks' beginRow and offset, and every
     * caller here uses 10 for the first. The first loadMore therefore asks for (10, 10).
     * isPullDown decides between replacing and appending the loaded rows.
     */
    private void loadTasks(int uiStart, int startIndex, final boolean isPullDown) {
        Logger.verbose("kai call in Ordinary Task info");
        requestTasks(uiStart, startIndex, new TaskManager.LoadTaskListener() {

            @Override
            public void OnLoadedTaskListener(final List<Task> list, boolean isFromServer, TopRspError info) {
                if (list != null) {
                    // A page with fewer than 10 rows marks the end. For example, a page of 7 tasks
                    // sets hasMore to false, and later loadMore calls then show the no-more state
                    // without requesting again.
                    if (list.size() < 10) {
                        Logger.debug("kai no more task!");
                        listView.showLoadMoreView();
                        listView.setLoadNoMore();
                        hasMore.set(false);
                    }

                    finishLoadMore();

                    // Adapter and list changes go through the main handler before they touch the
                    // views.
                    postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isPullDown) {
                                Logger.verbose("kai is pull down taskList size :"
                                        + list.size());
                                taskAdapter.setTasks(list);

                            } else {
                                Logger.verbose("kai is pull up taskList size :"
                                        + list.size());
                                // Appends to the adapter's current list. If nothing is loaded yet
                                // and that list is null, an empty list is used so the page still
                                // shows.
                                List<Task> curList = taskAdapter.getTasks();

                                if (curList == null) {
                                    curList = new ArrayList<Task>();
                                }

                                curList.addAll(list);
                                taskAdapter.setTasks(curList);

                            }

                            // Registers this page's ids with taskStateListener so that later state
                            // pushes for these tasks can be applied by updateTaskStatus.
                            addTaskIds(list);
                            taskAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();

                        }
                    });

                } else {
                    // A null list is treated as a failed load: the refresh ends and an error page
                    // with a retry button replaces the loading view.
                    Logger.verbose("kai getTodayTaskInfo taskList is null");
                    listView.onRefreshComplete();
                    showErrorPage("\u4efb\u52a1\u6570\u636e\u4e3a\u7a7a",
                            "\u91cd\u8bd5", retryClickListener);
                    hideLoadingView();
                }

            }

        });
    }

    /**
     * Receives task events from TaskManager for the ids added through addTaskId. It is registered
     * in initViews and removed in onDestroyView.
     */
    private TaskStateWatcher taskStateListener = new TaskStateWatcher() {

        @Override
        public void onTaskGetAwardFailed(Integer taskId,String errMsg,String errCode,final boolean isHasAward) {
            final List<Task> list = taskAdapter.getTasks();
            if (list != null) {
                // Matching tasks are forced to progress 100 and status 3 only when the failure
                // says the award was already granted. The list is reposted to the adapter in both
                // cases so the row redraws.
                if (isHasAward) {
                    for (Task task : list) {
                        if (task.getTaskId() != null && task.getTaskId().equals(taskId)) {
                            task.setProgress(100);
                            task.setStatus(3);
                        }
                    }
                }
                postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        taskAdapter.setTasks(list);
                        taskAdapter.notifyDataSetChanged();
                    }
                });

            }
        }

        @Override
        public void onTasksStateChanged(List<AppTaskStatus> statusList) {
            Logger.verbose("task state changed = "
                    + JSON.toJSONString(statusList));
            // Null or empty updates are ignored, so updateTaskStatus only runs with at least one
            // status.
            if (null != statusList && statusList.size() > 0) {
                Logger.verbose("kai call TaskStateChangedListener");
                updateTaskStatus(statusList);
            }

        }

    };

    private void openTaskDetail(Task task) {
        FragmentActivity activity = getActivity();
        Bundle bundle = TaskDetailFragment.createArguments(task);
        // From the toolbar, the detail opens inside the floating host, and only if the activity is
        // a FloatingContentActivity; otherwise nothing opens. Any other source starts
        // FragmentContainerActivity and passes the source on as "from".
        if ("toolbar".equals(getFrom())) {
            if (activity instanceof FloatingContentActivity) {
                FloatingContentActivity floatingActivity = (FloatingContentActivity)activity;
                FragmentHost fragmentHost = floatingActivity.getHost();
                bundle.putString("from", "toolbar");
                fragmentHost.showFragment(new TaskDetailFragment(), bundle);
            }

        } else {
            bundle.putString("from", getFrom());
            FragmentContainerActivity.startWithExtras(activity, TaskDetailFragment.class, bundle);
        }

    }

    /**
     * 为当前列表中的任务注册状态监听
     */
    public void registerAdapterTaskIds() {
        final List<Task> list = taskAdapter.getTasks();
        if (null != list && list.size() > 0) {
            for (Task task : list) {
                taskStateListener.addTaskId(task.getTaskId());

            }

        }
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int idx,long id) {
        // Item positions run one ahead of the task list, so position 1 opens the task at index 0.
        int clickIdx = idx - 1;
        Task task = taskAdapter.getTasks().get(clickIdx);
        StatisticsManager.trackButtonClick("rwlb-gdrw-ckxq-" + task.getId() + "-" + task.getName());

        openTaskDetail(task);
        Logger.logVerbose("kai", "clicked:" + clickIdx);
    }

    // 在主线程执行
    private void postToMainThread(Runnable thread) {
        if (thread != null) {
            AligameApplication.getMainHandler().post(thread);
        }

    }

    /**
     * Button handler for the logged-out page and the auth-error page.
     */
    View.OnClickListener loginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            StatisticsManager.trackButtonClick("rwlb-gdrw-dl");
            requestLogin();
        }
    };

    View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Retry restarts paging from scratch: hasMore and offset are reset, and the first page
            // replaces whatever the list held.
            Logger.debug("kai clicked retry!");
            hideErrorPage();
            showLoadingView();
            hasMore.set(true);
            offset = 0;
            loadTasks(10, offset, true);
        }
    };

    /**
     * 显示最终的任务列表
     */
    public Runnable showListRunnable = new Runnable() {

        @Override
        public void run() {
            hideErrorPage();
            listView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Sets up the list's behaviour and callbacks, registers taskStateListener with TaskManager and
     * attaches a new adapter. Later loads rely on listView and taskAdapter being set here.
     */
    public void initViews(View content) {
        listView = (PullToRefreshListView) content.findViewById(R.id.lst_task_list);
        // Both pull directions are enabled, but pulling up only ends its refresh; paging goes
        // through loadMore instead.
        listView.setMode(Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.getRefreshableView().setScrollingCacheEnabled(false);
        listView.getRefreshableView().setSelector(R.color.transparent);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        OnScrollListener scrollListener = new LoadMoreScrollListener(
                listView);
        listView.setOnScrollListener(scrollListener);
        offset = 0;

        TaskManager.getInstance().addStateListener(taskStateListener);

        taskAdapter = new TaskListAdapter(
                getActivity().getApplicationContext());
        listView.setAdapter(taskAdapter);
        taskAdapter.fragment = this;
        // Registers the ids of any tasks the new adapter already holds with the state watcher.
        registerAdapterTaskIds();
    }

    /**
     * For each incoming status, every task with the same integer id takes its current and total
     * amounts, progress and status, so the cost is statuses × tasks. A status of 3 also schedules
     * the award page with that task's reward points. The adapter is refreshed once for the whole
     * batch.
     */
    public void updateTaskStatus(List<AppTaskStatus> list) {
        List<Task> taskList = taskAdapter.getTasks();
        for (AppTaskStatus status : list) {
            for (Task task : taskList) {
                if (status.getTaskId() == task.getTaskId().intValue()) {
                    Logger.debug("kai task id:" + status.getTaskId()
                            + " task status:" + status.getStatus());
                    task.setCurrentAmount(status.getCurrentAmount());
                    task.setTotalAmount(status.getTotoalAmount());
                    task.setProgress(status.getProgress());
                    task.setStatus(status.getStatus());

                    if (status.getStatus() == 3) {

                        showAwardPageDelayed(Integer.valueOf(task.getRewardPoints()));
                    }
                }

            }
        }
        taskAdapter.setTasks(taskList);
        taskAdapter.notifyDataSetChanged();
    }

    public void addTaskIds(List<Task> list) {
        if (null != list && list.size() > 0) {
            for (Task task : list) {
                taskStateListener.addTaskId(task.getTaskId());
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_task_ordinary, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The login listener is registered before the check, so a later login still reaches
        // onLoginResult.
        registerLoginListener();
        if (Login.isLoggedIn()) {
            loadTasks(10, 0, true);
            showLoadingView();

        } else {
            // When logged out, the list is hidden and the error page offers a login button instead
            // of loading.
            listView.setVisibility(View.GONE);
            String notLoginTips = getActivity().getApplicationContext()
                    .getString(R.string.txt_not_login);
            showErrorPage(notLoginTips, "\u767b\u5f55", loginClickListener);

        }
    }

    @Override
    protected void onLoginResult(int loginErrCode, Object remind) {
        super.onLoginResult(loginErrCode, remind);
        // Code 1001 makes the list visible again through showListRunnable and loads the first
        // page; any other code shows the bottom dialog.
        if (loginErrCode == 1001) {
            AligameApplication.getMainHandler().post(showListRunnable);
            loadTasks(10, 0, true);
            Logger.debug("kai ordinary fragment login success");

        } else {
            showBottomDialog();
        }
    }

    /**
     * 查询每日任务
     * @param listener 返回回调
     */
    public void requestTasks(int beginRow, int offset, TaskManager.LoadTaskListener listener) {
        // Wraps the listener in a TaskLoadHandler bound to UserTaskDao. Each outcome below hides
        // the loading view. Failures show an error page whose button is retry for general errors
        // and login for auth errors.
        TopManager.getInstance().queryDailyTasks(beginRow, offset, new TaskLoadHandler(listener, UserTaskDao.class){
            @Override
            public void onSuccess(JSONObject rsp, Object dao) {
                // Any exception while walking taskRsp, taskInfo and taskList, or inside
                // treatUserTaskDao, is caught here and shown as a retry page.
                try {
                    UserTaskDao taskDao = (UserTaskDao) dao;
                    treatUserTaskDao(taskDao.getTaskRsp().getTaskInfo().getTaskList(), 2, Login.getNickName());
                    Logger.verbose("kai rsp:" + rsp.toString());
                } catch (Exception e) {
                    Logger.info("getRecommendTask error = "
                            + e.toString());
                    listView.onRefreshComplete();
                    showErrorPage("\u83b7\u53d6\u6570\u636e\u5931\u8d25",
                            "\u91cd\u8bd5", retryClickListener);

                }
                hideLoadingView();

            }

            @Override
            public void onAuthError(TopRspError error) {
                Logger.verbose("kai on Auth Error:"
                        + error.getErrMsg());
                showErrorPage("\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55",
                        "\u767b\u5f55", loginClickListener);
                hideLoadingView();
                super.onAuthError(error);
            }

            @Override
            public void onError(TopRspError error) {
                Logger.logVerbose("kai", " on error :"
                        + error.toString());
                super.onError(error);
                showErrorPage("\u83b7\u53d6\u6570\u636e\u5931\u8d25",
                        "\u91cd\u8bd5", retryClickListener);
                hideLoadingView();
            }
        });
    }

    /**
     * Pull-down is the refresh path: it restarts paging at offset 0 and replaces the list.
     */
    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.verbose("kai on pull down to refresh!");
        hasMore.set(true);
        offset = 0;
        loadTasks(10, offset, true);
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.verbose("kai on pull up to add more!");
        // Pull-up only closes its indicator. View.post runs this on the UI thread after the
        // current callback returns.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public boolean isHasMore() {
        return hasMore.get();
    }

    /**
     * Each call moves offset on by one page before requesting, e.g. 0, then 10, then 20. Once
     * hasMore is false it only shows the no-more state again.
     */
    @Override
    public void loadMore() {
        Logger.debug("kai call load more");
        if (hasMore.get()) {
            Logger.verbose("kai on auto load more!");
            offset += 10;
            loadTasks(10, offset, false);

        } else {
            listView.setLoadNoMore();
        }
    }

    @Override
    public String getPageName() {
        return "rwlb-gdrw";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with addStateListener in initViews, so TaskManager lets go of this fragment.
        TaskManager.getInstance().removeStateListener(taskStateListener);
    }

    // 显示列表控件
    PullToRefreshListView listView;

    TaskListAdapter taskAdapter;// ListView的适配器

    /**
     * Start row of the most recent page request; pull-down and retry reset it to 0.
     */
    private int offset;// 请求的偏移量

    /**
     * A short page sets it to false, and pull-down and retry set it back to true. loadMore,
     * finishLoadMore and isHasMore read it.
     */
    AtomicBoolean hasMore = new AtomicBoolean(true);// 是否有更多数据
}
