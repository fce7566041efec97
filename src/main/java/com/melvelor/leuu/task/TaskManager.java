/*
 * Singleton that loads, stores and updates the user's tasks and passes changes to listeners. Loads
 * run on a single-thread loadExecutor. loadTasksAsync picks server recommendations or local
 * database rows depending on login and network state, and results reach a LoadTaskListener
 * directly or through the registered load listeners. Events go first to LocalTaskManager for local
 * bookkeeping, then to the server on a separate single-thread executor. Server status replies,
 * award results and local events all end in updateTaskStates, which writes the Task rows of
 * currUserId and tells every TaskStateWatcher. init must run first, since it creates the
 * LocalTaskManager and queues the start-up reads ahead of later loads.
 */
package com.melvelor.leuu.task;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.UserInfo.UserInfoManager;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.database.TaskDao;
import com.melvelor.leuu.database.TaskDao.Properties;
import com.melvelor.leuu.database.UserTaskInfo;
import com.melvelor.leuu.database.UserTaskInfoDao;
import com.melvelor.leuu.database.UserTaskInfoDao$Properties;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.task.events.EventInfo;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.top.model.UserInfoDo;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.Tools;

import de.greenrobot.dao.query.QueryBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskManager implements Login.IloginResultListener {
    /**
     * Task state watchers, created on the first addStateListener; every access in this class holds
     * the instance lock.
     */
    private List<TaskStateWatcher> stateListeners;

    /**
     * Single thread for server event reports, so reports are sent one at a time in submission
     * order, apart from load work.
     */
    ExecutorService eventExecutor = Executors.newSingleThreadExecutor();
    /**
     * Callback for event reports; only success has an effect, applying the statuses in the
     * response.
     */
    private TopCallback eventReportListener = new TopCallback(EventReportRspDo.class) {
        @Override
        public void onAuthError(TopRspError error) {
            Logger.verbose("TaskManager task listener onAuthError" + error);
        }

        @Override
        public void onError(TopRspError error) {
            Logger.verbose("TaskManager task listener onError" + error);
        }

        @Override
        public void onSuccess(JSONObject rsp, Object object) {
            Logger.verbose("TaskManager task listener onSuccess" + rsp);
            handleEventReport(object);
        }
    };

    /**
     * Returns true only when a response object is present, marked available and its statuses have
     * been applied. The object is cast to EventReportRspDo, the class the callback was built with.
     */
    private boolean handleEventReport(Object object) {
        if (object != null) {
            EventReportRspDo eventReportRspDo = (EventReportRspDo) object;
            if (eventReportRspDo.isAvailable()) {
                updateTaskStates(eventReportRspDo.getAppTaskStatus());
                return true;
            }
        }
        return false;
    }

    /**
     * Callback for requestTaskStatus; errors are ignored, and a successful response updates local
     * statuses.
     */
    private TopCallback taskStatusListener = new TopCallback(TaskStatusResp.class) {
        @Override
        public void onAuthError(TopRspError error) {

        }

        @Override
        public void onError(TopRspError error) {

        }

        @Override
        public void onSuccess(JSONObject rsp, Object object) {
            handleTaskStatusResp(object);
        }
    };

    private void handleTaskStatusResp(Object object) {
        if (object != null) {
            TaskStatusResp statusResp = (TaskStatusResp) object;
            if (statusResp.isAvailable()) {
                updateTaskStates(statusResp.getTaskStatusResp().getStatusList().getAppTaskStatusList());
            }
        }
    }

    /**
     * context is the task id attached in requestAward. An available response first sets the user's
     * point balance, then only the first award is checked. An amount above 0 marks the task
     * claimed: status 3, progress 100 and, when the row exists, current amount equal to the total.
     * The award amount is kept as text in extend. A zero award changes only the point balance.
     */
    private void handleAwardResult(Object object, Object context) {
        if (object != null && context instanceof Integer) {
            TaskAwardDo taskAwardDo = (TaskAwardDo) object;
            if (taskAwardDo.isAvailable()) {
                UserInfoManager.getInstance().setPoint(taskAwardDo.getTaskAwards().getValues().getPointBalance());
                UserTaskDao.Award award = taskAwardDo.getTaskAwards().getValues().getAwards()
                        .getAwardList().get(0);
                if (award.getAmount() > 0) {
                    List<AppTaskStatus> appTaskStatList = new ArrayList<AppTaskStatus>();
                    Task task = getTaskById((int) context);
                    AppTaskStatus appTaskStatus = new AppTaskStatus();
                    appTaskStatus.setProgress(100);
                    appTaskStatus.setStatus(3);
                    appTaskStatus.setTaskId((Integer) context);
                    if (task != null) {
                        appTaskStatus.setTotoalAmount(task.getTotalAmount());
                        appTaskStatus.setCurrentAmount(appTaskStatus.getTotoalAmount());
                    }
                    appTaskStatus.setExtend(String.valueOf(award.getAmount()));
                    appTaskStatList.add(appTaskStatus);
                    updateTaskStates(appTaskStatList);
                }
            }
        }

    }

    /**
     * User id whose rows all task queries and updates use. Several paths set it from login data,
     * and each falls back to GUEST_USERID when the value is empty.
     */
    String currUserId;

    private static TaskManager instance;
    private static final String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString()
            + "/.uusys/";

    /**
     * Lazily creates the one instance; synchronized so two threads can't each create one.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null)
            instance = new TaskManager();
        return instance;
    }

    private TaskManager() {

    }

    /**
     * 异步加载所需指定的任务
     * 
     * @param size 期望从应用层拿到的条数
     * @param offset 偏移量
     */
    public void loadTasksAsync(final int size, final int offset, final LoadTaskListener listener) {
        // Runs on loadExecutor, so it starts only after init's start-up work and earlier loads
        // have finished.
        loadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                boolean islogin = Login.isLoggedIn();
                String nickName = Login.getNickName();
                String userId = Login.getUserId();
                // The nickname wins over the user id here, unlike refreshCurrUserId, which uses
                // the account's user id. E.g. an empty nickname and user id "42" give "42"; both
                // empty give "-1".
                currUserId = TextUtils.isEmpty(nickName) ? userId : nickName;
                if (TextUtils.isEmpty(currUserId))
                    currUserId = GUEST_USERID;
                
                Logger.verbose("TaskManager getTaskByTypeFromDbOrServer mPreUserId=" + userId);
                Logger.verbose("TaskManager getTaskByTypeFromDbOrServer mCurrUserId=" + currUserId);
                Logger.verbose("TaskManager isHaveGottonTaskFromServer =" + hasLoadedFromServer);

                // 1. 已登录->
                if (islogin) {
                    // 判断网络是否有效，网络通的情况下走自己的服务器，否则直接读本地的task
                    if (Tools.isNetworkConnected(AligameApplication.getApplication())) {
                        // Logged in with network: ask the server for recommended tasks (tag 1);
                        // that callback falls back to local rows on failure.
                        loadTasksByType(1, size, offset, listener);
                    } else {
                        loadTasksFromLocal(size, offset, listener);
                    }

                } else { // 未登录
                    List<Task> tasks = null;
                    // 2. 未登录
                    // a. 直接读未登录时的本地任务
                    if (isGuestUser(currUserId)) {
                        // Guests read their type -1 rows; when none exist yet, the asset tasks are
                        // seeded under the guest id and shown.
                        tasks = queryTasksByType(-1, currUserId, size, offset);
                        if (tasks == null || tasks.size() == 0) {
                            Logger.verbose("TaskManager initTaskFromLocalServer");
                            tasks = localTaskManager.initTaskFromLocalServer(currUserId);
                        }
                        // 2. 如果是登陆之后退出
                        // a. 先查询对应userid 动态任务
                        // b. 如果没有，查询（在登陆期间，已经显示完了对应userid的今日任务）
                    } else {
                        // A signed-out user whose id isn't the guest id sees their type 1 tasks,
                        // or type -1 rows when there are none.
                        tasks = queryTasksWithFallback(currUserId, size, offset);
                    }

                    // 3. 保证TaskList非空
                    if (tasks == null || tasks.size() == 0) {
                        Logger.verbose("TaskManager 这个userId下没有今日或本地任务 = " + userId);
                        assert (false);
                    }
                    // 4.通知给listener 展示
                    notifyListener(listener, tasks);
                }
            }
        });
    }

    /**
     * 从服务器加载任务
     * 
     * @param size 任务的size数量
     * @param offset 偏移量
     */
    public void loadTasksFromServer(int size, int offset, final LoadTaskListener listener) {
        // currUserId is read when the response arrives, so a user change in between stores the
        // tasks under the new id. Auth errors pass finalLoad true to callBackListener, other
        // errors pass false.
        TopManager.getInstance().queryDailyTasks(size, offset, new TaskLoadHandler(listener, UserTaskDao.class) {

            @Override
            public void onAuthError(TopRspError topRspError) {
                Logger.logVerbose("roy", " on Autherror :" + topRspError.toString());
                super.onAuthError(topRspError);
                callBackListener(null, true, topRspError);
            }

            @Override
            public void onError(TopRspError topRspError) {
                Logger.logVerbose("roy", " on error :" + topRspError.toString());
                super.onError(topRspError);
                callBackListener(null, false, topRspError);
            }

            @Override
            public void onSuccess(JSONObject rsp, Object object) {
                try {
                    UserTaskDao taskInfo = (UserTaskDao) object;
                    treatUserTaskDao(taskInfo.getTaskRsp().getTaskInfo().getTaskList(), 2, currUserId);

                    Logger.verbose("roy rsp:" + rsp.toString());
                } catch (Exception e) {
                    Logger.info("getRecommendTask error = " + e.toString());
                    // Any failure while unpacking the response, such as a missing nested part, is
                    // turned into an error callback with an empty TopRspError.
                    onError(new TopRspError());
                }
            }
        });
    }

    /**
     * 从本地缓存加载任务，没有则把游客任务归给当前用户或初始化本地任务
     * 
     * @param size 任务的size数量
     * @param offset 偏移量
     */
    final void loadTasksFromLocal(int size, int offset, LoadTaskListener listener) {
        Logger.verbose("TaskManager 去本地缓存任务");
        // Paged rows of the current user come first. The fallback below returns the whole guest or
        // seeded list regardless of size and offset, or null if seeding fails.
        List<Task> tasks = queryTasksWithFallback(currUserId, size, offset);
        if (tasks == null || tasks.size() == 0) {
            tasks = loadOrInitTasks();
        }
        notifyListener(listener, tasks);
    }

    /**
     * 从服务器查询推荐任务，不是老用户时读本地的任务。
     * 
     * @param size 任务的size数量
     * @param offset 偏移量
     */
    public void loadRecommendTasks(final int size, final int offset, final LoadTaskListener listener) {
        // An unavailable or null response calls the overridden onError, so it also shows the toast
        // and falls back to local rows. An auth error does not fall back.
        TopManager.getInstance().queryRecommendTasks(size, offset,
                new TaskLoadHandler(listener, RecommendTaskResp.class) {

                    @Override
                    public void onAuthError(TopRspError topRspError) {
                        super.onAuthError(topRspError);
                        callBackListener(null, true, topRspError);
                    }

                    @Override
                    public void onError(TopRspError topRspError) {
                        super.onError(topRspError);
                        Tools.showToastAsync("获取任务失败");
                        loadTasksFromLocal(size, offset, listener);
                    }

                    @Override
                    public void onSuccess(JSONObject rsp, Object object) {
                        Logger.logVerbose("Kian", "task manager recommends :" + rsp.toString());
                        RecommendTaskResp recommendTaskResp = (RecommendTaskResp) object;
                        if (recommendTaskResp == null || !recommendTaskResp.isAvaialbe()) {
                            onError(new TopRspError());
                        } else {
                            // Only users the server marks as old get the server list stored, as
                            // type 1; everyone else gets local rows.
                            if (recommendTaskResp.getModel().getTaskInfo().isOldUser()) {
                                treatUserTaskDao(recommendTaskResp.getModel().getTaskInfo().getTaskList(),
                                        1, currUserId);
                            } else {
                                loadTasksFromLocal(size, offset, listener);
                            }
                        }
                    }
                });
    }

    /**
     * Tag 1 loads recommended tasks, 2 the daily tasks; any other tag gives the listener null at
     * once.
     */
    public void loadTasksByType(int tag, int size, int offset, LoadTaskListener listener) {
        switch (tag) {
            case 1:
                loadRecommendTasks(size, offset, listener);
                break;
            case 2:
                loadTasksFromServer(size, offset, listener);
                break;
            default:
                notifyListener(listener, null);
                break;
        }
    }

    /**
     * Same as loadTasksAsync; no separate refresh is made.
     */
    public void loadTasksForMainPage(int size, int offset, LoadTaskListener listener) {
        Logger.verbose("getTaskForMainPage 超时刷新");
        loadTasksAsync(size, offset, listener);
    }

    public boolean hasLoadListener(LoadTaskListener listener) {
        return loadListeners.contains(listener);
    }

    /**
     * Null is ignored. The same listener can be added twice and is then called twice per
     * broadcast.
     */
    public void addLoadListener(LoadTaskListener listener) {
        if (listener != null)
            loadListeners.add(listener);
    }

    public void removeLoadListener(LoadTaskListener listener) {
        loadListeners.remove(listener);
    }

    public synchronized void clearStateListeners() {
        if (stateListeners != null && stateListeners.size() > 0)
            stateListeners.clear();
    }

    /**
     * 通知所有注册的加载监听者
     * 
     * @param tasks
     * @param finalLoad
     * @param error
     */
    public void notifyLoaded(List<Task> tasks, boolean finalLoad, TopRspError error) {
        // The loop iterates a snapshot, so listeners may be added or removed meanwhile.
        for (LoadTaskListener listener : loadListeners)
            listener.OnLoadedTaskListener(tasks, finalLoad, error);
    }

    /**
     * Caches the stored refresh time of currUserId, keyed by its user info id; with no stored row
     * the map is unchanged.
     */
    final void loadRefreshTime() {
        UserTaskInfo dao = getUserTaskInfo(currUserId);
        if (dao != null) {
            refreshTimes.put(dao.getUserInfoId(), dao.getRefreshTime());

        }
    }

    /**
     * Caches the refresh time of every stored user; a later row with the same user info id
     * overwrites an earlier one.
     */
    final void loadAllRefreshTimes() {
        List<UserTaskInfo> daoList = getUserTaskInfoDao().queryBuilder().list();
        for (UserTaskInfo dao : daoList) {
            refreshTimes.put(dao.getUserInfoId(), dao.getRefreshTime());
        }

    }

    /**
     * Single thread for loads; init queues its start-up reads here before any load.
     */
    ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    private void notifyListener(final LoadTaskListener listener, final List<Task> tasks) {
        dispatchLoadedTasks(listener, tasks, false);
    }

    /**
     * A registered listener triggers a broadcast to every registered listener, including itself,
     * so it is called once per registration. An unregistered listener is called alone. isLoadMore
     * is sent as the finalLoad flag, and notifyListener always sends false. A null listener gets
     * nothing.
     */
    private void dispatchLoadedTasks(final LoadTaskListener listener, final List<Task> tasks, final boolean isLoadMore) {
        if (listener == null)
            return;

        if (hasLoadListener(listener))
            getInstance().notifyLoaded(tasks, isLoadMore, null);
        else
            listener.OnLoadedTaskListener(tasks, isLoadMore, null);
    }

    /**
     * Null until init runs, so reportEvent and guest loads need init first.
     */
    LocalTaskManager localTaskManager;

    boolean hasLoadedFromServer = false;

    /**
     * User info id to refresh time, filled on loadExecutor by the two load methods.
     */
    private HashMap<String, Long> refreshTimes = new HashMap<String, Long>();

    /**
     * Copy-on-write, so a broadcast iterates a snapshot while listeners are added or removed.
     */
    private final List<LoadTaskListener> loadListeners = new CopyOnWriteArrayList<LoadTaskListener>();

    final static String GUEST_USERID = "-1";

    /**
     * LocalTaskManager is created before anything is queued. The queued steps keep this order
     * because loadRefreshTime looks up the currUserId that refreshCurrUserId sets.
     */
    public void init() {
        localTaskManager = new LocalTaskManager(this);
        loadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                loadAllRefreshTimes();
                refreshCurrUserId();
                loadRefreshTime();
            }
        });

        Login.addListener(this);
    }

    /**
     * Prefers the user id from Login.getUserInfo, else Login.getUserId; an empty result becomes
     * the guest id.
     */
    final void refreshCurrUserId() {
        UserInfoDo.UserInfo userInfo = Login.getUserInfo();
        if (userInfo != null) {
            currUserId = userInfo.getUserId();
        } else {
            currUserId = Login.getUserId();
        }

        if (TextUtils.isEmpty(currUserId))
            currUserId = GUEST_USERID;
    }

    @Override
    public void onLoginResult(int result, Object object) {
        // Code 1001 takes the nickname, 1005 the user id; any other code keeps the old value
        // unless it is empty.
        if (result == 1001) {
            currUserId = Login.getNickName();
        } else if (result == 1005) {
            currUserId = Login.getUserId();
        }

        if (TextUtils.isEmpty(currUserId))
            currUserId = GUEST_USERID;
    }

    /**
     * Counts the current user's rows of the given type.
     */
    public long countTasksByType(int type) {
        QueryBuilder<Task> qb = getTaskDao().queryBuilder();
        qb.where(Properties.UserId.eq(currUserId), Properties.Type.eq(type));
        return qb.count();
    }

    public Task getTaskById(int taskId) {
        return getTask(currUserId, taskId);
    }

    /**
     * 领取任务奖励的接口
     * 
     * @param taskId 任务id
     */
    public void requestAward(int taskId) {
        // The callback carries taskId as its context, so the result handlers know which task was
        // claimed; auth errors are ignored.
        TopCallback awardListener = new TopCallback(TaskAwardDo.class) {
            @Override
            public void onAuthError(TopRspError error) {

            }

            @Override
            public void onError(TopRspError error) {
                Logger.info("roy getAwardError:" + error.toString());
                onTaskAwardError(error, getContext());
            }

            @Override
            public void onSuccess(JSONObject rsp, Object object) {
                handleAwardResult(object, getContext());
            }
        };
        awardListener.setContext(taskId);
        TopManager.getInstance().completeTask(taskId, awardListener);
    }

    /**
     * 查询任务状态
     * 
     * @param userId 用户id
     */
    public void requestTaskStatus(String userId) {
        TopManager.getInstance().queryTaskStatus(userId, taskStatusListener);
    }

    final void onTaskAwardError(TopRspError topRspError, Object context) {
        onTaskAwardFailed(topRspError, context);
    }

    /**
     * The task id is compared as a string. Returns the first matching row, or null.
     */
    public Task getTask(String userId, int taskId) {
        QueryBuilder<Task> qb = getTaskDao().queryBuilder();
        qb.where(Properties.UserId.eq(userId), Properties.TaskId.eq("" + taskId));
        List<Task> tasks = qb.list();
        if (tasks != null && tasks.size() > 0)
            return tasks.get(0);
        return null;
    }

    public Task getFirstTask() {
        return getTaskById(1);
    }

    /**
     * 保存当前用户第一个任务（id为1）的状态，游客不保存
     * 
     * @param status 任务状态
     */
    public void saveFirstTaskStatus(int status) {
        // Guests never get this row. A stored row of task 1 is updated in place, so getFirstTask
        // never finds an older copy; a new row has default values in the fields not set here.
        if (!isGuestUser(currUserId)) {
            Task task = getFirstTask();
            if (task == null) {
                task = new Task();
                task.setTaskId(1);
                task.setUserId(currUserId);
            }
            task.setProgress(100);
            task.setStatus(status);
            task.setTotalAmount(1);
            task.setCurrentAmount(1);
            getTaskDao().insertOrReplace(task);
        }
    }

    /**
     * 获取特定UserTaskInfo
     * 
     * @param userId
     * @return
     */
    private UserTaskInfo getUserTaskInfo(String userId) {

        QueryBuilder<UserTaskInfo> qb = getUserTaskInfoDao().queryBuilder();
        qb.where(UserTaskInfoDao$Properties.UserInfoId.eq(userId));
        List<UserTaskInfo> list = qb.list();
        if (list != null && list.size() > 0)
            return list.get(0);
        return null;
    }

    /**
     * 返回对应类型的Task列表
     * 
     * @param type Task类型
     * @param userId 用户id
     * @param size 获取的task的条数
     * @param offset 偏移量,即从第几个位置开始拿
     * @return
     */
    public List<Task> queryTasksByType(int type, String userId, int size, int offset) {
        // E.g. size 0 and offset -3 become limit 8 and offset 0. An empty user id returns null,
        // not an empty list.
        if (TextUtils.isEmpty(userId))
            return null;

        if (size <= 0)
            size = 8;

        if (offset <= 0)
            offset = 0;

        QueryBuilder<Task> qb = getTaskDao().queryBuilder();
        qb.where(Properties.UserId.eq(userId), Properties.Type.eq("" + type)).limit(size).offset(offset);
        return qb.list();
    }

    /**
     * Applies statuses to the current user's rows with matching ids in one transaction. Statuses
     * whose id has no row are dropped. If the list repeats an id, the first entry wins because of
     * the break.
     */
    private void updateTaskStatus(List<AppTaskStatus> appList) {

        if (appList == null || appList.size() == 0)
            return;

        List<Integer> inParams = new ArrayList<Integer>();
        for (AppTaskStatus status : appList) {
            inParams.add(status.getTaskId());
        }
        TaskDao dao = getTaskDao();
        QueryBuilder<Task> qb = dao.queryBuilder();
        qb.where(Properties.UserId.eq(currUserId), Properties.TaskId.in(inParams));
        List<Task> dbTask = qb.list();
        if (dbTask == null || dbTask.size() <= 0)
            return;

        for (Task task : dbTask) {
            for (AppTaskStatus status : appList) {
                int taskId = status.getTaskId();
                if (taskId == task.getTaskId()) {
                    task.setStatus(status.getStatus());
                    task.setProgress(status.getProgress());
                    if (isStartGameTask(status.getTaskId())) {
                        // 启动游戏的任务需要保存启动的游戏信息
                        task.setExtend(status.getProperties());
                    }
                    task.setCurrentAmount(status.getCurrentAmount());
                    task.setTotalAmount(status.getTotoalAmount());
                    break;
                }
            }
        }
        dao.updateInTx(dbTask);
    }

    /**
     * Hands the guest's type -1 rows to the current user. If there are none, or the current user
     * is the guest, the asset tasks are seeded under currUserId instead. Can return null when
     * seeding fails.
     */
    private List<Task> loadOrInitTasks() {
        List<Task> list = changeGuestTaskToUser(currUserId);
        if (list != null && list.size() != 0) {
            Logger.verbose("TaskManager 1.第一个登录的用户要把开始生成的游客任务归给这个用户");
        } else {
            Logger.verbose("TaskManager 2.如果没有游客任务则直接初始化本地任务给这个用户");
            list = localTaskManager.initTaskFromLocalServer(currUserId);
        }
        return list;
    }

    /**
     * Reassigns every guest row of type -1 to newUserId and writes them back in one transaction.
     * Returns null for an empty or guest id, otherwise the query result, which may be empty.
     */
    private List<Task> changeGuestTaskToUser(String newUserId) {
        Logger.verbose("changeGuestTaskToCurrUser mCurrUserId = " + currUserId);
        Logger.verbose("changeGuestTaskToCurrUser newUserId = " + newUserId);

        List<Task> list = null;

        if (!TextUtils.isEmpty(newUserId) && !newUserId.equals(GUEST_USERID)) {

            TaskDao dao = getTaskDao();

            QueryBuilder<Task> qb = dao.queryBuilder();
            qb.where(Properties.Type.eq(-1), Properties.UserId.eq(GUEST_USERID));
            list = qb.list();

            if (list != null && list.size() > 0) {

                for (Task task : list) {
                    task.setUserId(newUserId);
                }

                dao.insertOrReplaceInTx(list);
            }
        }

        return list;
    }

    /**
     * The whole list is sent as one fastjson string; a null or empty list sends nothing.
     */
    private void reportEvents(List<EventInfo> eventList) {
        if (eventList != null && eventList.size() > 0) {
            Logger.verbose("report event = " + JSON.toJSONString(eventList));
            TopManager.getInstance().reportEvents(JSON.toJSONString(eventList), eventReportListener);
        }
    }

    /**
     * Same paging for both queries: type 1 rows first, type -1 only when the first query finds
     * none.
     */
    private List<Task> queryTasksWithFallback(String userId, int size, int offset) {
        List<Task> tasks = queryTasksByType(1, userId, size, offset);
        if (tasks == null || tasks.size() == 0) {
            tasks = queryTasksByType(-1, userId, size, offset);
        }
        return tasks;
    }

    private UserTaskInfoDao getUserTaskInfoDao() {
        return DatabaseSession.getInstance(AligameApplication.getApplication()).getUserTaskInfoDao();
    }

    final TaskDao getTaskDao() {
        return DatabaseSession.getInstance(AligameApplication.getApplication()).getTaskDao();
    }

    /**
     * Task ids whose extend field keeps the launched game info.
     */
    private boolean isStartGameTask(int taskId) {
        return taskId == 1039 || taskId == -3;
    }

    private boolean isGuestUser(String userId) {
        return TextUtils.isEmpty(userId) || GUEST_USERID.equals(userId);
    }

    /**
     * Re-adding a present listener moves it to the end, so each watcher appears once.
     */
    public void addStateListener(TaskStateWatcher listener) {
        synchronized (this) {
            if (stateListeners == null) {
                stateListeners = new LinkedList<TaskStateWatcher>();
            }
            try {
                if (stateListeners.contains(listener)) {
                    stateListeners.remove(listener);
                }
                stateListeners.add(listener);
            } catch (Exception e) {
                Logger.info("TaskManager " + e.toString());
            }
        }
    }

    public void removeStateListener(TaskStateWatcher listener) {
        synchronized (this) {
            if (stateListeners != null && stateListeners.size() > 0) {
                try {
                    stateListeners.remove(listener);
                } catch (Exception e) {
                    Logger.info("TaskManager " + e.toString());
                }
            }
        }

    }

    /**
     * Local bookkeeping runs on the calling thread before the server report is queued, so local
     * progress changes even when the report is later skipped.
     */
    public void reportEvent(EventInfo eventInfo) {
        if (eventInfo != null) {
            Logger.logVerbose("Kian", "上报事件：" + eventInfo.getEventType());
            localTaskManager.handlerLocalTaskEvent(eventInfo);
            List<EventInfo> reportList = new ArrayList<EventInfo>();
            reportList.add(eventInfo);
            reportEventsAsync(reportList);
        }
    }

    /**
     * Database write and watcher calls both run under the instance lock, on the caller's thread,
     * so the watcher list can't change mid-loop.
     */
    public void updateTaskStates(List<AppTaskStatus> appTaskStatList) {
        synchronized (this) {
            if (appTaskStatList == null || appTaskStatList.size() == 0)
                return;
            updateTaskStatus(appTaskStatList);
            if (stateListeners != null && stateListeners.size() >= 0) {
                for (TaskStateWatcher listener : stateListeners) {
                    listener.updateTaskState(appTaskStatList);
                }
            }
        }
    }

    /**
     * 异步上报事件集合
     * 
     * @param eventList
     */
    public void reportEventsAsync(final List<EventInfo> eventList) {
        // Login and network are checked when the task runs, not when it is queued; events that
        // fail the check are dropped, not kept for later.
        eventExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // 只有已经登陆并且网络是通的情况下采取上报事件
                if (eventList != null && Login.isLoggedIn() && Tools.isNetworkConnected(AligameApplication.getApplication())) {
                    reportEvents(eventList);
                }
            }
        });
    }

    /**
     * context must be the Integer task id from requestAward. The repeat-award error code means the
     * task was already claimed, so the row is marked claimed locally. Watchers are told either
     * way, with a flag saying which case it was.
     */
    public synchronized void onTaskAwardFailed(TopRspError topRspError, Object context) {
        boolean isrepeatGetTask;
        if (topRspError.getErrCode().equals("isv.repeat-get-award")) {
            Logger.info("roy set task get award faild status to has got award!");
            isrepeatGetTask = true;
            Tools.showToastAsync(AligameApplication.getApplication().getString(R.string.task_has_been_rewarded));
            markTaskAwarded((Integer) context);
        } else {
            isrepeatGetTask = false;
            Tools.showToastAsync("领奖失败，请稍后再试");
        }

        if (stateListeners != null && stateListeners.size() >= 0) {
            for (TaskStateWatcher listener : stateListeners) {
                listener.onTaskGetAwardFailed((Integer) context, topRspError.getErrCode(), topRspError.getErrMsg(),
                        isrepeatGetTask);
            }
        }
    }

    /**
     * Sets status 3 and progress 100 on every current-user row with this id; amounts are left as
     * they are.
     */
    public void markTaskAwarded(Integer taskId) {
        TaskDao dao = getTaskDao();
        QueryBuilder<Task> qb = dao.queryBuilder();
        qb.where(Properties.UserId.eq(currUserId), Properties.TaskId.eq(taskId));
        List<Task> list = qb.list();

        if (list == null || list.size() <= 0) {
            Logger.info("roy get failed task is null");
        } else {
            for (Task task : list) {
                task.setStatus(3);
                task.setProgress(100);
                Logger.debug("roy set task status task id " + taskId + " task status:" + task.getStatus());
            }
            dao.updateInTx(list);
        }
    }

    /**
     * 加载任务完成类型不一样时，返回Map<Integer, List<Task>>
     *
     */
    public interface LoadTaskListMapListener {
	
        void OnLoadedTaskMapListener(Map<Integer, List<Task>> mapTasks);
    }

    public interface LoadTaskListener {
	
        void OnLoadedTaskListener(List<Task>tasks, boolean finalLoad, TopRspError error);
    }

}
