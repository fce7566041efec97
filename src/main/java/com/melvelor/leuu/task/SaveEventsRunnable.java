/*
 * Saves a list of events as a Runnable: it adds them to the in-memory list, then writes them as
 * database rows in one transaction.
 */
package com.melvelor.leuu.task;

import java.util.List;

final class SaveEventsRunnable implements Runnable {
    final List events;

    SaveEventsRunnable(List list) {
        events = list;
    }

    @Override
    public void run() {
        TaskEventLocalRecord.cacheEvents(events);
        TaskEventLocalRecord.appendEvents(events);
    }
}
