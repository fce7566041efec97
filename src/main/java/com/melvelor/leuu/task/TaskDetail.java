/*
 * Fastjson model for one task's details: name, description, content, image, progress, status, id
 * and award list. The awards use UserTaskDao.AwardList, the same type as in the award responses.
 * The class is marked deprecated. Each property carries the same JSON key on its getter, setter
 * and field, so parsing and serializing agree.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

/**
 * <p>
 *  任务的详细信息，已弃用
 * </p>
 */
@Deprecated
@DonotObfuscateClass
public class TaskDetail {

    @JSONField(name = "awards")
    public UserTaskDao.AwardList getAwards() {
        return awards;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "description")
    public String getDescription() {
        return description;
    }

    /**
     * The JSON key "img" maps to imgUrl, and "task_id" maps to taskId, so their Java names differ
     * from the keys.
     */
    @JSONField(name = "img")
    public String getImgUrl() {
        return imgUrl;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "progress")
    public int getProgress() {
        return progress;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "task_id")
    public int getTaskId() {
        return taskId;
    }

    @JSONField(name = "awards")
    public void setAwards(UserTaskDao.AwardList awards) {
        this.awards = awards;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "img")
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "progress")
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(name = "task_id")
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @JSONField(name = "awards")
    private UserTaskDao.AwardList awards;

    @JSONField(name = "content")
    private String content;

    @JSONField(name = "description")
    private String description;

    @JSONField(name = "img")
    private String imgUrl;

    @JSONField(name = "name")
    private String name;

    /**
     * progress, status and taskId are primitive ints, so keys missing from the JSON leave them at
     * 0 rather than null.
     */
    @JSONField(name = "progress")
    private int progress;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "task_id")
    private int taskId;

}
