/*
 * Base class for queueable tasks that run once and report their lifecycle to an optional listener.
 * run() records the running thread, checks for interruption, calls preExecute and execute, and
 * turns the result or the caught throwable into one listener callback. cancle() can interrupt that
 * recorded thread, and both it and the clearing step in run() hold this object's monitor.
 * compareTo puts higher priority first. Between equal priorities it uses a global sequence number:
 * ascending for FIFO, descending for LIFO or a null order.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

import com.alibaba.degame.aligame.cache.core.QueueOrder;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 异步任务入口
 * 
 * @param <Result>
 */
public abstract class AsyncTaskEntry<Result> implements Runnable, Comparable<AsyncTaskEntry<Result>> {

	/**
	 * Shared by all instances; each constructor path increments it once, so a task constructed
	 * later always gets a larger number.
	 */
	private static final AtomicLong TASK_SEQUENCE = new AtomicLong();

	protected AsyncTaskListener<Result> listener; // 任务监听器

	protected QueueOrder asyncTaskProcessingType; // 任务队列处理方式，默认先进后出

	protected int asyncTaskProcessingPriority = 5; // 任务优先级，默认为5，数值越高优先级越大

	protected Long asyncTaskPostSequenceNum; // 任务提交序号

	/**
	 * Set at the start of run() and cleared in its finally block; cancle reads it to find the
	 * thread to interrupt.
	 */
	private volatile Thread runningThread; // 正在执行任务的线程

	public AsyncTaskEntry() {
		this(QueueOrder.LIFO);
	}

	public AsyncTaskEntry(QueueOrder asyncTaskProcessingType) {
		this.asyncTaskProcessingType = asyncTaskProcessingType;
		asyncTaskPostSequenceNum = TASK_SEQUENCE.incrementAndGet();
	}

	/**
	 * This constructor leaves the queue order null, and compareTo sorts a null order the same way
	 * as LIFO.
	 */
	public AsyncTaskEntry(int asyncTaskProcessingPriority) {
		this.asyncTaskProcessingPriority = asyncTaskProcessingPriority;
		asyncTaskPostSequenceNum = TASK_SEQUENCE.incrementAndGet();
	}

	public QueueOrder getAsyncTaskPrcessingType() {
		return asyncTaskProcessingType;
	}

	/***
	 * 设置异步执行优先级
	 * 
	 * @param priority
	 *            先按照级别高低排列，如果级别一样，再按照LIFO/FIFO排列。 数值越高，优先级越大
	 */
	public void setAsyncTaskPriority(int priority) {
		this.asyncTaskProcessingPriority = priority;
	}

	public abstract int getAsyncTaskExecuteKey();

	public long getAsyncTaskSequenceNum() {
		return asyncTaskPostSequenceNum;
	}

	/**
	 * A task that is not running has no thread recorded, so nothing happens. A running task stops
	 * only where execute or checkTaskIsInterrupted reacts to the interrupt.
	 */
	public void cancle() {
		synchronized (this) {
			Thread t = runningThread;
			if (t != null) {
				t.interrupt();
			}
		}
	}

	private void _preExecute() throws InterruptedException {
		checkTaskIsInterrupted();
		preExecute();
		if (listener != null) {
			listener.onAsyncTaskStart();
		}
	}

	public void preExecute() {

	}

	public Result execute() throws Exception {
		return null;
	}

	public void updateExecuteProgress(int progress) {
		if (listener != null) {
			listener.onAsyncTaskProgress(progress);
		}
	}

	@Override
	public final void run() {
		Result result = null;
		// Recorded before any work starts, so a cancle arriving during preExecute or execute can
		// interrupt this thread.
		runningThread = Thread.currentThread();
		try {
			_preExecute();
			result = execute();
			if (listener != null) {
				listener.onAsyncTaskComplete(result);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onAsyncTaskCancelled();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			if (listener != null) {
				listener.onAsyncTaskFailed(AsyncTaskFailReason.IO_ERROR);
			}
		} catch (OutOfMemoryError ooe) {
			ooe.printStackTrace();
			if (listener != null) {
				listener.onAsyncTaskFailed(AsyncTaskFailReason.OUT_OF_MEMORY);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onAsyncTaskFailed(AsyncTaskFailReason.UNKNOWN);
			}
		} finally {
			// Clearing under the same monitor as cancle stops a late cancel from interrupting the
			// next task this pool thread runs.
			synchronized (this) {
				runningThread = null;
			}
		}
	}

	public void checkTaskIsInterrupted() throws InterruptedException {
		// Thread.interrupted() clears the flag while reading it, so a second call returns
		// normally.
		if (Thread.interrupted()) {
			throw new InterruptedException("Current thread was interrupted!!!");
		}
	}

	/***
	 * 参考父接口实现，必须优先考虑优先级{@code asyncTaskProcessingPriority}的比较，
	 * 再考虑入队顺序{@code asyncTaskPostSequenceNum}的比较
	 * 
	 * @see Comparable#compareTo(Object)
	 */
	@Override
	public int compareTo(AsyncTaskEntry<Result> otherTaskEntry) {
		if (otherTaskEntry == this) {
			return 0; // 比较对象为自身，返回相等
		}
		if (otherTaskEntry == null) {
			return 1; // 比较对象为NULL，返回大于
		}

		if (asyncTaskProcessingPriority != otherTaskEntry.asyncTaskProcessingPriority) {
			// Negated so the larger priority sorts first: this=8 and other=5 gives -1.
			return -Integer.valueOf(this.asyncTaskProcessingPriority).compareTo(
					otherTaskEntry.asyncTaskProcessingPriority);
		} else {
			// With sequence numbers 3 and 7, FIFO puts 3 first; LIFO or a null order puts 7 first.
			return asyncTaskProcessingType == QueueOrder.FIFO ? asyncTaskPostSequenceNum
					.compareTo(otherTaskEntry.asyncTaskPostSequenceNum) : -asyncTaskPostSequenceNum
					.compareTo(otherTaskEntry.asyncTaskPostSequenceNum);
		}
	}
}
