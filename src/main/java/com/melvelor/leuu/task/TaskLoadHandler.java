/*
 * Base response callback for task requests. It turns a parsed task list into Task rows, replaces
 * that user's stored rows of the same type in the local database, and reports the result to a load
 * listener. Errors report a null list, with an auth flag set for authentication errors. Delivery
 * goes through TaskManager when the listener is registered there; otherwise the result goes
 * straight to the listener, once.
 */
package com.melvelor.leuu.task;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.database.TaskDao;
import com.melvelor.leuu.task.TaskManager.LoadTaskListener;
import com.melvelor.leuu.task.UserTaskDao.UserTaskList;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.model.TopRspError;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public abstract class TaskLoadHandler extends TopCallback {
    public TaskLoadHandler(LoadTaskListener listener, Class<?> rspClass) {
        super(rspClass);
        this.listener = listener;
    }

    private LoadTaskListener listener;

    private TaskDao getTaskDao() {
        return DatabaseSession.getInstance(AligameApplication.getApplication()).getTaskDao();
    }

    protected void callBackListener(List<Task> tasks) {
        callBackListener(tasks, false);
    }

    protected void callBackListener(List<Task> tasks, boolean isAuthError) {
        callBackListener(tasks, isAuthError, null);
    }

    protected void callBackListener(List<Task> tasks, boolean isAuthError, TopRspError error) {
        if (listener != null) {
            // A listener registered with TaskManager is reached through notifyLoaded and is kept,
            // so later results from this handler still get delivered.
            if (TaskManager.getInstance().hasLoadListener(listener)) {
                TaskManager.getInstance().notifyLoaded(tasks, isAuthError, error);
            } else {
                // A listener not registered there gets one direct call and is then dropped, so any
                // further callback from this handler is ignored.
                listener.OnLoadedTaskListener(tasks, isAuthError, error);
                listener = null;
            }
        }
    }

    @Override
    public void onAuthError(TopRspError error) {
        // Reports no tasks with the auth flag set; onError reports no tasks with the flag clear.
        // In both cases the received error object is not passed on.
        callBackListener(null, true);
    }

    @Override
    public void onError(TopRspError error) {
        callBackListener(null);
    }

    protected void treatUserTaskDao(UserTaskList taskList, int type, String userId) {
        if (taskList == null) {
            callBackListener(null);
        } else {
            // toTaskDaoList returns null for a missing or empty list, so tasks is either null or
            // non-empty here.
            List<Task> tasks = taskList.toTaskDaoList(type, userId);
            if (tasks != null && tasks.size() > 0) {
                // delete old data in db
                TaskDao daoTask = getTaskDao();
                de.greenrobot.dao.query.QueryBuilder<Task> queryBuilder = daoTask.queryBuilder();
                if (type == 1) {
                    // type 1 also replaces the rows stored with type -1
                    queryBuilder.where(
                            TaskDao.Properties.UserId.eq(userId),
                            queryBuilder.or(TaskDao.Properties.Type.eq(type), TaskDao.Properties.Type.eq(-1),
                                    new WhereCondition[] {}));
                } else {
                    queryBuilder.where(TaskDao.Properties.UserId.eq(userId),
                            new WhereCondition[] { TaskDao.Properties.Type.eq(type) });
                }
                // Deleting before inserting leaves only the fresh list stored for this user and
                // type; cached entity objects stay attached to the session, and insertInTx writes
                // all new rows in one transaction.
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                // insert new data to db
                daoTask.insertInTx(tasks);
            }
            // An empty server list leaves the stored rows untouched and reports null.
            callBackListener(tasks);
        }
    }
}
