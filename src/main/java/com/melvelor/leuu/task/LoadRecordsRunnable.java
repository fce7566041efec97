/*
 * Wraps TaskEventLocalRecord's database load in a Runnable, so it can be handed to a thread or
 * executor.
 */
package com.melvelor.leuu.task;

final class LoadRecordsRunnable implements Runnable {
    @Override
    public void run() {
        TaskEventLocalRecord.loadRecordsFromDatabase();
    }
}
