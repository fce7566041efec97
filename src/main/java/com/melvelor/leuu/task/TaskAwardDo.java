/*
 * Maps the task-completion JSON response with fastjson. The "deg_task_complete_response" object
 * becomes TaskAwardContent, whose values property holds TaskAwards. TaskAwards carries the award
 * list, the point balance and a message.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

/**
 * <p>
 *  领取任务返回的json格式对应的object
 * </p>
 */
public class TaskAwardDo extends BaseRspDo {

    @JSONField(name = "deg_task_complete_response")
    public TaskAwardContent getTaskAwards() {
        return taskAwards;
    }

    @JSONField(name = "deg_task_complete_response")
    public void setTaskAwards(TaskAwardContent taskAwards) {
        this.taskAwards = taskAwards;
    }

    @JSONField(name = "deg_task_complete_response")
    private TaskAwardContent taskAwards;

    public static class TaskAwardContent {

        /**
         * No JSONField is set here, so the nested key comes from the property name "values".
         */
        public TaskAwards getValues() {
            return values;
        }

        public void setValues(TaskAwards values) {
            this.values = values;
        }

        private TaskAwards values;
    }

    public static class TaskAwards {

        @JSONField(name = "awards")
        public UserTaskDao.AwardList getAwards() {
            return awards;
        }

        @JSONField(name = "point")
        public int getPointBalance() {
            return pointBalance;
        }

        @JSONField(name = "awards")
        public void setAwards(UserTaskDao.AwardList awards) {
            this.awards = awards;
        }

        @JSONField(name = "point")
        public void setPointBalance(int pointBalance) {
            this.pointBalance = pointBalance;
        }

        @JSONField(name = "message")
        public String getMsg() {
            return msg;
        }

        @JSONField(name = "message")
        public void setMsg(String msg) {
            this.msg = msg;
        }

        @JSONField(name = "awards")
        private UserTaskDao.AwardList awards;

        /**
         * This is a primitive int, so a response without "point" leaves the balance at 0.
         */
        @JSONField(name = "point")
        private int pointBalance;

        @JSONField(name = "message")
        private String msg;

    }

}
