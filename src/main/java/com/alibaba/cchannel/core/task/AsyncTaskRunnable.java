/*
 * Runs one queued task on a pool thread and delivers its outcome. The task's return value or
 * thrown exception becomes one result object. It is reported only if the item is still in the
 * manager's delay queue, so a task the timeout checker has already failed gets no second callback.
 */
package com.alibaba.cchannel.core.task;

import android.os.Handler;
import android.util.Log;

import com.alibaba.cchannel.core.support.ChannelConstants;

class AsyncTaskRunnable implements Runnable {
    final com.alibaba.cchannel.core.task.RunnableTaskManager manager;
    final RunnableTaskManager$DelayedItem delayedItem;
    final Handler handler;

    AsyncTaskRunnable(RunnableTaskManager manager, final RunnableTaskManager$DelayedItem delayedItem, Handler handler) {
        this.manager = manager;
        this.delayedItem = delayedItem;
        this.handler = handler;
    }

    /**
     * Callbacks run on the given handler's thread. An Exception result goes to onFailed, and
     * anything else, including null, goes to onSuccess.
     */
    private void processResult(final Object execute_success) {
        final RunnableCallback callback = delayedItem.getCallback();
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (execute_success instanceof Exception) {
                        callback.onFailed((Exception) execute_success);
                    } else {
                        callback.onSuccess(execute_success);
                    }
                }
            });
        } else {
            //没有回调对象，结果出错则记录日志
            if (execute_success instanceof Exception) {
                Log.e(ChannelConstants.TAG, "execute RunnableTask failed !", ((Exception) execute_success));
            }
        }
    }

    @Override
    public void run() {
        Object result;
        try {
            result = delayedItem.getTask().execute();
        } catch (Exception e) {
            result = e;
        }
        // remove returns false when the checker thread has already polled this item as expired.
        if (manager.delayTaskQueue.remove(delayedItem)) {
            processResult(result);
        }
    }
}
