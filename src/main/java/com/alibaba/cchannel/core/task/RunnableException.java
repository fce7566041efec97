package com.alibaba.cchannel.core.task;

/**
 * Wraps the exception a task threw (RunnableTaskManager.executeTask).
 */
public class RunnableException extends Exception {

    public RunnableException(Exception cause) {
        super(cause);
    }
}
