/*
 * Base for tasks run by a priority pool: tasks order themselves by priority, then by creation
 * sequence, and run drives a fixed sequence of interrupt check, onPreExecute, listener start,
 * doInBackground and a listener outcome. Thrown failures become listener callbacks rather than
 * escaping the worker.
 */
package com.alibaba.degame.aligame.async.AsyncTask;

import com.alibaba.degame.aligame.cache.core.QueueOrder;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PriorityAsyncTask<Result> implements Comparable, Runnable {
    /**
     * The default is 5, and a larger value sorts earlier.
     */
    protected int priority = 5;
    protected QueueOrder queueOrder;

    /**
     * Increasing creation number from sequenceCounter, used only to break priority ties.
     */
    protected Long sequence;
    private static final AtomicLong sequenceCounter = new AtomicLong();
    public TaskListener<Result> listener;

    public PriorityAsyncTask() {
        this(QueueOrder.LIFO);
    }

    public PriorityAsyncTask(QueueOrder queueOrder) {
        this.queueOrder = queueOrder;
        sequence = sequenceCounter.incrementAndGet();
    }

    /**
     * Throws before onPreExecute if the interrupt flag is set; Thread.interrupted also clears that
     * flag.
     */
    private void runTask() throws InterruptedException {
        checkInterrupted();
        onPreExecute();
        if (listener != null) listener.onAsyncTaskStart();
    }

    public int comparePriority(PriorityAsyncTask<Result> another) {
        if (another == this)
            return 0;
        else if (another == null)
            return 1;
        if (this.priority != another.priority) {
            // Negation puts higher priority first: priority 8 against 5 gives -(1) = -1, so this
            // task sorts ahead.
            return -(((Integer) priority).compareTo(another.priority));
        } else {
            // On a tie, FIFO puts the smaller, older sequence first, while LIFO (the default) puts
            // the newest first; this task's order is used, not the other's.
            if (queueOrder == QueueOrder.FIFO) {
                return sequence.compareTo(another.sequence);
            }
            return -sequence.compareTo(another.sequence);
        }
    }


    public void onPreExecute() {
    }

    public Result doInBackground() throws IOException, InterruptedException, URISyntaxException {
        return null;
    }
   public void checkInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException("Current thread was interrupted!!!");
        }
    }

    @Override
    public int compareTo(Object other) {
        // The cast means a non-task argument throws ClassCastException.
        return comparePriority((PriorityAsyncTask<Result>) other);
    }

    @Override
    public final void run() {
        // OutOfMemoryError is caught explicitly because it is not an Exception; any other Error
        // still propagates out of run.
        Result result = null;
        try {
            runTask();
            result = doInBackground();
            if (listener != null) listener.onAsyncTaskComplete(result);
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (listener != null) listener.onAsyncTaskCancelled();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) listener.onAsyncTaskFailed(TaskError.IO_ERROR);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (listener != null) listener.onAsyncTaskFailed(TaskError.OUT_OF_MEMORY);
        }catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onAsyncTaskFailed(TaskError.UNKNOWN);
        }
    }
}
