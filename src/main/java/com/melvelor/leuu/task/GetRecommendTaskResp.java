/*
 * Parses the recommended-task response in three levels.
 * deg_applogic_task_getrecommendtask_response holds task_info, which pairs a refresh_time string
 * with a user_task_list parsed as TaskListModel$TaskList. Any level is null when its key is
 * absent, so callers going through getModel, getTaskInfo and getTaskList need a null check at each
 * step.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class GetRecommendTaskResp extends BaseRspDo {

	@JSONField(name = "deg_applogic_task_getrecommendtask_response")
	private RecommendTaskModel model;

	@JSONField(name = "deg_applogic_task_getrecommendtask_response")
	public RecommendTaskModel getModel() {
		return model;
	}

	@JSONField(name = "deg_applogic_task_getrecommendtask_response")
	public void setModel(RecommendTaskModel model) {
		this.model = model;
	}

	static public class RecommendTaskModel {
		@JSONField(name = "task_info")
		private TaskInfo taskInfo;

		@JSONField(name = "task_info")
		public TaskInfo getTaskInfo() {
			return taskInfo;
		}

		@JSONField(name = "task_info")
		public void setTaskInfo(TaskInfo taskInfo) {
			this.taskInfo = taskInfo;
		}
	}

	static public class TaskInfo {
		/**
		 * Kept as the raw string from the response, and nothing here parses it into a time value.
		 */
		@JSONField(name = "refresh_time")
		private String refreshTime; // 刷新时间
		/**
		 * The annotated key user_task_list, not the field name, decides which JSON member fills
		 * this list.
		 */
		@JSONField(name = "user_task_list")
		private TaskListModel$TaskList taskList;

		@JSONField(name = "refresh_time")
		public String getRefreshTime() {
			return refreshTime;
		}

		@JSONField(name = "user_task_list")
		public TaskListModel$TaskList getTaskList() {
			return taskList;
		}

		@JSONField(name = "refresh_time")
		public void setRefreshTime(String refreshTime) {
			this.refreshTime = refreshTime;
		}

		@JSONField(name = "user_task_list")
		public void setTaskList(TaskListModel$TaskList taskList) {
			this.taskList = taskList;
		}
	}

}
