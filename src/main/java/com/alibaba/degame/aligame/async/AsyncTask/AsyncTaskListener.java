/*
 * Callbacks that AsyncTaskEntry.run invokes on the pool thread: start before execute, then
 * complete, failed or cancelled for the outcome; progress arrives only when the task calls
 * updateExecuteProgress.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

/**
 * 异步任务监听器
 * 
 * @param <T>
 */
public interface AsyncTaskListener<T> {

	public void onAsyncTaskStart();

	public void onAsyncTaskFailed(AsyncTaskFailReason failReason);

	public void onAsyncTaskComplete(T asyncTaskResult);

	public void onAsyncTaskCancelled();

	public void onAsyncTaskProgress(int progress);
}
