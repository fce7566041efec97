/*
 * Runs PriorityAsyncTask instances on a fixed pool of three low-priority threads whose waiting
 * queue is a PriorityBlockingQueue ordered by the given comparator. execute takes a lock,
 * recreates the executor if it is missing or shut down, and then submits the task.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class TaskPool {
    public static final String TAG = TaskPool.class.getSimpleName();
    public static final TimeUnit TIMEOUT_UNIT = TimeUnit.MILLISECONDS;

    private ThreadPoolExecutor executor;
    private ThreadFactory threadFactory;
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final ReentrantLock lock = new ReentrantLock(false);
    private Comparator<Runnable> comparator;

    public TaskPool(Comparator<Runnable> comparator) {
        this.comparator = comparator;
        this.threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // Priority 3 is below the normal thread priority of 5.
                thread.setPriority(3);
                return thread;
            }
        };
        ensureExecutor();
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = new ComparableFutureTaskThreadPoolExecutor(
                    3,
                    3,
                    0L,
                    TIMEOUT_UNIT,
                    new PriorityBlockingQueue<Runnable>(3, comparator),
                    threadFactory
            );
        }
    }

    public void execute(PriorityAsyncTask<?> task) {
        // The lock keeps two callers from both replacing a shut-down executor.
        lock.lock();
        try {
            ensureExecutor();
            executor.submit(task);
        } finally {
            lock.unlock();
        }
    }
}
