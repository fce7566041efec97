/*
 * Failure kinds that PriorityAsyncTask.run passes to onAsyncTaskFailed.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

public enum TaskError {
    IO_ERROR,
    OUT_OF_MEMORY,
    UNKNOWN;
}
