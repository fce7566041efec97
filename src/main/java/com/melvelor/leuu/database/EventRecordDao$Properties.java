/*
 * Maps each EventRecord field to its column: the first argument is the column ordinal, the last
 * the column name, which DatabaseUpgradeHelper compares against the live table.
 */
package com.melvelor.leuu.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity EventRecord, used for referencing column names.
 */
public class EventRecordDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Ts = new Property(1, Long.class, "Ts", false, "TS");
    public final static Property UserId = new Property(2, String.class, "UserId", false, "USER_ID");
    public final static Property Event = new Property(3, String.class, "Event", false, "EVENT");
}
