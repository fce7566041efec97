/*
 * Maps task responses parsed by fastjson into plain objects and converts them into Task database
 * rows. Each JSONField name ties a field and its accessors to one JSON key, so a key rename has to
 * be applied at each place it appears. UserTask wraps the task_list object, whose UserTaskList
 * holds the user_task array. toTaskDaoList turns each UserTaskModel into a Task stamped with the
 * caller's type and user id. Awards sit in a further nested list, and only the first award's
 * amount reaches the Task, while UserTaskByIdDao carries a single model.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.database.Task;
import com.melvelor.leuu.model.BaseRspDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer response object: the named response key holds a RecommendTaskResp.RecommendTaskModel
 * rather than a type from this file.
 */
public class UserTaskDao extends BaseRspDo {
    @JSONField(name = "deg_task_bytype_get_response")
    private RecommendTaskResp.RecommendTaskModel taskRsp;

    @JSONField(name = "deg_task_bytype_get_response")
    public RecommendTaskResp.RecommendTaskModel getTaskRsp() {
        return taskRsp;
    }

    @JSONField(name = "deg_task_bytype_get_response")
    public void setTaskRsp(RecommendTaskResp.RecommendTaskModel taskRsp) {
        this.taskRsp = taskRsp;
    }

    public static class UserTaskList {
        @JSONField(name = "user_task")
        List<UserTaskModel> list;

        @JSONField(name = "user_task")
        public List<UserTaskModel> getList() {
            return list;
        }

        @JSONField(name = "user_task")
        public void setList(List<UserTaskModel> list) {
            this.list = list;
        }

        /**
         * Returns null rather than an empty list when the array is missing or empty; otherwise it
         * returns one Task per model in the same order, each with the given type and userId.
         * TaskLoadHandler relies on that null to skip its database rewrite.
         */
        public List<Task> toTaskDaoList(int type, String userId) {
            List<Task> result = null;
            if (list != null && list.size() > 0) {
                result = new ArrayList<Task>();
                for (UserTaskModel userTaskModel : list) {
                    result.add(userTaskModel.jsonDo2DbDaoModel(type, userId));
                }
            }
            return result;
        }

    }

    /**
     * One task entry as received; jsonDo2DbDaoModel copies it into a new Task row.
     */
    public static class UserTaskModel {
        /**
         * Held as a long but narrowed to int when copied into a Task.
         */
        @JSONField(name = "task_id")
        private long taskId;

        @JSONField(name = "description")
        private String description;

        @JSONField(name = "content")
        private String content;

        @JSONField(name = "image")
        private String headUrl;

        @JSONField(name = "name")
        private String name;

        @JSONField(name = "total_amount")
        private int totalAmount;

        /**
         * Copied to the Task as received; TaskViewHolder overwrites it with 100 for status 0 and
         * 3.
         */
        @JSONField(name = "progress")
        private int progress;

        /**
         * Has no JSONField name, so fastjson binds it through its accessors under the property
         * name ext1.
         */
        private String ext1;

        /**
         * Together with total_amount, this drives the "current/total" progress text, where current
         * is clamped to total.
         */
        @JSONField(name = "current_amount")
        private int currentAmount;

        /**
         * The start and end times stay raw strings and are not copied into the Task.
         */
        @JSONField(name = "start_time")
        private String startTime;

        @JSONField(name = "end_time")
        private String endTime;
        /**
         * Only the first award's amount is used when converting; any further awards are dropped.
         */
        @JSONField(name = "awards")
        private AwardList awards;

        @JSONField(name = "level")
        private int level;

        @JSONField(name = "classification")
        private int classification;

        @JSONField(name = "classification")
        public int getClassification() {
            return classification;
        }

        @JSONField(name = "classification")
        public void setClassification(int classification) {
            this.classification = classification;
        }

        /**
         * The field is spelled stataus but bound to the JSON key status; the values 0 and 3 select
         * the claimable and completed layouts in TaskViewHolder.
         */
        @JSONField(name = "status")
        private int stataus;

        @JSONField(name = "awards")
        public AwardList getAwards() {
            return awards;
        }

        @JSONField(name = "awards")
        public void setAwards(AwardList awards) {
            this.awards = awards;
        }

        @JSONField(name = "task_id")
        public long getTaskId() {
            return taskId;
        }

        @JSONField(name = "task_id")
        public void setTaskId(long taskId) {
            this.taskId = taskId;
        }

        @JSONField(name = "description")
        public String getDescription() {
            return description;
        }

        @JSONField(name = "description")
        public void setDescription(String description) {
            this.description = description;
        }

        @JSONField(name = "image")
        public String getHeadUrl() {
            return headUrl;
        }

        @JSONField(name = "image")
        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        @JSONField(name = "name")
        public String getName() {
            return name;
        }

