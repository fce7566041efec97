/*
 * Empty implementation of every TaskListener callback, so a subclass overrides only those it
 * needs.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

public class TaskListenerAdapter<T> implements TaskListener<T> {
    @Override
    public void onAsyncTaskFailed(TaskError error) {

    }

    @Override
    public void onAsyncTaskComplete(T result) {

    }

    @Override
    public void onAsyncTaskStart() {

    }

    @Override
    public void onAsyncTaskCancelled() {

    }

    @Override
    public void onAsyncTaskProgress(int progress) {

    }
}
