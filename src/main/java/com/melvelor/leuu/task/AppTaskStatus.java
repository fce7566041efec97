/*
 * Holds one task's reported state (id, progress percentage, status code, current and total
 * amounts, classification, level and two free strings) and maps it to snake_case JSON keys for
 * fastjson through annotations on both fields and accessors. The status drives the progress:
 * statuses 0 and 3 count as finished, and both setStatus and getProgress overwrite progress with
 * 100 for them, so a progress of 40 paired with status 3 reads back as 100. The constructors fill
 * only the reporting fields, and the rest stay at their defaults until set or parsed.
 */
package com.melvelor.leuu.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

@DonotObfuscateClass
public class AppTaskStatus {

    public AppTaskStatus() {
    }

    /**
     * Leaves both amounts at 0. A status of 0 or 3 passed here is stored without touching
     * progress, but getProgress still returns 100 for it.
     */
    public AppTaskStatus(int taskId, int progress, int status) {
        this.taskId = taskId;
        this.progress = progress;
        this.status = status;
        this.extend = null;
    }

    //上报进度时，需要上报总的进度量和当前进度量
    public AppTaskStatus(int taskId, int progress, int status,
                         int currentAmount, int totalAmount) {
        this.taskId = taskId;
        this.progress = progress;
        this.status = status;
        this.currentAmount = currentAmount;
        this.totalAmount = totalAmount;
        this.extend = null;
    }

    public AppTaskStatus(int taskId, int progress, int status, String extend) {
        this.taskId = taskId;
        this.progress = progress;
        this.status = status;
        this.extend = extend;
    }

    @JSONField(name = "task_id")
    private int taskId;
    @JSONField(name = "progress")
    private int progress;
    @JSONField(name = "status")
    private int status;

    //增加总进度量和当前量
    @JSONField(name = "current_amount")
    private int currentAmount;
    @JSONField(name = "total_amount")
    private int totalAmount;

    /**
     * Carries no key annotation, unlike the fields above, so fastjson maps it by its accessor
     * names as they stand; properties below is handled the same way.
     */
    private String extend;

    @JSONField(name = "classification")
    private int classification;
    @JSONField(name = "level")
    private int level;
    private String properties;

    // Statuses 0 and 3 count as finished; their progress is forced to 100
    private boolean isStatusFinished() {
        return status == 0
                || status == 3;
    }

    @JSONField(name = "classification")
    public int getClassification() {
        return classification;
    }

    @JSONField(name = "current_amount")
    public int getCurrentAmount() {
        return currentAmount;
    }

    public String getExtend() {
        return extend;
    }

    @JSONField(name = "level")
    public int getLevel() {
        return level;
    }

    @JSONField(name = "progress")
    public int getProgress() {
        // Writes 100 back into the field, so a progress given before the status, or passed to a
        // constructor, agrees with a finished status. Any other status returns the stored value
        // unchanged.
        if (isStatusFinished()) {
            progress = 100;
        }
        return this.progress;
    }

    public String getProperties() {
        return properties;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "task_id")
    public int getTaskId() {
        return taskId;
    }

    @JSONField(name = "total_amount")
    public int getTotoalAmount() {
        return totalAmount;
    }

    @JSONField(name = "classification")
    public void setClassification(int classification) {
        this.classification = classification;
    }

    @JSONField(name = "current_amount")
    public void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @JSONField(name = "level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JSONField(name = "progress")
    public void setProgress(int progress) {
        // Stored as given: while parsing, the status may not be set yet (its default 0 reads as
        // finished). Whichever of status and progress is set first, setStatus and getProgress give
        // 100 for statuses 0 and 3.
        this.progress = progress;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
        // Example: setProgress(40) then setStatus(3) leaves progress at 100, while setStatus(1)
        // after the same call keeps 40.
        if (isStatusFinished()) {
            progress = 100;
        }
    }

    @JSONField(name = "task_id")
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @JSONField(name = "total_amount")
    public void setTotoalAmount(int totoalAmount) {
        this.totalAmount = totoalAmount;
    }

}
