/*
 * Connects EventRecord objects to the EVENT_RECORD table. Static createTable and dropTable issue
 * the DDL and are also called by reflection during migration. bindValues writes an entity into
 * statement slots 1 to 4, while readEntity and readKey read cursor columns offset+0 to offset+3,
 * both in Properties ordinal order. The id column is the INTEGER PRIMARY KEY, so after an insert
 * the row id becomes the entity's key.
 */
package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EVENT_RECORD".
 */
public class EventRecordDao extends AbstractDao<EventRecord, Long> {

    /**
     * Read by reflection in DatabaseUpgradeHelper, so it must stay public static and name the same
     * table that createTable builds.
     */
    public static final String TABLENAME = "EVENT_RECORD";

    public EventRecordDao(DaoConfig config) {
        super(config);
    }

    public EventRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept as it is, even if its columns differ.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'EVENT_RECORD' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TS' INTEGER," + // 1: Ts
                "'USER_ID' TEXT," + // 2: UserId
                "'EVENT' TEXT);"); // 3: Event
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EVENT_RECORD'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, EventRecord entity) {
        // Clearing first makes a null field leave its slot NULL instead of keeping a value bound
        // by an earlier use of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement slots start at 1, so id goes in slot 1 and Event in slot 4.
            stmt.bindLong(1, id);
        }

        Long Ts = entity.getTs();
        if (Ts != null) {
            stmt.bindLong(2, Ts);
        }

        String UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindString(3, UserId);
        }

        String Event = entity.getEvent();
        if (Event != null) {
            stmt.bindString(4, Event);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EventRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public EventRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the isNull checks keep
        // SQL NULL as Java null rather than 0.
        EventRecord entity = new EventRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // Ts
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Event
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EventRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTs(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEvent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(EventRecord entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it is the row id, so the value returned by the
        // insert is the stored key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
}
