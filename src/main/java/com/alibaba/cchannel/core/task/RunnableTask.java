/*
 * A unit of work returning one result; the task manager reports thrown exceptions as failures.
 */
package com.alibaba.cchannel.core.task;

public interface RunnableTask<T> {

    T execute();
}
