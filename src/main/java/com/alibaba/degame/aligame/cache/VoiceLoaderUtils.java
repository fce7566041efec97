/*
 * Queues voice downloads and runs at most MAX_DOWNLOAD_THREAD of them at a time on an
 * AsyncTaskPool, with tasks for the current session moved ahead of the rest.
 * postVoiceDownloadTasks wraps each VoiceLoadingInfo in a LoadVoiceTask and places it in
 * mTaskList. postTaskToPool moves tasks from the front of that list into mProcessingTaskList and
 * submits them, and onTaskComplete and onTaskFail free a slot and refill it. setCurrentSessionId
 * reorders what is still queued, and pause and resume stop and restart submission. init must run
 * first, because each task takes the disc cache option built there.
 */
package com.alibaba.degame.aligame.cache;

import android.content.Context;

import com.alibaba.degame.aligame.async.AsyncTask.AsyncTaskPool;
import com.alibaba.degame.aligame.cache.core.LoadVoiceTask;
import com.alibaba.degame.aligame.cache.core.VoiceCacheOption;
import com.alibaba.degame.aligame.cache.core.VoiceLoadingInfo;
import com.alibaba.degame.aligame.cache.disc.DiscCacheAware;
import com.alibaba.degame.aligame.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.melvelor.leuu.cache.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceLoaderUtils {
    private static final int MAX_DOWNLOAD_THREAD = 2;
    /**
     * 50*1024*1024 = 52,428,800.
     */
    private static final int MAX_DISC_CACHE_SIZE = 50 * 1024 * 1024;

    private static VoiceLoaderUtils sInstance = new VoiceLoaderUtils();

    private VoiceCacheOption sDefaultImageOptions = null;
    private AsyncTaskPool mAsyncTaskPool;
    /**
     * Pending tasks in run order; index 0 is submitted next.
     */
    private ArrayList<LoadVoiceTask> mTaskList;
    /**
     * Tasks submitted but not yet reported back; only postTaskToPool adds to it, and it never
     * grows past MAX_DOWNLOAD_THREAD.
     */
    private ArrayList<LoadVoiceTask> mProcessingTaskList;
    private long mCurrentSessionId;
    /**
     * Atomic because pause and resume are not synchronized.
     */
    private final AtomicBoolean mIsPaused = new AtomicBoolean(false);

    public static VoiceLoaderUtils getInstance() {
        synchronized (sInstance) {
            return sInstance;
        }
    }

    private VoiceLoaderUtils() {
        mAsyncTaskPool = new AsyncTaskPool(null);
        mTaskList = new ArrayList<>(4);
        mProcessingTaskList = new ArrayList<>(4);
    }

    public void init(Context context) {
        //use common
        File defaultCacheDir = StorageUtils.getDiskCacheDir(context.getApplicationContext(), "voice");
        DiscCacheAware normalDiscCache = new TotalSizeLimitedDiscCache(defaultCacheDir, MAX_DISC_CACHE_SIZE);
        sDefaultImageOptions = new VoiceCacheOption.Builder()
                .cacheOnDisc()
                .discCache(normalDiscCache)
                .build();
    }

    public synchronized void setCurrentSessionId(long sessionId) {
        mCurrentSessionId = sessionId;
        modifyTaskPriority();
    }

    /**
     * Moves current-session tasks to the front and keeps the relative order within each group, for
     * example [A(s1), B(s2), C(s2)] with session s2 becomes [B, C, A]. It then refills any free
     * slots.
     */
    private synchronized void modifyTaskPriority() {
        int taskTotalSize = mTaskList.size();
        List<LoadVoiceTask> sameSessionTaskList = new ArrayList<>(taskTotalSize / 2);
        for (int i = 0; i < taskTotalSize; i++) {
            LoadVoiceTask task = mTaskList.get(i);
            if (task.sessionId == mCurrentSessionId) {
                sameSessionTaskList.add(task);
            }
        }
        mTaskList.removeAll(sameSessionTaskList);
        mTaskList.addAll(0, sameSessionTaskList);
        postTaskToPool();
    }

    public void postVoiceDownloadTask(VoiceLoadingInfo vlInfo) {
        List<VoiceLoadingInfo> vlInfoList = new ArrayList<>(1);
        vlInfoList.add(vlInfo);
        postVoiceDownloadTasks(vlInfoList);
    }

    public synchronized void postVoiceDownloadTasks(List<VoiceLoadingInfo> vlInfoList) {
        List<LoadVoiceTask> sameSessionNeedIncreasePriorityTaskList = new ArrayList<>(vlInfoList.size() / 3);
        List<LoadVoiceTask> sameSessionTaskList = new ArrayList<>(vlInfoList.size() / 3);
        List<LoadVoiceTask> diffSessionTaskList = new ArrayList<>(vlInfoList.size() / 3);
        int totalSize = vlInfoList.size();
        for (int i = 0; i < totalSize; i++) {
            VoiceLoadingInfo vlInfo = vlInfoList.get(i);
            LoadVoiceTask task = new LoadVoiceTask(sDefaultImageOptions, vlInfo, null);
            if (vlInfo.sessionId == mCurrentSessionId) {
                // A current-session task that matches one already queued is taken out and later
                // put back at the very front.
                if (mTaskList.remove(task)) {
                    sameSessionNeedIncreasePriorityTaskList.add(task);
                } else {
                    sameSessionTaskList.add(task);
                }
            } else {
                // A task for another session that is already queued is skipped, so it keeps its
                // place.
                if (!mTaskList.contains(task)) {
                    diffSessionTaskList.add(task);
                }
            }
        }

        // 1. 需要提升优先级的任务
        mTaskList.addAll(0, sameSessionNeedIncreasePriorityTaskList);

        // 2. 定位现有任务中最后一个当前sessionId的任务，将本次同一sessionId的新任务放在其后面
        int insertPos = -1;
        // Scans from the end after the front insertion, so new tasks land after the last queued
        // current-session task.
        for (int i = (mTaskList.size() - 1); i >= 0; i--) {
            LoadVoiceTask task = mTaskList.get(i);
            // 查找现有任务中，最后一个sessionId等于当前sessionId的位置
            if (task.sessionId == mCurrentSessionId) {
                mTaskList.addAll(i + 1, sameSessionTaskList);
                insertPos = i + 1;
                break;
            }
        }

        // 3. 现有任务中没有当前sessionId的任务，因此直接将本次任务追加到末尾
        if (insertPos == -1) {
            mTaskList.addAll(sameSessionTaskList);
        }

        // 4. 其它次重要的放最后
        mTaskList.addAll(diffSessionTaskList);

        // 5. 提交任务到线程池执行
        if (sameSessionNeedIncreasePriorityTaskList.size() > 0 ||
                mAsyncTaskPool.getEmptyPoolSize() >= 0) {
            postTaskToPool();
        }
    }

    private synchronized void postTaskToPool() {
        // While paused, tasks keep collecting in mTaskList and are submitted after resume.
        if (mIsPaused.get()) {
            return;
        }
        if (mProcessingTaskList.size() >= MAX_DOWNLOAD_THREAD) {
            return;
        }

        // Fills only free slots, for example 1 running and 5 queued gives min(5, 2-1) = 1 task
        // submitted.
        int postSize = Math.min(mTaskList.size(), MAX_DOWNLOAD_THREAD - mProcessingTaskList.size());
        for (int i = 0; i < postSize; i++) {
            LoadVoiceTask task = mTaskList.remove(0);
            mProcessingTaskList.add(task);
            mAsyncTaskPool.postAsyncTask(task);
        }
    }

    /**
     * Completion and failure are handled the same way, freeing the task's slot and pulling the
     * next queued task.
     */
    public synchronized void onTaskComplete(LoadVoiceTask task) {
        mProcessingTaskList.remove(task);
        postTaskToPool();
    }

    public synchronized void onTaskFail(LoadVoiceTask task) {
        mProcessingTaskList.remove(task);
        postTaskToPool();
    }

    public void pause() {
        mIsPaused.set(true);
    }

    public void resume() {
        // compareAndSet refills only on a real change from paused to running, so calling resume
        // while running does nothing.
        if (mIsPaused.compareAndSet(true, false)) {
            postTaskToPool();
        }
    }

    public String getLocalVoiceCacheFilePathByUrl(String url) {
        // Throws NullPointerException if init has not run, since sDefaultImageOptions is still
        // null.
        File voiceFile = sDefaultImageOptions.getDiscCache().get(url);
        if (voiceFile != null && voiceFile.exists()) {
            return voiceFile.getAbsolutePath();
        }
        return null;
    }
}
