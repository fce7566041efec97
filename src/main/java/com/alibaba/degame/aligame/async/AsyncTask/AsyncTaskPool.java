/*
 * Runs AsyncTaskEntry objects on a fixed set of threads whose shared queue is a
 * PriorityBlockingQueue using the given comparator. Submission holds a lock and first rebuilds the
 * executor if it is missing or shut down, so stop() does not end the pool for good. Cancelling
 * takes a task out of the queue but does not interrupt one that is running. The pause flag is only
 * stored here and handed to callers.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 异步任务处理对象池
 * 
 */
public class AsyncTaskPool {

	public static final String TAG = AsyncTaskPool.class.getSimpleName();

	public static final int DEFAULT_CORE_POOL_SIZE = 3;
	public static final int DEFAULT_MAX_POOL_SIZE = 4;
	public static final int DEFAULT_POOL_KEEP_ALIVE_TIME = 5000;
	public static final int DEFAULT_THTEAD_PRIORITY = 3;
	public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

	private ThreadFactory asyncTaskThreadFactory;

	private ThreadPoolExecutor mAsyncTaskExecutor;

	private Comparator<Runnable> comparator;

	private final AtomicBoolean paused = new AtomicBoolean(false);

	private final ReentrantLock postTaskLock = new ReentrantLock(false);

	public AsyncTaskPool(Comparator<Runnable> comparator) {
		this.comparator = comparator;
		// Workers get priority 3, which is below Thread.NORM_PRIORITY (5).
		asyncTaskThreadFactory = new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r);
				t.setPriority(DEFAULT_THTEAD_PRIORITY);
				return t;
			}
		};
		initExecutorsIfNeed();
	}

	/**
	 * 提交新任务
	 * 
	 * @param task
	 *            待执行任务
	 */
	public void postAsyncTask(AsyncTaskEntry<?> task) {
		// Holding the lock makes the shutdown check, the rebuild and submit one step, so two
		// callers posting after stop() cannot each build an executor.
		postTaskLock.lock();
		try {
			initExecutorsIfNeed();
			mAsyncTaskExecutor.submit(task);
		} finally {
			postTaskLock.unlock();
		}

	}

	/**
	 * 初始化线程池
	 */
	private void initExecutorsIfNeed() {
		if (mAsyncTaskExecutor == null || mAsyncTaskExecutor.isShutdown()) {
			// Core and maximum sizes are both 3, so the pool keeps three threads and further tasks
			// wait in the unbounded queue. A null comparator makes PriorityBlockingQueue use
			// natural ordering, so queued elements must then be Comparable.
			mAsyncTaskExecutor = new ComparableFutureTaskThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_CORE_POOL_SIZE,
					0L, DEFAULT_TIME_UNIT, new PriorityBlockingQueue<Runnable>(
							DEFAULT_CORE_POOL_SIZE, comparator), asyncTaskThreadFactory);
		}
	}

	public int getEmptyPoolSize() {
		// The active count cannot exceed the maximum of 3, so this returns 0 to 3, with 0 meaning
		// all three threads are busy.
		return mAsyncTaskExecutor.getMaximumPoolSize() - mAsyncTaskExecutor.getActiveCount();
	}

	/**
	 * 取消异步任务
	 * 
	 * 将任务从线程池中移除
	 * 
	 * @param taskEntry
	 *            待移除的异步任务
	 */
	public boolean cancleAsyncTask(AsyncTaskEntry<?> taskEntry) {
		// Returns false when the task is not in the queue, for example when it is already running
		// or has finished.
		return mAsyncTaskExecutor.remove(taskEntry);
	}

	/**
	 * 暂停异步执行对象池
	 */
	public void pause() {
		paused.set(true);
	}

	/**
	 * 停止异步执行
	 */
	public void stop() {
		if (mAsyncTaskExecutor != null) {
			// shutdownNow interrupts running workers and drops queued tasks; the next
			// postAsyncTask then builds a new executor.
			mAsyncTaskExecutor.shutdownNow();
		}
	}

	/**
	 * 是否暂停中
	 * 
	 * @return true 表示暂停中 false表示未暂停
	 * 
	 */
	AtomicBoolean getPause() {
		return paused;
	}
}
