/*
 * Fastjson binding for the task_list object, whose app_user_task array maps to a list of
 * TaskDetail.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TaskListModel$TaskList {

    @JSONField(name = "app_user_task")
    private List<TaskDetail> appUserTask;

    @JSONField(name = "app_user_task")
    public List<TaskDetail> getAppUserTask() {
        return this.appUserTask;
    }

    @JSONField(name = "app_user_task")
    public void setAppUserTask(List<TaskDetail> appUserTasks) {
        this.appUserTask = appUserTasks;
    }

}
