package com.alibaba.cchannel.core.task;

public interface RunnableCallback<T> {

    void onSuccess(T result);

    void onFailed(Exception exception);
}
