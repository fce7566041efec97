/*
 * Runs a task on its own thread for executeTask and stores the return value or thrown exception in
 * the shared list. It counts down the latch in finally, so the waiting caller wakes in either
 * case.
 */
package com.alibaba.cchannel.core.task;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class ExecuteTaskRunnable implements Runnable {
    final RunnableTaskManager manager;
    final List result;
    final RunnableTask task;
    final CountDownLatch latch;


    ExecuteTaskRunnable(RunnableTaskManager manager, List result, RunnableTask task, CountDownLatch latch) {
        this.manager = manager;
        this.result = result;
        this.task = task;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            result.add(task.execute());
        } catch (Exception e) {
            result.add(e);
        } finally {
            latch.countDown();
        }
    }


}
