package com.alibaba.cchannel.core.task;

/**
 * Given to a task's callback when the channel did not run it in time.
 */
public class RunnableTimeoutException extends Exception {
}
