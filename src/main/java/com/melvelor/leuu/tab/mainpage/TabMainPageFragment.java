/*
 * Drives the main tab page: a pull-to-refresh scroll view holding an app center, check-in and
 * lottery tiles, and a task list. Tasks load through TaskManager into MyLoadTaskListener, which
 * fills HeaderTaskAdapter on the main handler and passes the app-center ids to AppCenter. Later
 * state changes arrive through taskStateListener: the check-in task (id 1) updates the check-in
 * tile, and other tasks update the list and AppCenter. When the main guide preference is enabled,
 * onStart runs a local scan whose result decides whether the ROM guide popup appears. The
 * loadingTasks and needsRefresh flags keep onResume from starting a duplicate or repeated load.
 */
package com.melvelor.leuu.tab.mainpage;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.lottery.AwardWvActivity;
import com.melvelor.leuu.main.BaseFragment;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.tabpages.TaskTabsFragment;
import com.melvelor.leuu.task.AppTaskStatus;
import com.melvelor.leuu.task.HeaderTaskAdapter;
import com.melvelor.leuu.task.TaskDetailFragment;
import com.melvelor.leuu.task.TaskManager;
import com.melvelor.leuu.task.TaskStateWatcher;
import com.melvelor.leuu.task.events.CheckInEvent;
import com.melvelor.leuu.task.events.LoginEvent;
import com.melvelor.leuu.time.TimeManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.toolbar.ui.normal.FragmentHost;
import com.melvelor.leuu.ui.appcenter.AppCenter;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.PrefsManager;
import com.melvelor.leuu.utils.RomTypeChecker.RomDetector;
import com.melvelor.leuu.utils.StatisticsManager;
import com.melvelor.leuu.utils.Tools;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TabMainPageFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ScrollView>, TaskListView.OnItemClickListener {

	TaskListView taskListView;
	HeaderTaskAdapter taskAdapter;
	AppCenter appCenter;
	//扫描本地游戏时显示的引导视图
	private UserGuideScannerView userGuideScanner;
	//扫描结束后显示的ROM引导弹窗
	PopupWindow romGuidePopup;
	//扫描时显示的popup
	PopupWindow scannerPopup;
	private ViewGroup appCenterContainer;
	PullToRefreshScrollView refreshScrollView;

	/**
	 * Cleared the first time onResume starts a load, so resuming again later does not reload.
	 */
	private boolean needsRefresh = true;
	
	//每日签到
	TabMainLotteryView checkInView;
	//幸运抽奖
	private TabMainLotteryView lotteryView;
	
	View rootView;
	/**
	 * Set by loadTasks and cleared by MyLoadTaskListener when a response arrives, so it is true
	 * only while a request is outstanding.
	 */
	AtomicBoolean loadingTasks = new AtomicBoolean(false);
	
	//页面可见且已过6点时，只重新加载一次任务
	@Override
	public void onResume() {
		super.onResume();
		// The hour check means a resume at 05:30 loads nothing and leaves needsRefresh true, so
		// the first visible resume at or after 06:00 does the one reload.
		if (getUserVisibleHint() && needsRefresh) {
			Date date = new Date(TimeManager.getCurrentTime());
			Logger.logVerbose("Kian", "getHours: " + date.getHours());
			if (date.getHours() >= 6 && !loadingTasks.get()) {
				needsRefresh = false;
				loadTasks(false);
			}
		}
	}
	
	/**
	 * Created lazily by loadTasks, registered once with TaskManager and reused for every load
	 * until onDestroy removes it.
	 */
	private MyLoadTaskListener loadTaskListener;
	/**
	 * TaskManager notifies this watcher of task changes. Each callback posts its work to the main
	 * handler before any view or adapter is touched.
	 */
	private TaskStateWatcher taskStateListener = new TaskStateWatcher() {
		@Override
		public void onTaskGetAwardFailed(final Integer taskId, String errorMsg, String errorTrace, final boolean isRepeatGetAwards)
		{
			// A failed award only changes the list when the failure is a repeat claim; otherwise
			// updateAwardedTask just rebinds the item clicks.
			AligameApplication.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					updateAwardedTask(taskId, isRepeatGetAwards);
				}
			});
		}

		@Override
		public void onTasksStateChanged(List<AppTaskStatus> taskStates)
		{
			Logger.verbose("task state changed = " + JSON.toJSONString(taskStates));
			if(taskStates == null || taskStates.size() == 0){
				return;
			}
			for(final AppTaskStatus status : taskStates)
			{
				handleTaskStatus(status);
			}
		}
	};
	
	/**
	 * Order matters: initAppCenter sets appCenterContainer, which initGuideScanner then adds the
	 * scanner view to, and every step reads rootView, so onCreateView must inflate it first.
	 */
	private void initViews(){
		initAppCenter();
		initLotteryViews();
		initTaskList();
		setupScanGuide();
	}

	private void setupScanGuide() {
		// The scanner view and ROM guide popup are built only when the main guide is enabled. onStart()
		// and showRomGuidePopup do nothing without them.
		if (PrefsManager.getInstance().isMainGuideEnabled()) {
			initGuideScanner();
			initRomGuidePopup();
		}
	}

	private void initGuideScanner() {
		if (userGuideScanner == null) {
			// The view is inflated without a parent, then added to the app center container so the
			// scan animation overlays that area.
			userGuideScanner = (UserGuideScannerView) LayoutInflater.from(AligameApplication.getApplication()).inflate(R.layout.win_user_guide_scanner, null);
			if (appCenterContainer == null) {
				appCenterContainer = (ViewGroup) rootView.findViewById(R.id.tab_appcenter_container);
			}
			appCenterContainer.addView(userGuideScanner);
			userGuideScanner.setOnScannerListener(new UserGuideScannerView.OnScannerListener() {

				@Override
				public void onScanFinished() {
					// The ROM guide is shown when games were found, or when none were found but
					// the ROM is recognised. In every case the scanner popup opened in
					// showScannerPopup is dismissed.
					if (appCenter != null && appCenter.countLocalApps() > 0) {
						showRomGuidePopup();
					} else {
						Tools.showToastAsync("没有扫描到已安装的游戏噢");
						if (RomDetector.getInstance().isKnownRom()) {
							showRomGuidePopup();
						}
					}
					if (scannerPopup != null) {
						scannerPopup.dismiss();
					}
					
				}
			});
		}
	}
	
	private void initTaskList(){
		taskListView = (TaskListView)rootView.findViewById(R.id.task_list_view);
		taskListView.setOnItemClickListener(this);
		// The adapter gets a back-reference to this fragment and starts greyed until real task
		// data arrives.
		taskAdapter = new HeaderTaskAdapter(getActivity());
		taskAdapter.fragment = this;
		taskAdapter.setGreyed(true);
		taskListView.setAdapter(taskAdapter);
	}
	
	private void initLotteryViews(){
		checkInView = (TabMainLotteryView)rootView.findViewById(R.id.indiegame_home_title_left);
		lotteryView = (TabMainLotteryView)rootView.findViewById(R.id.indiegame_home_title_right);
		
		checkInView.setTitle("每日签到");
		checkInView.setDesc(buildCheckInDesc());
		checkInView.setBackgroundResource(R.drawable.leuu_tab_main_green_bg);
		// Registers the check-in id with the watcher, as syncTasksToAppCenter does for each loaded
		// task id.
		taskStateListener.addTaskId(1);
		updateCheckInDesc();

		lotteryView.setTitle("幸运抽奖");
		lotteryView.setDesc("大奖等你拿");
		lotteryView.setBackgroundResource(R.drawable.leuu_tab_purple_bg);
		
		checkInView.setOnClickListener(this);
		lotteryView.setOnClickListener(this);
		rootView.findViewById(R.id.btn_focus_on_loader).setOnClickListener(this);
	}
	
	private void initAppCenter(){
		appCenterContainer = (ViewGroup)rootView.findViewById(R.id.tab_appcenter_container);
		appCenter = new AppCenter(getActivity());
		appCenter.attachTo(appCenterContainer);
		// A task id of 0 is ignored; any other id goes through awardTask, which asks for login
		// first when needed.
		appCenter.setAwardListener(new AppCenter.GetAwardListener(){
			@Override
			public void getAward(int taskId) {
				if(taskId != 0){
					awardTask(taskId);
				}
			}
		});
		// Clears any app-center task state until a load supplies one.
		appCenter.setFirstStartTask(null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	final void finishRefreshDelayed() {
		// The 500 ms delay keeps the pull-to-refresh header visible briefly even when the load
		// returns at once.
		AligameApplication.getMainHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (refreshScrollView != null) {
					refreshScrollView.onRefreshComplete();
				}
			}

		}, 500);
	}
	
	/**
	 * 签到奖励描述，在文字中插入图标
	 */
	final SpannableStringBuilder buildCheckInDesc() {
		SpannableStringBuilder sb = new SpannableStringBuilder("奖励分10");
		Drawable drawable = getResources().getDrawable(R.drawable.check_in_coins);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
		// The span covers only the character at index 2, so that one character is drawn as the
		// coin icon, aligned to the text baseline.
		sb.setSpan(span, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}
	
	
	private void openTaskDetail(final Task task) {
		final FragmentActivity activity = getActivity();
		Bundle args = TaskDetailFragment.createArguments(task);
		// From the toolbar, the detail fragment opens inside the floating host, and only when the
		// activity is a FloatingContentActivity; otherwise nothing opens. Any other source starts
		// a container activity and passes the source on as "from".
		if("toolbar".equals(getFrom())){
			if(activity instanceof FloatingContentActivity){
        		FragmentHost h = ((FloatingContentActivity)activity).getHost();
        		args.putString("from", "toolbar");
        		h.showFragment(new TaskDetailFragment(), args);
        	}
		} else {
			args.putString("from", getFrom());
			FragmentContainerActivity.startWithExtras(activity, TaskDetailFragment.class, args);
		}
	}
	
	/**
     * 在主线程处理任务状态的变化
     */
    private void handleTaskStatus(final AppTaskStatus status){
    	if(status != null){
    		final int taskId = status.getTaskId();
			// The check is made inside the posted runnable, so all branches run on the main
			// thread. Id 1 updates only the check-in tile; every other id updates the list and may
			// be forwarded to the app center.
			AligameApplication.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					if(isCheckInTask(taskId)){
						handleTaskStatusChange(status);
					} else {
						updateTaskProgress(status);
						reportTaskToAppCenter(status);
					}
				
				}
			});
        }
	}
    
    /**
     * 领奖失败时回调：若是重复领奖，则把相应的任务标记为已完成并刷新列表
     */
    private void updateAwardedTask(Integer taskId, boolean isRepeatGetAwards){
    	if(!isRepeatGetAwards){
			// Not a repeat claim: the task data is left as is and only the item click listeners
			// are bound again.
			taskListView.bindClickListeners();
	    }else{
	    	List<Task>  tasks = taskAdapter.getTasks();
			for(Task task : tasks)
			{
				// A repeat claim means the reward was already given, so the matching task is
				// forced to progress 100 and status 3, the same status the rest of this class
				// treats as awarded.
				if(taskId != null && taskId.equals(task.getTaskId())){
					task.setProgress(100);
					task.setStatus(3);
					if(isAppCenterTask(taskId)){
						AppTaskStatus status = new AppTaskStatus(taskId, task.getProgress(), task.getStatus());
						status.setProperties(task.getExtend());
						appCenter.setFirstStartTask(status);
					}
				}
			}
			//上面遍历修改完数据，重新更新界面
			taskAdapter.setTasks(tasks);
			taskListView.bindClickListeners();
	    }
    }
    
    /**
     * Runs on the main thread from MyLoadTaskListener before the adapter gets the list. Every
     * loaded id is registered with the watcher, and only ids 1039 and -3 are pushed to the app
     * center, each one replacing the state set before it.
     */
    private void syncTasksToAppCenter(List<Task> tasks){
    	for(Task task : tasks)
		{
    		int taskId = task.getTaskId();
    		taskStateListener.addTaskId(taskId);
    		if(isAppCenterTask(taskId)){
    			AppTaskStatus status = new AppTaskStatus(taskId, task.getProgress(), task.getStatus());
    			status.setProperties(task.getExtend());
    			if(appCenter != null){
    				appCenter.setFirstStartTask(status);
    			}
    		}
		}
    }
    
   /**
    * 加载首页任务。
    * isLogin 为 true 时，加载完成后上报登录事件
    */
    private void loadTasks(boolean isLogin){
    	if(loadTaskListener == null){
    		loadTaskListener = new MyLoadTaskListener(this);
    		TaskManager.getInstance().addLoadListener(loadTaskListener);
    	}
    	// The listener is shared, so the login flag always reflects the most recent loadTasks
    	// call.
    	loadTaskListener.setLogin(isLogin);
    	// This is set before the request and cleared only in MyLoadTaskListener. onResume() checks it to
    	// avoid starting a second load.
    	loadingTasks.set(true);
		// The load is followed at once by a status request for the check-in id "1", which comes
		// back through taskStateListener.
		TaskManager.getInstance().loadTasksForMainPage(8, 0, loadTaskListener);
		TaskManager.getInstance().requestTaskStatus("1");
    }
	
	private void onCheckInClicked() {
		// Branches on the stored check-in task: status 3 means already rewarded, status 0 means
		// finished and claimable, and anything else (including no task) reports a check-in event.
		Task task = TaskManager.getInstance().getFirstTask();
		String logInfo = "Kian";
		if(task != null && task.getStatus() == 3){
			showToastById(R.string.checked_in);
			Logger.logVerbose(logInfo, "签到：已经领过奖");
			checkInView.setDesc(getString(R.string.have_got_awards));
		} else if(task != null && task.getStatus() == 0){
			Logger.logVerbose(logInfo, "签到：任务完成，去领奖");
			awardTask(1);
		} else {
			Logger.logVerbose(logInfo, "签到：去打点" + (task == null));
			checkInView.setDesc(buildCheckInDesc());
			new CheckInEvent().reportEvent();
		}
	}
	
	final void updateCheckInDesc(){
		// Posted so it can be called from any thread; status 3 shows the already-awarded text, and
		// anything else (or no task) restores the coin description.
		AligameApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				Task task = TaskManager.getInstance().getFirstTask();
				if(task != null && task.getStatus() == 3){
					checkInView.setDesc(getString(R.string.have_got_awards));
				} else {
					checkInView.setDesc(buildCheckInDesc());
				}
			}
		});
	}
	
	private void openTaskCenter(){
		FragmentContainerActivity.startTerminal(getActivity(), TaskTabsFragment.class, null);
	}
	
	private void onLotteryClicked() {
		// Logged-out users get the bottom dialog instead of the lottery page; a detached fragment
		// (null activity) opens nothing.
		if(!Login.isLoggedIn()){
			showBottomDialog();
		} else {
			FragmentActivity activity = getActivity();
			if(activity != null)
			{
				AwardWvActivity.start(activity);
			}
		}
	}
	
	private void initRomGuidePopup() {
		if (romGuidePopup == null) {
			// The popup content holds two panels: the guide content and a ROM-specific holder. The
			// buttons below switch or close them.
			View content = LayoutInflater.from(AligameApplication.getApplication()).inflate(R.layout.win_rom_guide_popup, null);
			final Button romGuideButton = (Button) content.findViewById(R.id.rom_guide_btn);
			final View contentView = content.findViewById(R.id.guide_content_view);
			final View romGuideViewHolder = content.findViewById(R.id.rom_guide_viewholder);
			ImageView romIconView = (ImageView) content.findViewById(R.id.rom_icon_view);
			Button closeBtn = (Button) content.findViewById(R.id.close_subwindow);
			Button openRomManagerBtn = (Button) content.findViewById(R.id.open_rom_manager_btn);
			int romIconRes = RomDetector.getInstance().getRomIconRes();
			// A non-positive resource id means the detector has no icon, so the layout default
			// stays.
			if (romIconRes > 0) {
				romIconView.setImageResource(romIconRes);
			}
			closeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (romGuidePopup != null) {
						romGuidePopup.dismiss();
					}
				}
				
			});
			openRomManagerBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (romGuidePopup != null) {
						romGuidePopup.dismiss();
					}
					RomDetector.getInstance().openRomManager();
				}
				
			});
			
			romGuideButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// For a known ROM the guide button swaps to the ROM panel instead of closing;
					// for an unknown ROM it simply dismisses.
					if (RomDetector.getInstance().isKnownRom()) {
						contentView.setVisibility(View.GONE);
						romGuideViewHolder.setVisibility(View.VISIBLE);
					} else {
						if (romGuidePopup != null) {
							romGuidePopup.dismiss();
						}
					}

				}
			});
			romGuidePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
	
	final void showRomGuidePopup() {
		// Checked again inside the runnable because onDestroy may null the popup between posting
		// and running.
		if (romGuidePopup == null) {
			return;
		}
		AligameApplication.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (romGuidePopup == null) {
					return;
				}
			    final int offset = AligameApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.subwindow_offset);
			    Rect rootViewRect = new Rect();
				rootView.getGlobalVisibleRect(rootViewRect);
				View contentView = romGuidePopup.getContentView().findViewById(R.id.guide_content_view);
				View romGuideViewHolder = romGuidePopup.getContentView().findViewById(R.id.rom_guide_viewholder);
				// With local games present, the content panel is placed relative to the page's top
				// on screen: a rootView top of 300 px and an offset of 40 px give a top margin of
				// 260 px. Without games only the ROM panel is shown.
				if (appCenter != null && appCenter.countLocalApps() > 0) {
					contentView.setVisibility(View.VISIBLE);
					romGuideViewHolder.setVisibility(View.GONE);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
					lp.topMargin = rootViewRect.top - offset;
					contentView.setLayoutParams(lp);
				} else {
					contentView.setVisibility(View.GONE);
					romGuideViewHolder.setVisibility(View.VISIBLE);
				}
				romGuidePopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
			}
		});
	}
	
	private void showScannerPopup() {
		// The popup is created once and reused on later onStart calls until onDestroy dismisses it
		// and sets it to null.
		if (scannerPopup == null) {
			View content = LayoutInflater.from(AligameApplication.getApplication()).inflate(R.layout.win_user_guide_scanner_popup, null);
			scannerPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		scannerPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
	}
	
	/**
	 * 签到任务状态变化：已领奖则更新描述，已完成则去领奖
	 */
	private void handleTaskStatusChange(AppTaskStatus status) {
		// Status 3 saves the rewarded state and marks the tile checked in. The extend string must
		// hold a decimal integer to show the award page; an empty value skips it.
		if (status.getStatus() == 3) {
			TaskManager.getInstance().saveFirstTaskStatus(3);
			checkInView.setDesc("已签到");
			if (status.getStatus() == 3) {
				Logger.logVerbose("Kian", "任务完成：显示领奖动画" + status.getTaskId());
				String extend = status.getExtend();
				if (!TextUtils.isEmpty(extend)) {
					showAwardPageDelayed(Integer.valueOf(extend).intValue());
				}
			}
		} else if (status.getStatus() == 0) {
			// Status 0 is saved, then claimed at once for id 1, which needs the user to be logged
			// in.
			TaskManager.getInstance().saveFirstTaskStatus(0);
			awardTask(1);
		} else {
			updateCheckInDesc();
		}
	}
    
    /**
     * 用新的状态更新列表中对应的任务
     */
    private void updateTaskProgress(AppTaskStatus status){
    	// The adapter's own list is edited in place and then set back, so every task whose id
    	// matches takes the new progress, status and amounts.
    	List<Task>  tasks = taskAdapter.getTasks();
		int taskId = status.getTaskId();
		for(Task task : tasks)
		{
			if(task.getTaskId() == taskId){
				int progress = status.getProgress();
				int taskStatus = status.getStatus();
				task.setProgress(progress);
				task.setStatus(taskStatus);
				task.setCurrentAmount(status.getCurrentAmount());
				task.setTotalAmount(status.getTotoalAmount());
				
				
				// A task reaching status 3 shows the award page with that task's reward points.
				if(status.getStatus() == 3){
					Logger.logVerbose("Kian", "任务完成：显示领奖动画" + task.getTaskId());
					showAwardPageDelayed(Integer.valueOf(task.getRewardPoints()));
				}
			}
		}
		
		//上面遍历修改完数据，重新更新界面
		taskAdapter.setTasks(tasks);
		taskListView.bindClickListeners();
    }
    
    private void reportTaskToAppCenter(AppTaskStatus status)
    {
        //只有appcenter需要的task才上报。
        if(status != null && isAppCenterTask(status.getTaskId()))
            appCenter.setFirstStartTask(status);
    }
    
    /**
     * 判断是否为应用中心需要的任务
     */
    private boolean isAppCenterTask(int taskId){
    	return (taskId == 1039 || taskId == -3);
    }
    
    /**
     * 判断是否为签到的任务
     */
    private boolean isCheckInTask(int taskId){
    	return (taskId == 1);
    }
    
    /**
     * 领奖：已登录则请求领奖，否则请求登录
     */
    private void awardTask(int taskId){
    	// When logged out, requestLogin is used; its result comes back through onLoginResult,
    	// which reloads with isLogin true on code 1001.
    	if(isLoggedIn()){
    		claimTask(taskId);
    	} else {
    		requestLogin();
    	}
    }

	@Override
	public String getPageName() {
		return "sy";
	}

	@Override
	protected void onLoginResult(int result, Object tag) {
		// Only result 1001 reloads the tasks; the check-in text is refreshed whatever the result.
		if (result == 1001) {
			loadTasks(true);
		}
		AligameApplication.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				updateCheckInDesc();
			}
		});
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Unlike onResume(), this reload does not check loadingTasks.
		loadTasks(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	public void scrollToTop(){
		// Does nothing before onCreateView has set the scroll view.
		if(refreshScrollView != null)
			refreshScrollView.getRefreshableView().scrollTo(0, 0);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
		// rootView must be set before initViews, which looks up every child view through it.
		rootView = inflater.inflate(R.layout.win_next_layout, null);
		refreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.tab_next_pull_refresh_scrollview);
		refreshScrollView.addScrollHeader();
		refreshScrollView.setOnRefreshListener(this);
		
        initViews();
		registerLoginListener();

        return rootView;
    }
	
	@Override
	public void onStart() {
		super.onStart();
		// The scan runs only with the guide enabled and the scanner view built; the scanner popup
		// is shown first so it covers the page during the scan.
		if (PrefsManager.getInstance().isMainGuideEnabled() && userGuideScanner != null) {
			showScannerPopup();
			userGuideScanner.startScan();
		}
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// The state listener is added here and cleared in onDestroy(). Tasks then load with isLogin false.
    	TaskManager.getInstance().addStateListener(taskStateListener);
    	loadTasks(false);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//签到
		case R.id.indiegame_home_title_left:
			StatisticsManager.trackButtonClick("sy-mrqd");
			// Check-in needs a logged-in user; the lottery branch does its own login check inside
			// onLotteryClicked.
			if(Login.isLoggedIn()){
				onCheckInClicked();
			}
			else
			    showBottomDialog();
			break;
		//抽奖
		case R.id.indiegame_home_title_right:
			StatisticsManager.trackButtonClick("sy-xycj");
		    onLotteryClicked();
			break;
		//更多
		case R.id.btn_focus_on_loader:
			StatisticsManager.trackButtonClick("sy-yxrw-gd");
		    openTaskCenter();
			break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position indexes the adapter's current task list, so it must match what
		// populateItems last drew.
		Task task = taskAdapter.getTasks().get(position);
		StatisticsManager.trackButtonClick("sy-yxrw-ckxq-" + task.getId() + "-" + task.getName());
		openTaskDetail(task);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The app center and both popups are released and set to null; the posted runnables that
		// use them check for null.
		if(appCenter != null){
			appCenter.onDestroy();
			appCenter = null;
		}
		if (romGuidePopup != null) {
			romGuidePopup.dismiss();
			romGuidePopup = null;
		}
		if (scannerPopup != null) {
			scannerPopup.dismiss();
			scannerPopup = null;
		}
		// Both listeners added in onActivityCreated and loadTasks are removed from the TaskManager
		// singleton.
		TaskManager.getInstance().clearStateListeners();
		TaskManager.getInstance().removeLoadListener(loadTaskListener);
	}

	public void claimTask(int taskId) {
		TaskManager.getInstance().requestAward(taskId);
	}
	
	/**
	 * Holds the fragment explicitly and reads its fields directly; one instance serves all loads.
	 */
	class MyLoadTaskListener implements TaskManager.LoadTaskListener {

		final TabMainPageFragment fragment;
		private boolean isLogin;

		public MyLoadTaskListener(TabMainPageFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void OnLoadedTaskListener(final List<Task> tasks, boolean isOnLineOk, TopRspError error) {
			// Cleared before the empty check, so a failed or empty load still ends the refresh
			// spinner and frees onResume to load again.
			fragment.loadingTasks.set(false);
			fragment.finishRefreshDelayed();
			final int size = tasks == null ? 0 : tasks.size();
			Logger.logDebug("Kian", "loadTasks size: " + size);
			// The login event is reported once the load returns, even if the task list is null or
			// empty.
			if(isLogin){
				new LoginEvent().reportEvent();
			}
			// An empty result leaves the list showing whatever it had before.
			if(tasks == null || tasks.size() == 0){
				return;
			}
			
			AligameApplication.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					// syncTasksToAppCenter must run first so the watcher knows the new ids before
					// the adapter and list redraw.
					fragment.syncTasksToAppCenter(tasks);
					fragment.taskAdapter.setTasks(tasks);
					fragment.taskListView.populateItems();
				}
			});
		}
		

		public boolean isLogin() {
			return isLogin;
		}

		public void setLogin(boolean isLogin) {
			this.isLogin = isLogin;
		}


	}
}
