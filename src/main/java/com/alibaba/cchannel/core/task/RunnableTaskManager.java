/*
 * Runs tasks against the remote channel service, each with a timeout, either now or later. When
 * the service reports ready, a task is queued for timeout and submitted to a pool. Otherwise it is
 * cached in runnableTasks and also queued until executeAsyncTasks submits everything cached. A
 * daemon checker thread drains expired items and fails their callbacks with
 * RunnableTimeoutException. Whichever side takes an item out of the delay queue first, checker or
 * runner, decides which callback fires.
 */
package com.alibaba.cchannel.core.task;

import android.os.Handler;
import android.os.RemoteException;

import com.alibaba.cchannel.core.IChannelService;
import com.alibaba.cchannel.core.support.ChannelConstants;
import com.alibaba.cchannel.core.utils.ThreadPoolFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 运行任务管理器,由于任务进程不一定都会正常执行
 *
 */
public class RunnableTaskManager {
    //存储在缓存中的任务，键为任务，值为延时项
    private Map<RunnableTask, RunnableTaskManager$DelayedItem> runnableTasks = new ConcurrentHashMap<RunnableTask, RunnableTaskManager$DelayedItem>();

    //延时任务队列，用于检查任务超时
    DelayQueue<RunnableTaskManager$DelayedItem> delayTaskQueue = new DelayQueue<RunnableTaskManager$DelayedItem>();

    /**
     * Set through setRemoteService; while it is null, every task is treated as not ready.
     */
    private IChannelService remoteService;

    private Thread backgroundTaskCheckerThread;