        @JSONField(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        @JSONField(name = "total_amount")
        public int getTotalAmount() {
            return totalAmount;
        }

        @JSONField(name = "total_amount")
        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        @JSONField(name = "progress")
        public int getProgress() {
            return progress;
        }

        @JSONField(name = "progress")
        public void setProgress(int progress) {
            this.progress = progress;
        }

        @JSONField(name = "current_amount")
        public int getCurrentAmount() {
            return currentAmount;
        }

        @JSONField(name = "current_amount")
        public void setCurrentAmount(int currentAmount) {
            this.currentAmount = currentAmount;
        }

        @JSONField(name = "start_time")
        public String getStartTime() {
            return startTime;
        }

        @JSONField(name = "start_time")
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        @JSONField(name = "end_time")
        public String getEndTime() {
            return endTime;
        }

        @JSONField(name = "end_time")
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        @JSONField(name = "content")
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @JSONField(name = "level")
        public int getLevel() {
            return level;
        }

        @JSONField(name = "level")
        public void setLevel(int level) {
            this.level = level;
        }

        public String getExt1() {
            return ext1;
        }

        public void setExt1(String ext1) {
            this.ext1 = ext1;
        }

        @JSONField(name = "status")
        public int getStataus() {
            return stataus;
        }

        @JSONField(name = "status")
        public void setStataus(int stataus) {
            this.stataus = stataus;
        }

        /**
         * Builds a fresh Task and copies fields one for one, except that taskId is narrowed to int
         * and the first award becomes reward points; type and userId come from the caller, not
         * from the JSON.
         */
        public Task jsonDo2DbDaoModel(int type, String userId) {
            Task task = new Task();
            task.setContent(content);
            task.setDescription(description);
            task.setTaskId((int) taskId);
            task.setType(type);
            task.setUserId(userId);
            task.setName(name);
            task.setProgress(progress);
            task.setCurrentAmount(currentAmount);
            task.setTotalAmount(totalAmount);
            task.setClassification(classification);
            task.setLevel(level);
            task.setExt1(ext1);
            try {
                // Example: an award_num of 50 in the first task_award entry gives reward points
                // "50". A missing awards object, a null list or an empty list throws here; the
                // exception is swallowed and reward points stay unset on the new Task.
                task.setRewardPoints("" + awards.getAwardList().get(0).getAmount());
            } catch (Exception e) {
            }
            // Status is copied unchanged so the list can choose the row layout from it.
            task.setStatus(stataus);
            task.setThunbnailUrl(headUrl);
            return task;
        }

    }

    /**
     * Wraps the task_award array held inside the awards object.
     */
    public static class AwardList {
        @JSONField(name = "task_award")
        private List<Award> awardList;

        @JSONField(name = "task_award")
        public List<Award> getAwardList() {
            return awardList;
        }

        @JSONField(name = "task_award")
        public void setAwardList(List<Award> awardList) {
            this.awardList = awardList;
        }

    }

    /**
     * One award entry; of its fields, only amount is read in these files, by jsonDo2DbDaoModel.
     */
    public static class Award {
        @JSONField(name = "award_name")
        private String awardName;

        @JSONField(name = "award_type")
        private int awardType;

        /**
         * Bound to the JSON key award_num; the value becomes the Task's reward points when this is
         * the first award.
         */
        @JSONField(name = "award_num")
        private int amount;

        @JSONField(name = "task_id")
        private int taskId;

        /**
         * Bound to the JSON key id; awardId identifies the award itself, while taskId names the
         * task it belongs to.
         */
        @JSONField(name = "id")
        private long awardId;

        @JSONField(name = "id")
        public long getAwardId() {
            return awardId;
        }

        @JSONField(name = "id")
        public void setAwardId(long id) {
            this.awardId = id;
        }

        @JSONField(name = "award_name")
        public String getAwardName() {
            return awardName;
        }

        @JSONField(name = "award_name")
        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        @JSONField(name = "award_type")
        public int getAwardType() {
            return awardType;
        }

        @JSONField(name = "award_type")
        public void setAwardType(int awardType) {
            this.awardType = awardType;
        }

        @JSONField(name = "award_num")
        public int getAmount() {
            return amount;
        }

        @JSONField(name = "award_num")
        public void setAmount(int amount) {
            this.amount = amount;
        }

        @JSONField(name = "task_id")
        public int getTaskId() {
            return taskId;
        }

        @JSONField(name = "task_id")
        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * Wraps the task_list object, whose user_task array UserTaskList reads.
     */
    public static class UserTask {
        @JSONField(name = "task_list")
        private UserTaskList task;

        @JSONField(name = "task_list")
        public UserTaskList getTask() {
            return task;
        }

        @JSONField(name = "task_list")
        public void setTask(UserTaskList task) {
            this.task = task;
        }
    }

    /**
     * Response for a single task looked up by id: the model sits directly under the response key,
     * with no list wrapper.
     */
    public static class UserTaskByIdDao {
        @JSONField(name = "deg_applogic_task_gettaskbyid_response")
        private UserTaskModel taskModel;

        @JSONField(name = "deg_applogic_task_gettaskbyid_response")
        public UserTaskModel getTaskRsp() {
            return taskModel;
        }

        @JSONField(name = "deg_applogic_task_gettaskbyid_response")
        public void setTaskRsp(UserTaskModel model) {
            this.taskModel = model;
        }
    }

}
