/*
 * Fastjson root model whose task_list key maps to TaskListModel$TaskList, giving the path
 * task_list.app_user_task to the TaskDetail list.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

@Deprecated
@DonotObfuscateClass
public class TaskListModel {

    @JSONField(name = "task_list")
    private TaskListModel$TaskList taskList;

    @JSONField(name = "task_list")
    public TaskListModel$TaskList getTaskList() {
        return taskList;
    }

    @JSONField(name = "task_list")
    public void setTaskList(TaskListModel$TaskList taskList) {
        this.taskList = taskList;
    }
}
