/*
 * Keeps task events both in memory, grouped under a millisecond timestamp, and as rows in the
 * EventRecord database table. loadRecordsFromDatabase must run first, because it is the only place
 * that sets the DAO. It restamps every stored row with the current timestamp and reloads the rows
 * into memory. cacheEvent and cacheEvents add to the current in-memory list under the class lock.
 * appendEvent and appendEvents write each event as a JSON row tagged with currentTs and userId.
 */
package com.melvelor.leuu.task;

import android.support.v4.util.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.database.EventRecord;
import com.melvelor.leuu.database.EventRecordDao;
import com.melvelor.leuu.task.events.EventAdapter;
import com.melvelor.leuu.task.events.EventInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskEventLocalRecord {

    private static List<EventInfo> currentEvents;
    /**
     * In-memory groups of events, keyed by timestamp in milliseconds.
     */
    private static LongSparseArray<List<EventInfo>> eventsByTs;
    private static boolean loaded;
    private static String userId;
    private static                EventRecordDao             recordDao;
    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set at class load. ensureCurrentEvents may move it once to the time the first list is
     * created.
     */
    private static long currentTs = System.currentTimeMillis();

    /** makes sure the in-memory list for the current timestamp exists */
    private static void ensureCurrentEvents() {
        // Creates the list lazily, only on first use. For example, if the class loads at t=1000
        // and the first call comes at t=1500, get(1000) finds nothing, so currentTs becomes 1500
        // and the new list is stored under 1500. Later calls find currentEvents set and change
        // nothing.
        if (currentEvents == null) {
            if (eventsByTs == null) {
                eventsByTs = new LongSparseArray<>();
            }
            currentEvents = eventsByTs.get(currentTs);
            if (currentEvents == null) {
                currentEvents = new ArrayList<>();
                currentTs = System.currentTimeMillis();
                eventsByTs.put(currentTs, currentEvents);
            }
        }
    }

    /**
     * Every stored row gets the current timestamp and is written back in one transaction, so all
     * old rows join the current group.
     */
    private static void updateRecordTimestamps() {
        List<EventRecord> records = recordDao.loadAll();
        for (EventRecord rec : records) {
            rec.setTs(currentTs);
        }
        recordDao.insertOrReplaceInTx(records);
    }

    /**
     * The class lock keeps list creation and adding atomic against the other cache method and the
     * load.
     */
    static synchronized void cacheEvent(EventInfo event) {
        ensureCurrentEvents();
        currentEvents.add(event);
    }

    static synchronized void cacheEvents(List<EventInfo> events) {
        ensureCurrentEvents();
        currentEvents.addAll(events);
    }

    /**
     * Neither append method takes the class lock, and both need recordDao to have been set by
     * loadRecordsFromDatabase.
     */
    static void appendEvent(EventInfo event) {
        EventRecord rec = new EventRecord();
        rec.setTs(currentTs);
        rec.setUserId(userId);
        rec.setEvent(JSON.toJSONString(event));
        recordDao.insert(rec);
    }

    static void appendEvents(List<EventInfo> events) {
        // A null or empty list writes nothing. Otherwise all rows go in one transactional insert.
        if (events != null && events.size() > 0) {
            List<EventRecord> records = new ArrayList<>();
            for (EventInfo e : events) {
                EventRecord rec = new EventRecord();
                rec.setTs(currentTs);
                rec.setUserId(userId);
                rec.setEvent(JSON.toJSONString(e));
                records.add(rec);
            }
            recordDao.insertInTx(records);
        }
    }

    static void loadRecordsFromDatabase() {
        recordDao = DatabaseSession.getInstance(AligameApplication.getApplication()).getEventRecordDao();
        synchronized (TaskEventLocalRecord.class) {
            // Must run before the restamp, because creating the list may move currentTs, and the
            // stored rows should carry the final value.
            ensureCurrentEvents();
        }
        updateRecordTimestamps();
        List<EventRecord> records  = recordDao.loadAll();
        if (records != null && records.size() > 0) {
            List<EventInfo> recordsToAppend   = new ArrayList<>();
            Iterator<EventRecord>  i = records.iterator();
            while (i.hasNext()) {
                EventRecord r = i.next();
                // Rows for which the parser returns null are left out of memory, but they stay in
                // the database.
                EventInfo   info = EventAdapter.parseEventFromJson(r.getEvent());
                if (info != null) {
                    recordsToAppend.add(info);
                }
            }
            cacheEvents(recordsToAppend);
        }
        // Set even when the table had no rows.
        loaded = true;
    }
}
