/*
 * Shows today's task list below a header that counts down to the next 06:00 local time, with a
 * login cover over the list while no user is logged in. Loads go through TaskManager with this
 * fragment as the callback. OnLoadedTaskListener fills the HeaderTaskAdapter, registers each task
 * id with taskStateListener, and then either ends the pull-to-refresh or shows a retry page.
 * TaskManager state callbacks later patch those same Task objects in place and redraw the list.
 * onCreateContentView must run before onActivityCreated, and onDestroyView removes both
 * TaskManager listeners and cancels the timer.
 */
package com.melvelor.leuu.task;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.time.TimeManager;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.toolbar.ui.normal.FragmentHost;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.view.LoadMoreScrollListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TodayTaskFragment extends TaskBaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,TaskManager.LoadTaskListener{
    PullToRefreshListView listView;
    public HeaderTaskAdapter taskAdapter;
    private int selectedPosition;
    private TaskCountDownTimer countDownTimer;
    private OnClickListener loginClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsManager.trackButtonClick("rwlb-jrrw-dl");
            requestLogin();
        }
    };
    /**
     * Starts the same load again after a failure: the error page is swapped for the loading view
     * before the request is sent.
     */
    private OnClickListener retryClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.debug("max clicked retry!");
            hideErrorPage();
            showLoadingView();
            loadTasks();
        }
    };
    /**
     * Receives per-task updates from TaskManager; it is added in setupListView and removed in
     * onDestroyView, and it learns task ids through addTaskId.
     */
    private TaskStateWatcher taskStateListener=new TaskStateWatcher() {

        @Override
        public void onTaskGetAwardFailed(Integer taskId, String code, String resultCode, boolean complete) {

            final List<Task> list=taskAdapter.getTasks();
            if(list!=null)
            {
                if (complete) {
                    for(Task task:list)
                    {
                        if(taskId!=null&&taskId.equals(task.getTaskId()))
                        {
                            task.setProgress(100);
                            task.setStatus(3);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        taskAdapter.setTasks(list);
                        taskAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onTasksStateChanged(List<AppTaskStatus> changedTaskList) {
            Logger.verbose("task state changed = " + JSON.toJSONString(changedTaskList));
            // A null or empty change list is dropped here, so onTaskStatusChanged can assume at
            // least one element.
            if(changedTaskList==null||changedTaskList.size()<=0)
            {
                return;
            }
            Logger.verbose("max call TaskStateChangedListener");
            Logger.verbose("max changed task :"+changedTaskList.get(0).toString());
            onTaskStatusChanged(changedTaskList);
        }
    };
    private LinearLayout loginPrompt=null;
    /**
     * Posted after the login success result; it removes the cover and shows the list.
     */
    public Runnable showListRunnable=new Runnable() {
        @Override
        public void run() {
            hideCover();
            listView.setVisibility(View.VISIBLE);
        }
    };
    public View headerView =null;
    /**
     * Registers the ids of the tasks already in the adapter; setupListView calls it right after
     * the adapter is created.
     */
    public void registerAdapterTaskIds()
    {
        List<Task> taskList = taskAdapter.getTasks();
        if(taskList!=null&&taskList.size()>0)
        {
            for(Task task:taskList)
            {
                taskStateListener.addTaskId(task.getTaskId());
            }
        }
    }
    final void loadTasks()
    {
        TaskManager.getInstance().loadTasksForMainPage(8,0,this);
    }
    /**
     * In toolbar mode the detail page opens only if the activity is a FloatingContentActivity,
     * otherwise nothing happens. In normal mode the current "from" value is passed on to the new
     * page.
     */
    private void openTaskDetail(Task task)
    {
        FragmentActivity activity = getActivity();
        Bundle args = TaskDetailFragment.createArguments(task);
        // Open child UI in Toolbar mode
        if ("toolbar".equals(getFrom())) {
            if (activity instanceof FloatingContentActivity) {
                FragmentHost host = ((FloatingContentActivity) activity).getHost();
                args.putString("from", "toolbar");
                host.showFragment(new TaskDetailFragment(), args);
            }
        }
        // Open child UI in Normal mode
        else {
            args.putString("from", getFrom());
            FragmentContainerActivity.startWithExtras(activity, TaskDetailFragment.class, args);
        }
    }
    /**
     * Finds the time left until the next 06:00 in the default time zone: before 06:00 it uses
     * today, and from 06:00 on it uses tomorrow. Example: at 05:00 it returns 3,600,000 ms; at
     * 23:30 the goal is the next day's 06:00, so it returns 23,400,000 ms.
     */
    public long getCountDownMillis()
    {
        long currentTime= TimeManager.getCurrentTime();
        Date currentDate=new Date(currentTime);
        Date goalDate;
        if(currentDate.getHours()<6)
            goalDate = (Date) currentDate.clone();
        else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            goalDate = calendar.getTime();
        }

        goalDate.setHours(6);
        goalDate.setMinutes(0);
        goalDate.setSeconds(0);
        long countDownMils=goalDate.getTime()-currentTime;
        Logger.verbose("max count down time:" + countDownMils);
        return countDownMils;
    }
    /**
     * Needs the fragment's view to exist. R.id.cover is the same view that setupLoginPrompt stores
     * in loginPrompt.
     */
    public void hideCover()
    {
        LinearLayout cover = (LinearLayout) getView().findViewById(R.id.cover);
        cover.setVisibility(View.GONE);
    }
    /**
     * Reloads the tasks and shows or hides the login cover to match the current login state.
     */
    public void refreshPage()
    {
        showLoadingView();
        loadTasks();
        boolean hasLoggedIn=Login.isLoggedIn();
        if(hasLoggedIn)
        {
            loginPrompt.setVisibility(View.GONE);
        }else
        {
            loginPrompt.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Null runnables are ignored.
     */
    private void runOnUiThread(Runnable runnable)
    {
        if(runnable==null)
        {
            return ;
        }
        getActivity().runOnUiThread(runnable);
    }
    @Override
    public void OnLoadedTaskListener(final List<Task> list,boolean fromServer,TopRspError error) {
        if(list!=null&&list.size()>0)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.verbose("max taskList size :" +list.size());
                    taskAdapter.setTasks(list);
                    registerTaskIds(list);
                    taskAdapter.notifyDataSetChanged();
                    hideLoadingView();
                    if (listView.isRefreshing()) {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.onRefreshComplete();
                            }
                        }, 500);
                    }
                }
            });
        }else{
            Logger.debug("max call dismiss loading page");
            hideLoadingView();
            Logger.verbose("maxgetTodayTaskInfo taskList is null");
            showErrorPage("任务获取失败，请重试", "重试", retryClickListener);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }
    @Override
    public String getPageName() {
        return "rwlb-jrrw";
    }
    @Override
    protected void onLoginResult(int resultCode, Object extra) {
        super.onLoginResult(resultCode, extra);
        Logger.verbose("login result = " + resultCode);
        switch (resultCode) {
            case 1001:
                AligameApplication.getMainHandler().post(showListRunnable);
                loadTasks();
                Logger.debug("max today task fragment login success:"+ Login.getNickName());
                break;
            case 1004:
                showBottomDialog();
                break;
        }
    }
    /**
     * Builds a timer on the header's hour, minute and second views, ticking every 1000 ms. It is
     * kept in countDownTimer so onDestroyView can cancel it.
     */
    public void startCountDown(View view) {
        TextView tvSec = (TextView) view.findViewById(R.id.tvSeconds);
        TextView tvMinte = (TextView) view.findViewById(R.id.tvMinute);
        TextView tvHour = (TextView) view.findViewById(R.id.tvHour);
        TaskCountDownTimer timer=new TaskCountDownTimer(tvHour,tvMinte,tvSec,getCountDownMillis(),1000);
        countDownTimer=timer;
        timer.start();
    }
    /**
     * Runs on the UI thread. For each status it updates every adapter task with the same id,
     * copying the amounts, progress and status. When the status is 3 it also schedules the award
     * page with that task's reward points. The adapter list is changed in place and then set again
     * to redraw.
     */
    public void onTaskStatusChanged(final List<AppTaskStatus> changedTasks)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Task> list = taskAdapter.getTasks();
                for(AppTaskStatus taskStatus:changedTasks)
                {
                    for(Task task:list)
                    {
                        if(taskStatus.getTaskId()==task.getTaskId())
                        {
                            Logger.verbose("max change status task id:"+taskStatus.getTaskId()+" task status:"+taskStatus.getStatus());
                            task.setCurrentAmount(taskStatus.getCurrentAmount());
                            task.setTotalAmount(taskStatus.getTotoalAmount());
                            task.setProgress(taskStatus.getProgress());
                            task.setStatus(taskStatus.getStatus());
                            if(taskStatus.getStatus()==3) {
                                showAwardPageDelayed(Integer.valueOf(task.getRewardPoints()));
                            }
                        }
                    }
                }
                taskAdapter.setTasks(list);
                taskAdapter.notifyDataSetChanged();
            }
        });

    }
    public void registerTaskIds(List<Task> list)
    {
        if(list!=null&&list.size()>0)
        {
            for(Task task:list)
            {
                taskStateListener.addTaskId(task.getTaskId());
            }
        }
    }
    /**
     * Runs on both hide and show, and each time sends a new load and updates the login cover.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("max onHiddenChanged");
        refreshPage();
    }
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.listview_in_viewpage,null);
        headerView =inflater.inflate(R.layout.listview_header,null);
        startCountDown(headerView);
        setupLoginPrompt(view);
        setupListView(view);
        return view;
    }
    public void setupLoginPrompt(View view)
    {
        loginPrompt = (LinearLayout) view.findViewById(R.id.cover);
        // The click listener does nothing, but it makes the cover clickable, so taps on it are
        // consumed and do not reach the list below.
        loginPrompt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Button btnLogin= (Button) view.findViewById(R.id.btLogin);
        btnLogin.setOnClickListener(loginClickListener);
        if(Login.isLoggedIn()) {
            loginPrompt.setVisibility(View.GONE);
        }else{
            Logger.verbose("max login ed");
            loginPrompt.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView must already have set loginPrompt, because refreshPage uses it.
        registerLoginListener();
        refreshPage();
        // After this, every load result from TaskManager comes to OnLoadedTaskListener until
        // onDestroyView removes it.
        TaskManager.getInstance().addLoadListener(this);
    }

    public void setupListView(View view)
    {
        listView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // Both pull directions are enabled, but only pulling down loads data; pulling up just ends
        // the refresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.getRefreshableView().setScrollingCacheEnabled(false);
        listView.getRefreshableView().setSelector(R.drawable.item_list_bg);
        listView.setOnItemClickListener(this);
        listView.hideLoadMoreView();
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new LoadMoreScrollListener(listView));
        selectedPosition=0;
        TaskManager.getInstance().addStateListener(taskStateListener);
        taskAdapter =new HeaderTaskAdapter(getActivity().getApplicationContext(), headerView);
        listView.setAdapter(taskAdapter);
        // 给adapter设置所属的Fragment
        taskAdapter.fragment=this;
        registerAdapterTaskIds();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position>1)
        {
            Task task = taskAdapter.getTasks().get(position-2);
            StatisticsManager.trackButtonClick("rwlb-jrrw-ckxq-"+task.getId()+"-"+task.getName());
            openTaskDetail(task);
        }else
        {
            Logger.verbose("max clicked timer");
        }
        Logger.verbose("max clicked:" + position);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The refresh spinner is ended by OnLoadedTaskListener when this load returns.
        loadTasks();
        Logger.debug("max today fragment on pull down!");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No data is loaded when pulling up; the refresh is ended on the next UI pass.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TaskManager.getInstance().removeStateListener(taskStateListener);
        TaskManager.getInstance().removeLoadListener(this);
        if(countDownTimer!=null)
        {
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    /**
     * A second load listener that reaches the fragment through a field. It applies a non-empty
     * list and registers its task ids, but unlike the fragment's own callback it does not hide the
     * loading view, end a refresh or show an error page.
     */
    static class TaskListLoader implements TaskManager.LoadTaskListener {
        final TodayTaskFragment fragment;
        TaskListLoader(TodayTaskFragment fragment)
        {
            this.fragment=fragment;
        }
        @Override
        public void OnLoadedTaskListener(final List<Task> list,boolean fromServer,TopRspError error) {
            if(list!=null&&list.size()>0) {
                fragment.runOnUiThread(new UpdateTasksRunnable(this,list));
            }else
            {
                Logger.verbose("maxgetTodayTaskInfo taskList is null");
            }
        }
        /**
         * Carries the list to the UI thread and applies it to the fragment's adapter.
         */
        static class UpdateTasksRunnable implements Runnable
        {
            final TaskListLoader loader;
            final List<Task> taskList;
            UpdateTasksRunnable(TaskListLoader loader,List<Task> taskList)
            {
                this.loader=loader;
                this.taskList=taskList;
            }
            @Override
            public void run() {
                Logger.verbose("max taskList size :" +taskList.size());
                loader.fragment.taskAdapter.setTasks(taskList);
                loader.fragment.registerTaskIds(taskList);
                loader.fragment.taskAdapter.notifyDataSetChanged();
            }
        }
    }
}
