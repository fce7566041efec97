/*
 * Tracks reserve task progress as a JSON-mapped bean: two flags plus lists of product ids and task
 * ids. fastjson serializes them under the names check_in, draw, product_ids and task_ids. Task
 * keeps it as a JSON string in its extend field. The add methods create their list on first use
 * and refuse an id already present, so adding the same id twice leaves one copy.
 */
package com.melvelor.leuu.database;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class Task$ReserverTaskStatus {
    @JSONField(name = "check_in")
    private boolean checkin;
    @JSONField(name = "draw")
    private boolean draw;
    @JSONField(name = "product_ids")
    private List<Long> adProductId;
    @JSONField(name = "task_ids")
    private List<Integer> taskIds;

    /**
     * Returns false when the id is already present, otherwise the result of add; for example,
     * adding 7 twice returns true and then false.
     */
    public boolean addProductId(long productId) {
        if (this.adProductId == null) {
            this.adProductId = new ArrayList<>();
        }

        return this.adProductId.contains(productId) ? false : this.adProductId.add(productId);
    }

    public boolean addTaskId(int taskId) {
        if (this.taskIds == null) {
            this.taskIds = new ArrayList<>();
        }

        return this.taskIds.contains(taskId) ? false : this.taskIds.add(taskId);
    }

    @JSONField(name = "product_ids")
    public List<Long> getAdProductId() {
        return adProductId;
    }

    @JSONField(name = "task_ids")
    public List<Integer> getTaskIds() {
        return taskIds;
    }

    @JSONField(name = "check_in")
    public boolean isCheckin() {
        return checkin;
    }

    /**
     * A list that was never created counts as empty, so this returns false instead of throwing.
     */
    public boolean isContainProductId(long productId) {
        return this.adProductId != null && this.adProductId.contains(productId);
    }

    public boolean isContainTaskId(int taskId) {
        return this.taskIds != null && this.taskIds.contains(taskId);
    }

    @JSONField(name = "draw")
    public boolean isDraw() {
        return draw;
    }

    @JSONField(name = "product_ids")
    public void setAdProductId(List<Long> adProductId) {
        this.adProductId = adProductId;
    }

    @JSONField(name = "check_in")
    public void setCheckin(boolean checkin) {
        this.checkin = checkin;
    }

    @JSONField(name = "draw")
    public void setDraw(boolean draw) {
        this.draw = draw;
    }

    @JSONField(name = "task_ids")
    public void setTaskIds(List<Integer> taskIds) {
        this.taskIds = taskIds;
    }

    public void toJsonString() {
        Logger.verbose(JSON.toJSONString(this));
    }
}
