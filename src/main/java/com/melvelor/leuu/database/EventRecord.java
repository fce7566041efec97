/*
 * Holds one row of EVENT_RECORD as nullable boxed fields, which EventRecordDao fills from a cursor
 * and binds into insert statements.
 */
package com.melvelor.leuu.database;

/**
 * Entity mapped to table "EVENT_RECORD".
 */
public class EventRecord {

    /**
     * Stays null until the row is inserted; EventRecordDao.updateKeyAfterInsert then sets it to
     * the new row id.
     */
    private Long id;
    private Long Ts;
    private String UserId;
    private String Event;

    public EventRecord() {
    }

    public EventRecord(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column ordinals 0 to 3 that readEntity passes in.
     */
    public EventRecord(Long id, Long Ts, String UserId, String Event) {
        this.id = id;
        this.Ts = Ts;
        this.UserId = UserId;
        this.Event = Event;
    }

    public String getEvent() {
        return Event;
    }

    public Long getId() {
        return id;
    }

    public Long getTs() {
        return Ts;
    }

    public String getUserId() {
        return UserId;
    }

    public void setEvent(String Event) {
        this.Event = Event;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTs(Long Ts) {
        this.Ts = Ts;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
}
