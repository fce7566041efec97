/*
 * Maps the fastjson body of a task-status reply into three nested levels: the
 * "deg_task_status_get_response" object holds "values", and "values" holds the "task_status" array
 * of AppTaskStatus items. Each field, getter and setter repeats the same JSON name, so reading and
 * writing both use the wire key instead of the Java property name.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.List;

public class TaskStatusResp extends BaseRspDo {

    @JSONField(name = "deg_task_status_get_response")
    private StatusList taskStatusResp;

    @JSONField(name = "deg_task_status_get_response")
    public StatusList getTaskStatusResp() {
        return taskStatusResp;
    }

    @JSONField(name = "deg_task_status_get_response")
    public void setTaskStatusResp(StatusList taskStatusResp) {
        this.taskStatusResp = taskStatusResp;
    }

    /**
     * Innermost level, holding the "task_status" list; it stays null when the key is absent.
     */
    public static class AppTaskStatusList{
        @JSONField(name="task_status")
        private List<AppTaskStatus> appTaskStatusList;

        @JSONField(name = "task_status")
        public List<AppTaskStatus> getAppTaskStatusList() {
            return appTaskStatusList;
        }

        @JSONField(name = "task_status")
        public void setAppTaskStatusList(List<AppTaskStatus> appTaskStatusList) {
            this.appTaskStatusList = appTaskStatusList;
        }
    }

    /**
     * Middle level, holding the "values" object.
     */
    public static class StatusList{
        @JSONField(name="values")
        private AppTaskStatusList statusList;

        @JSONField(name = "values")
        public AppTaskStatusList getStatusList() {
            return statusList;
        }

        @JSONField(name = "values")
        public void setStatusList(AppTaskStatusList statusList) {
            this.statusList = statusList;
        }
    }
}
