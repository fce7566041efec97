/*
 * Load callback that, on success, passes the response's task list, the type fixed at construction
 * and the owning TaskManager's current user id to treatUserTaskDao.
 */
package com.melvelor.leuu.task;

import org.json.JSONObject;

class UserTaskDaoLoadHandler extends TaskLoadHandler  {

    private final int type;
    private final TaskManager manager;

    UserTaskDaoLoadHandler(TaskManager manager, TaskManager.LoadTaskListener initialListener, Class lassRsp, int type) {
        super(initialListener, lassRsp);
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void onSuccess(JSONObject rsp, Object object) {
        UserTaskDao taskInfo = (UserTaskDao) object;
        // currUserId is read when the response arrives, not when the request was made.
        treatUserTaskDao(taskInfo.getTaskRsp().getTaskInfo().getTaskList(), type, manager.currUserId);
    }

}
