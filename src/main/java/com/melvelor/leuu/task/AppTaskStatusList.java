/*
 * Wraps a list of AppTaskStatus under the JSON key app_task_status for fastjson. The list is
 * stored and returned as given, and it stays null when the key is absent.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.util.List;

@DonotObfuscateClass
public class AppTaskStatusList {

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
