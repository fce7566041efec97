/*
 * Task lifecycle callbacks; PriorityAsyncTask.run calls start before doInBackground and then
 * reports the outcome on the worker thread, but never calls progress.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

public interface TaskListener<T> {
    public abstract void onAsyncTaskFailed(TaskError error);

    public abstract void onAsyncTaskComplete(T result);

    public abstract void onAsyncTaskStart();

    public abstract void onAsyncTaskCancelled();

    public abstract void onAsyncTaskProgress(int progress);

}
