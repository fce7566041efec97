/*
 * Maps the recommended-task JSON response with fastjson. The "deg_task_recommend_get_response"
 * object becomes RecommendTaskModel, whose "values" object becomes TaskInfo. TaskInfo holds the
 * user task list, the refresh time and the old-user flag. Each property carries the same key on
 * its getter, setter and field, so reading and writing use one name.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

/**
 * <p>
 *  推荐任务返回的json格式对应的object
 * </p>
 */
public class RecommendTaskResp extends BaseRspDo {

    @JSONField(name = "deg_task_recommend_get_response")
    public RecommendTaskModel getModel() {
        return model;
    }

    /**
     * True only when both the response object and its "values" object are present; the task list
     * inside may still be null.
     */
    public boolean isAvaialbe() {
        if (model != null && model.getTaskInfo() != null) {
            return true;

        } else {
            return false;
        }
    }

    @JSONField(name = "deg_task_recommend_get_response")
    public void setModel(RecommendTaskModel model) {
        this.model = model;
    }

    @JSONField(name = "deg_task_recommend_get_response")
    private RecommendTaskModel model;

    public static class RecommendTaskModel {

        @JSONField(name = "values")
        public TaskInfo getTaskInfo() {
            return taskInfo;

        }

        @JSONField(name = "values")
        public void setTaskInfo(TaskInfo taskInfo) {
            this.taskInfo = taskInfo;
        }

        @JSONField(name = "values")
        private TaskInfo taskInfo;
    }

    public static class TaskInfo {

        @JSONField(name = "user_task_list")
        public UserTaskDao.UserTaskList getTaskList() {
            return taskList;
        }

        @JSONField(name = "user_task_list")
        public void setTaskList(UserTaskDao.UserTaskList taskList) {
            this.taskList = taskList;
        }

        /**
         * The keys flush_time and old_user bind to refreshTime and isOldUser, whose Java names
         * differ from the JSON keys. old_user reads as false when it is absent.
         */
        @JSONField(name = "flush_time")
        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        @JSONField(name = "old_user")
        public void setOldUser(boolean isOldUser) {
            this.isOldUser = isOldUser;
        }

        @JSONField(name = "flush_time")
        public String getRefreshTime() {
            return refreshTime;
        }

        @JSONField(name = "old_user")
        public boolean isOldUser() {
            return isOldUser;
        }

        @JSONField(name = "user_task_list")
        private UserTaskDao.UserTaskList taskList;

        @JSONField(name = "flush_time")
        private String refreshTime;

        @JSONField(name = "old_user")
        private boolean isOldUser;

    }

}
