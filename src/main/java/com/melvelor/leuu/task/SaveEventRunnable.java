/*
 * Saves one event as a Runnable, first into the in-memory list for the current timestamp and then
 * as a JSON row in the database.
 */
package com.melvelor.leuu.task;

import com.melvelor.leuu.task.events.EventInfo;

final class SaveEventRunnable implements Runnable {
    final EventInfo event;

    SaveEventRunnable(EventInfo event) {
        this.event = event;
    }

    @Override
    public void run() {
        TaskEventLocalRecord.cacheEvent(event);
        TaskEventLocalRecord.appendEvent(event);
    }
}
