/*
 * Parses the user-task response by mapping the object under deg_applogic_task_getusertask_response
 * to a TaskListModel, which stays null when that key is absent.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class GetUserTaskResp extends BaseRspDo {

	@JSONField(name = "deg_applogic_task_getusertask_response")
	private TaskListModel taskListModel;

	@JSONField(name = "deg_applogic_task_getusertask_response")
	public TaskListModel getTaskListModel() {
		return taskListModel;
	}

	@JSONField(name = "deg_applogic_task_getusertask_response")
	public void setTaskListModel(TaskListModel taskListModel) {
		this.taskListModel = taskListModel;
	}

}
