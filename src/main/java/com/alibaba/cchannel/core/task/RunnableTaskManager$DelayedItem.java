package com.alibaba.cchannel.core.task;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * A task waiting in RunnableTaskManager's delay queue; it comes out of the queue once its timeout has
 * passed.
 */
class RunnableTaskManager$DelayedItem implements Delayed {
    private final RunnableTask task;
    private final RunnableCallback callback;
    private final long deadline;

    RunnableTaskManager$DelayedItem(RunnableTask task, RunnableCallback callback, long timeout) {
        this.task = task;
        this.callback = callback;
        this.deadline = System.currentTimeMillis() + timeout;
    }

    RunnableTask getTask() {
        return task;
    }

    RunnableCallback getCallback() {
        return callback;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
    }
}
