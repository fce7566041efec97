/*
 * Lazily created singleton that caps running DownloadFileTask instances at two. dispatch moves
 * tasks from the front of pendingQueue into runningQueue and hands them to its TaskPool until two
 * are running; onTaskComplete and onTaskFailed drop the finished task and dispatch again, so each
 * freed slot starts one pending task. Queue changes are synchronized on the instance, and while
 * paused is set dispatch does nothing.
 */
package com.alibaba.degame.aligame.cache;

import com.alibaba.degame.aligame.async.AsyncTask.TaskPool;
import com.alibaba.degame.aligame.cache.core.DownloadFileTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class TaskQueueManager {
    private static volatile TaskQueueManager instance = null;
    private static HashMap<String, ReentrantLock> keyLocks = new HashMap<>();
    private final AtomicBoolean paused = new AtomicBoolean();
    private TaskPool pool;
    private ArrayList<DownloadFileTask> pendingQueue;
    private ArrayList<DownloadFileTask> runningQueue;

    private TaskQueueManager() {
        pool = new TaskPool(null);
        pendingQueue = new ArrayList<>(4);
        runningQueue = new ArrayList<>(4);
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static TaskQueueManager getInstance() {
        if (instance == null) {
            synchronized (TaskQueueManager.class) {
                if (instance == null) {
                    instance = new TaskQueueManager();
                }
            }
        }
        return instance;
    }

    private static final int DOWNLOAD_TASK_CNT = 2;

    private synchronized void dispatch() {
        if (paused.get()) {
            return;
        }
        if (runningQueue.size() < DOWNLOAD_TASK_CNT) {
            // Example: one running and three pending gives min(3, 2 - 1) = 1 task started.
            int addRemain = Math.min(pendingQueue.size(), DOWNLOAD_TASK_CNT - runningQueue.size());
            for (int i = 0; i < addRemain; i++) {
                DownloadFileTask task = pendingQueue.remove(0);
                runningQueue.add(task);
                pool.execute(task);
            }
        }
    }

    public synchronized void onTaskComplete(DownloadFileTask task) {
        runningQueue.remove(task);
        dispatch();
    }

    /**
     * Returns the live flag, so callers pause or resume by setting it; resuming starts nothing
     * until the next dispatch.
     */
    public AtomicBoolean isPaused() {
        return paused;
    }

    public synchronized void onTaskFailed(DownloadFileTask task) {
        runningQueue.remove(task);
        dispatch();
    }
}