    /**
     * 检查回调是否存在超时的。
     */
    final void checkTimeoutTask() {
        // poll returns only items whose delay has passed, so unexpired items stay queued while the
        // loop sleeps 100 ms per pass until the queue empties. Timeout callbacks run on this
        // checker thread, not on a handler.
        while (delayTaskQueue.size() > 0) {
            RunnableTaskManager$DelayedItem task = delayTaskQueue.poll();
            if (task != null) {
                // Also removes the cached entry, so executeAsyncTasks will not later run a task
                // that has already timed out.
                runnableTasks.remove(task.getTask());
                RunnableCallback callback = task.getCallback();
                if (callback != null) {
                    callback.onFailed(new RunnableTimeoutException());
                }
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }


    private void doExecuteAsyncTask(Handler handler, RunnableTaskManager$DelayedItem item) {
        ThreadPoolFactory.getMultiThreadPool().execute(new AsyncTaskRunnable(this, item, handler));
    }


    private boolean isReadyForCommunicate() {
        try {
            // A RemoteException from the service counts as not ready.
            return remoteService != null && remoteService.isReadyForCommunicate();
        } catch (RemoteException e) {

        }
        return false;
    }

    /**
     * 添加任务
     *
     * @param task
     * @param callback
     */
    public void addTask(RunnableTask task, RunnableCallback callback) {
        addTask(task, callback, ChannelConstants.DATA_RESPONSE_TIMEOUT);
    }

    /**
     * 添加任务
     *
     * @param callback 回调
     * @param task     任务
     * @param timeout  超时毫秒数
     */
    public void addTask(RunnableTask task, RunnableCallback callback, long timeout) {
        RunnableTaskManager$DelayedItem runnableDelayedItem = new RunnableTaskManager$DelayedItem(task, callback, timeout);
        // Keyed by the task object, so adding the same task twice keeps only the newest item in
        // the cache while both items stay in the delay queue.
        runnableTasks.put(task, runnableDelayedItem);
        delayTaskQueue.add(runnableDelayedItem);
        startCheckThread();
    }


    /**
     * 执行异步任务
     *
     * @param callbackHandler
     * @param task
     * @param callback
     */
    public void executeAsyncTask(Handler callbackHandler, RunnableTask task, RunnableCallback callback) {
        executeAsyncTask(callbackHandler, task, callback, false);
    }


    /**
     * 执行异步任务
     *
     * @param callbackHandler
     * @param task
     * @param callback
     * @param ignoreCache
     */
    public void executeAsyncTask(Handler callbackHandler, RunnableTask task, RunnableCallback callback, boolean ignoreCache) {
        if (isReadyForCommunicate()) {
            RunnableTaskManager$DelayedItem runnableDelayedItem = new RunnableTaskManager$DelayedItem(task, callback, ChannelConstants.DATA_RESPONSE_TIMEOUT);
            delayTaskQueue.add(runnableDelayedItem);
            startCheckThread();
            doExecuteAsyncTask(callbackHandler, runnableDelayedItem);
        } else {
            // With ignoreCache, the task is not kept for later and its callback fails at once, on
            // the calling thread, with the timeout exception.
            if (ignoreCache) {
                if (callback != null) {
                    callback.onFailed(new RunnableTimeoutException());
                }
            } else {
                addTask(task, callback);
            }
        }
    }


    public void executeAsyncTasks(Handler callbackHandler) {

        // Iterates over a snapshot so entries can be removed from the live map inside the loop.
        Map<RunnableTask, RunnableTaskManager$DelayedItem> persistentTasks = new HashMap<RunnableTask, RunnableTaskManager$DelayedItem>(runnableTasks);
        for (Map.Entry<RunnableTask, RunnableTaskManager$DelayedItem> entry : persistentTasks.entrySet()) {
            RunnableTask task = entry.getKey();
            RunnableTaskManager$DelayedItem item = entry.getValue();
            doExecuteAsyncTask(callbackHandler, item);
            runnableTasks.remove(task);
            // doExecuteAsyncTask object has commit task to executor ,so the task item
            // needn't be removed from the delayQueue
        }
    }

    public void setRemoteService(IChannelService remoteService) {
        this.remoteService = remoteService;
    }

    /**
     * Blocks the caller for up to DATA_RESPONSE_TIMEOUT ms while the task runs on a new thread. A
     * task exception is wrapped in RunnableException, while not-ready, wait expiry and
     * interruption all become TimeoutException. After a timeout, the task thread keeps running.
     */
    public <T> T executeTask(RunnableTask<T> task) throws RunnableException, TimeoutException {

        if (!isReadyForCommunicate()) {
            throw new TimeoutException("Channel is not available .");
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final List task_result = new ArrayList();
        new Thread(new ExecuteTaskRunnable(this, task_result,task,latch), "(RunnableTaskManager):executeTask").start();
        try {
            boolean isOK = latch.await(ChannelConstants.DATA_RESPONSE_TIMEOUT, TimeUnit.MILLISECONDS);
            if (!isOK) {
                throw new TimeoutException();
            }
        } catch (InterruptedException e) {
            throw new TimeoutException();
        }

        // Once the latch has opened, the runnable has added exactly one entry.
        if (task_result.size() == 1) {
            Object result = task_result.get(0);
            if (result instanceof Exception) {
                throw new RunnableException((Exception) result);
            } else {
                return (T) result;
            }

        } else {
            throw new TimeoutException();
        }
    }


    public synchronized void startCheckThread() {
        // Starts a checker only if items are queued and no live checker exists. The checker clears
        // this field and exits under the same lock, so a later call can start a fresh one.
        if (delayTaskQueue.size() >= 1 && (backgroundTaskCheckerThread == null || !backgroundTaskCheckerThread.isAlive())) {
            backgroundTaskCheckerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        checkTimeoutTask();
                        synchronized (RunnableTaskManager.this) {
                            // Checked under the lock so that a concurrent startCheckThread sees
                            // either a running thread or a null field, and a newly added item is
                            // never left without a checker.
                            if (delayTaskQueue.size() == 0) {
                                backgroundTaskCheckerThread = null;
                                return;
                            }
                        }
                    }
                }
            }, "backgroundTaskCheckerThread");
            backgroundTaskCheckerThread.setDaemon(true);
            backgroundTaskCheckerThread.start();
        }
    }


}
