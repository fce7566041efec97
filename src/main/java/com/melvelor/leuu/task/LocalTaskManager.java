/*
 * Keeps the built-in local tasks of the current user on the device and up to date.
 * initTaskFromLocalServer seeds the task table from a bundled JSON asset. handlerLocalTaskEvent
 * maps each app event to a fixed task id and adds the event's amount to that task's row through
 * updateLocalAmount. notifyLocalStatus then builds an AppTaskStatus from the row and hands it to
 * the owning TaskManager, which writes it back and tells its watchers. The DAO and the current
 * user id always come from that TaskManager.
 */
package com.melvelor.leuu.task;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.database.TaskDao;
import com.melvelor.leuu.database.TaskDao.Properties;
import com.melvelor.leuu.task.events.EventInfo;
import com.melvelor.leuu.task.events.EventType;
import com.melvelor.leuu.task.events.StartGameEvent;
import com.melvelor.leuu.task.events.StopGameEvent;
import com.melvelor.leuu.utils.Logger;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LocalTaskManager {

    /**
     * The owner that supplies the task DAO, the current user id and the status update path; every
     * method here goes through it.
     */
    final TaskManager manager;

    public LocalTaskManager(TaskManager manager) {
        this.manager = manager;
    }

    /**
     * Reads the whole asset into memory, parses it with fastjson and converts its task list to
     * Task rows, passing -1 and the given user id to toTaskDaoList. It then inserts the rows in
     * one transaction. Returns null when the asset can't be opened or parsed, because exceptions
     * are only printed. If the insert itself throws, the already converted list is still returned.
     */
    List<Task> initTaskFromLocalServer(String guestuserId) {
        InputStream is = null;
        ByteArrayOutputStream outStream = null;
        List<Task> daoList = null;
        AssetManager am = AligameApplication.getApplication().getAssets();
        try {
            // 1. 从assets读取本地的json数据
            is = am.open("local_task");
            if (is != null) {
                outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                // Copies in 1 KB chunks until read returns -1; len holds the byte count of the
                // last chunk, so only filled bytes are written.
                while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                byte[] data = outStream.toByteArray();
                String response = new String(data, "UTF-8");

                // 2. Json解析
                UserTaskDao taskModle = JSON.parseObject(response, UserTaskDao.class);
                Logger.verbose("taskModel = " + taskModle.toString());

                // 3.UserTaskDao转换为Task列表
                daoList = taskModle.getTaskRsp().getTaskInfo().getTaskList().toTaskDaoList(-1,
                        guestuserId);
                // 4.存储到本地
                manager.getTaskDao().insertInTx(daoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output stream be closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return daoList;
    }
    /**
     * The existence check matches the task id for any user, while getTaskById looks only at the
     * current user, so nothing changes unless the current user owns the row. Rows with status 3
     * are skipped. For events other than STOP_GAME, progress and status keep the values the
     * constructor set.
     */
    private void notifyLocalStatus(EventInfo eventInfo, int taskId, String console) {
        QueryBuilder<Task> qb = manager.getTaskDao().queryBuilder();
        qb.where(Properties.TaskId.eq(taskId));
        if (qb.count() > 0) {
            List<AppTaskStatus> statusList = new ArrayList<AppTaskStatus>();
            AppTaskStatus status = new AppTaskStatus(taskId, 100, 0);
            Task task = manager.getTaskById(taskId);
            if (task != null) {
                // 任务不是已领取状态才需要继续添加
                if (task.getStatus() != 3) {

                    int toatlAmount = task.getTotalAmount();
                    int curAmount = task.getCurrentAmount();
                    status.setTotoalAmount(toatlAmount);
                    status.setCurrentAmount(curAmount);

                    // 1.登陆只要产生登陆事件，AppTaskStatus的进度只为100，状态不用修改，默认为0.

                    // 2.停止游戏时根据累计的数量计算进度
                    if (eventInfo.eventType == EventType.STOP_GAME) {
                        // Done once the accumulated amount reaches the total, e.g. current 30 and
                        // total 30 give progress 100 and status 0. A total of 0 with a
                        // non-negative current also lands here, so the division below never sees
                        // that zero.
                        if (curAmount >= toatlAmount) {
                            status.setProgress(100);
                            status.setStatus(0);
                        } else {
                            // Integer percentage rounded down: current 30 and total 120 give 3000
                            // / 120 = 25.
                            int progress = curAmount * 100 / toatlAmount;
                            status.setProgress(progress);
                            status.setStatus(1);
                        }
                    }

                    // 3.启动app的存储游戏包名
                    if (eventInfo.eventType == EventType.START_GAME && (!TextUtils.isEmpty(console))
                            && task.getStatus() == 1) {
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("game", console);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        status.setProperties(jb.toString());
                    }
                    statusList.add(status);
                    manager.updateTaskStates(statusList);
                }
            }
        }
    }

    /**
     * Null events and events without a type are dropped. Types not in the switch keep task id 0,
     * which updateLocalAmount skips.
     */
    void handlerLocalTaskEvent(EventInfo eventInfo) {
        if (eventInfo != null && eventInfo.eventType != null) {
            int taskId = 0;
            String console = null;
            switch (eventInfo.eventType) {
                case EXCHANGE:
                    taskId = -6;
                    break;

                case LOGIN:
                    taskId = -2;
                    break;

                case DOWNLOAD_GAME:
                    taskId = -7;
                    break;

                case START_GAME:
                    taskId = -3;
                    // START_GAME events must be StartGameEvent instances; the package name is the
                    // only extra value any event supplies here.
                    console = ((StartGameEvent) eventInfo).getPackageName();
                    break;

                case FREE_MEM:
                    taskId = -4;
                    break;

                case DRAW:
                    taskId = -5;
                    break;
                case STOP_GAME:
                    taskId = -8;
                    break;

                default:

                    break;
            }

            // Stopping a game counts toward both -8 and -1 and refreshes both. The common call
            // below then refreshes -8 a second time.
            if (eventInfo.eventType == EventType.STOP_GAME) {
                StopGameEvent stopGameEvent = (StopGameEvent) eventInfo;
                int amount = stopGameEvent.getAmount();
                updateLocalAmount(-8, amount);
                updateLocalAmount(-1, amount);
                notifyLocalStatus(eventInfo, -8, console);
                notifyLocalStatus(eventInfo, -1, console);
            } else {
                // 累计条件
                updateLocalAmount(taskId, eventInfo.getAmount());
            }

            // 产生事件，自动更新任务状态
            notifyLocalStatus(eventInfo, taskId, console);
        }

    }

    /**
     * Adds toAddAmount to the current user's row for taskId and stores it with insertOrReplace.
     * Task id 0 and missing rows are skipped. Only the first matching row changes, e.g. current 5
     * plus an amount of 3 is stored as 8.
     */
    private void updateLocalAmount(int taskId, int toAddAmount) {
        if (taskId != 0) {

            QueryBuilder<Task> qb = manager.getTaskDao().queryBuilder();
            qb.where(TaskDao.Properties.TaskId.eq(taskId),
                    TaskDao.Properties.UserId.eq(manager.currUserId));
            if (qb.count() == 0)
                return;
            Query<Task> q = qb.build();
            List<Task> list = q.list();
            Task task = null;
            if (list != null)
                task = list.get(0);

            if (task != null) {
                task.setCurrentAmount(task.getCurrentAmount() + toAddAmount);
                manager.getTaskDao().insertOrReplace(task);
            }

        }
    }

    /**
     * True when the current user has at least one row of task type -1.
     */
    public boolean isHasLocalTask() {
        return manager.countTasksByType(-1) > 0L;
    }
}
