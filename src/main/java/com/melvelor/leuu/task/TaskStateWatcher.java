package com.melvelor.leuu.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Watches state changes of the tasks whose IDs are in its watch list.
 */
public abstract class TaskStateWatcher {

    private List<Integer> taksIds;
    private boolean isNeedWatchOn = true;

    /**
     * Called when the state of watched tasks changes.
     * @param appTaskStates the changed states of the tasks in the watch list, never empty
     */
    public abstract void onTasksStateChanged(List<AppTaskStatus> appTaskStates);

    /**
     * Called when getting the award of a task failed.
     * @param taskId taskId
     * @param errorCode errorCode
     * @param errorMessage errorMessage
     * @param needLogin needLogin
     */
    public abstract void onTaskGetAwardFailed(Integer taskId, String errorCode, String errorMessage, boolean needLogin);

    /**
     * Create a watcher with an empty watch list.<br>
     * You can set ID list by {@link #setTaksIds(List)}<br>
     * or to add some ID by {@link #addTaskId(int)}
     */
    public TaskStateWatcher() {

    }
    
    /**
     * The synchronized list wraps the given list instead of copying it; changes made through the
     * caller's original reference bypass the lock. Null stays null.
     */
    private List<Integer> buildSyncList(List<Integer> taksIds){
        if (taksIds == null){
            return null;
        }
        return Collections.synchronizedList(taksIds);
    }

    /**
     * Create a state watcher, if taskIds is null<br>
     * It is equivalent to create a empty TaskStateWatcher 
     * @param taksIds the IDs of the tasks to watch
     */
    public TaskStateWatcher(List<Integer> taksIds) {
        this.taksIds = buildSyncList(taksIds);
    }

    /**
     * Set the taskId list to watch on.
     * @param taksIds the IDs of the tasks to watch
     */
    public void setTaksIds(List<Integer> taksIds) {
        this.taksIds = buildSyncList(taksIds);
    }

    /**
     * Add the taskId to watch list
     * @param taskId
     */
    public void addTaskId(int taskId) {
        // Created lazily, so a watcher built without a list gets one only on its first added id.
        if (this.taksIds == null) {
            this.taksIds = new ArrayList<Integer>();
            this.taksIds = buildSyncList(this.taksIds);
        }
        this.taksIds.add(taskId);
    }

    /**
     * Remove the taskId from watch list<br>
     * This operation have no effect if the taskId is not exist
     * @param taksId
     */
    public void removeTaskId(int taksId) {
        if (this.taksIds != null && this.taksIds.size() > 0) {
            // Integer.valueOf makes remove match by value; remove(int) would treat the id as an
            // index.
            this.taksIds.remove(Integer.valueOf(taksId));
        }
    }

    /**
     * Clear the whole task ID watch list
     */
    public void clearTaskId() {
        if (this.taksIds != null) {
            this.taksIds.clear();
        }
    }

    /**
     * @return the task ID watch list
     */
    public List<Integer> getTaksIds() {
        // Returns the live synchronized list; iterating it needs a synchronized block on the list.
        return taksIds;
    }

    /**
     * Whether or not need to watch task status.
     * @return true if need to watch on ,otherwise NOT watch on.
     */
    public boolean isNeedWatchOn() {
        return isNeedWatchOn;
    }

    /**
     * Set whether or not to watch on task status.
     * @param isNeedWatchOn true if need watch on
     */
    public void setNeedWatchOn(boolean isNeedWatchOn) {
        this.isNeedWatchOn = isNeedWatchOn;
    }

    /**
     * Filters <b>arrivedTasks</b> down to the tasks in the watch list.
     * <p>When that subset is not empty, {@link #onTasksStateChanged(List)} is called with it.
     * @param arrivedTasks the incoming task states
     */
    public final void updateTaskState(List<AppTaskStatus> arrivedTasks) {
        // Nothing is reported while watching is off, while the watch list is empty, or when no
        // states arrived.
        if (!isNeedWatchOn
                || taksIds == null || taksIds.size() == 0
                || arrivedTasks == null || arrivedTasks.size() == 0) {
            return;
        }
        List<AppTaskStatus> updatedTasks = new ArrayList<AppTaskStatus>();
        for (AppTaskStatus appTaskStatus : arrivedTasks) {
            Integer arrivedTaskId = appTaskStatus.getTaskId();
            // Ids are compared with equals. An arrived task listed twice is passed on twice.
            if (taksIds.contains(arrivedTaskId)) {
                updatedTasks.add(appTaskStatus);
            }
        }
        if (updatedTasks != null && updatedTasks.size() > 0) {
            onTasksStateChanged(updatedTasks);
        }

    }

}
