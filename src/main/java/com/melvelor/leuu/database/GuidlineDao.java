package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GUIDLINE".
 */
public class GuidlineDao extends AbstractDao<Guidline, Long> {

    public static final String TABLENAME = "GUIDLINE";

    /**
     * Properties of entity Guidline, used for referencing column names.
     */
    public static class Properties {
        public final static Property GuidlineId = new Property(0, Long.class, "guidlineId", true, "GUIDLINE_ID");
        public final static Property DetailUrl = new Property(1, String.class, "detailUrl", false, "DETAIL_URL");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Date = new Property(5, Long.class, "date", false, "DATE");
        public final static Property Sources = new Property(6, String.class, "sources", false, "SOURCES");
    }

    public GuidlineDao(DaoConfig config) {
        super(config);
    }

    public GuidlineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'GUIDLINE' (" +
                "'GUIDLINE_ID' INTEGER PRIMARY KEY ," + // 0: guidlineId
                "'DETAIL_URL' TEXT," + // 1: detailUrl
                "'ICON_URL' TEXT," + // 2: iconUrl
                "'SUMMARY' TEXT," + // 3: summary
                "'TITLE' TEXT," + // 4: title
                "'DATE' INTEGER," + // 5: date
                "'SOURCES' TEXT);"); // 6: sources
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GUIDLINE'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Guidline entity) {
        stmt.clearBindings();

        Long guidlineId = entity.getGuidlineId();
        if (guidlineId != null) {
            stmt.bindLong(1, guidlineId);
        }

        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(2, detailUrl);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }

        String sources = entity.getSources();
        if (sources != null) {
            stmt.bindString(7, sources);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Guidline entity) {
        if (entity != null) {
            return entity.getGuidlineId();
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
    public Guidline readEntity(Cursor cursor, int offset) {
        Guidline entity = new Guidline(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // guidlineId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // detailUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // date
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sources
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Guidline entity, int offset) {
        entity.setGuidlineId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSources(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Guidline entity, long rowId) {
        entity.setGuidlineId(rowId);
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
