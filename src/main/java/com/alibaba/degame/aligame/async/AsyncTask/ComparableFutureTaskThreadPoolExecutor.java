package com.alibaba.degame.aligame.async.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * submit() wraps each task in a FutureTask that compares by the task it wraps, so a
 * PriorityBlockingQueue with natural ordering can hold the wrappers. The submitted tasks must be
 * Comparable (PriorityAsyncTask, AsyncTaskEntry).
 */
public class ComparableFutureTaskThreadPoolExecutor extends ThreadPoolExecutor {

    public ComparableFutureTaskThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                                  long keepAliveTime, TimeUnit unit,
                                                  BlockingQueue<Runnable> workQueue,
                                                  ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new ComparableFutureTask<T>(runnable, value);
    }

    private static class ComparableFutureTask<T> extends FutureTask<T>
            implements Comparable<ComparableFutureTask<T>> {
        private final Comparable task;

        ComparableFutureTask(Runnable runnable, T value) {
            super(runnable, value);
            this.task = (Comparable) runnable;
        }

        @Override
        public int compareTo(ComparableFutureTask<T> other) {
            return task.compareTo(other.task);
        }
    }
}
