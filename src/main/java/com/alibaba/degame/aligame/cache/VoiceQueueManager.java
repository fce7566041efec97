/*
 * Same two-slot scheme for VoiceDownloadTask: an eagerly created singleton moves pending tasks
 * into runningQueue and its own TaskPool while fewer than two run, and frees a slot whenever a
 * task completes or fails.
 */
package com.alibaba.degame.aligame.cache;

import com.alibaba.degame.aligame.async.AsyncTask.TaskPool;
import com.alibaba.degame.aligame.cache.core.VoiceCacheOption;
import com.alibaba.degame.aligame.cache.core.VoiceDownloadTask;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceQueueManager {
    private static VoiceQueueManager instance = new VoiceQueueManager();
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private VoiceCacheOption voiceOption = null;
    private TaskPool pool = new TaskPool(null);
    private ArrayList<VoiceDownloadTask> pendingQueue = new ArrayList<>(4);
    private ArrayList<VoiceDownloadTask> runningQueue = new ArrayList<>(4);

    private VoiceQueueManager() {
    }

    public static VoiceQueueManager getInstance() {
        // The instance is created when the class loads, so getInstance never returns null.
        synchronized (instance) {
            return instance;
        }
    }

    private static final int DOWNLOAD_TASK_CNT = 2;

    private synchronized void dispatch() {
        if (paused.get()) {
            return;
        }
        if (runningQueue.size() < DOWNLOAD_TASK_CNT) {
            // Pending tasks start in insertion order, since remove(0) takes the oldest.
            int addRemain = Math.min(pendingQueue.size(), DOWNLOAD_TASK_CNT - runningQueue.size());
            for (int i = 0; i < addRemain; i++) {
                VoiceDownloadTask task = pendingQueue.remove(0);
                runningQueue.add(task);
                pool.execute(task);
            }
        }
    }

    public synchronized void onTaskComplete(VoiceDownloadTask task) {
        runningQueue.remove(task);
        dispatch();
    }

    /**
     * A failed task is not retried; it only releases its slot.
     */
    public synchronized void onTaskFailed(VoiceDownloadTask task) {
        runningQueue.remove(task);
        dispatch();
    }
}
