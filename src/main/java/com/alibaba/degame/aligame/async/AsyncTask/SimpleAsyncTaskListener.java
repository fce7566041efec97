/*
 * No-op listener to subclass when only some callbacks matter: every method is empty, so any event
 * not overridden is ignored.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

public class SimpleAsyncTaskListener<T> implements AsyncTaskListener<T> {

	@Override
	public void onAsyncTaskStart() {
	}

	@Override
	public void onAsyncTaskFailed(AsyncTaskFailReason failReason) {
	}

	@Override
	public void onAsyncTaskComplete(T asyncTaskResult) {
	}

	@Override
	public void onAsyncTaskCancelled() {
	}

	@Override
	public void onAsyncTaskProgress(int progress) {
	}

}
