/*
 * Parses the event-report response in three levels, one nested class for each level.
 * deg_applogic_event_report_response holds app_task_statuses, which holds the app_task_status
 * array of AppTaskStatus. getAppTaskStatus walks that chain in one call.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

public class EventReportRspDo extends BaseRspDo {

	@JSONField(name = "deg_applogic_event_report_response")
	private EventReportRsp eventReportRsp;

	public List<AppTaskStatus> getAppTaskStatus() {
		List<AppTaskStatus> list = null;
		// When a level is missing, its getter returns null and the next call throws. The catch
		// turns any such gap into a null result, so callers must check for null, not for an empty
		// list.
		try {
			list = eventReportRsp.getAppTaskStatusList().getAppTaskStatusList();
		} catch (Exception e) {
			list = null;
		}

		return list;
	}

	@JSONField(name = "deg_applogic_event_report_response")
	public EventReportRsp getEventReportRsp() {
		return eventReportRsp;
	}

	@JSONField(name = "deg_applogic_event_report_response")
	public void setEventReportRsp(EventReportRsp eventReportRsp) {
		this.eventReportRsp = eventReportRsp;
	}

	/**
	 * 事件上报响应结果
	 */
	static public class EventReportRsp {
		@JSONField(name = "app_task_statuses")
		private AppTaskStatusList appTaskStatusList;

		@JSONField(name = "app_task_statuses")
		public AppTaskStatusList getAppTaskStatusList() {
			return appTaskStatusList;
		}

		@JSONField(name = "app_task_statuses")
		public void setAppTaskStatusList(AppTaskStatusList appTaskStatusList) {
			this.appTaskStatusList = appTaskStatusList;
		}
	}

	/**
	 * This nested class, not the top-level one of the same name, is the type EventReportRsp uses.
	 */
	static public class AppTaskStatusList {
		@JSONField(name = "app_task_status")
		private List<AppTaskStatus> appTaskStatusList;

		@JSONField(name = "app_task_status")
		public List<AppTaskStatus> getAppTaskStatusList() {
			return appTaskStatusList;
		}

		@JSONField(name = "app_task_status")
		public void setAppTaskStatusList(List<AppTaskStatus> appTaskStatusList) {
			this.appTaskStatusList = appTaskStatusList;
		}

	}
}
