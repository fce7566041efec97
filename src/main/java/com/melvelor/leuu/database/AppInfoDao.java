/*
 * Maps AppInfo objects to rows of the APP_INFO SQLite table for greenDAO, keyed by package name
 * rather than a numeric row id. createTable defines the fourteen columns, and bindValues writes an
 * entity's fields into a prepared statement at positions 1 to 14. The readEntity pair turns a
 * cursor row back into an entity. All three must keep the same column order as
 * AppInfoDao$Properties. DaoMaster calls createTable and dropTable when the schema is built or
 * rebuilt.
 */
package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

public class AppInfoDao extends AbstractDao<AppInfo, String> {

    public static final String TABLENAME = "APP_INFO";

    public AppInfoDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public AppInfoDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With ifNotExists false the statement fails if APP_INFO already exists. PACKAGE_NAME is the
     * only NOT NULL column, and inserting a package name that is already present violates its
     * primary key.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'APP_INFO' (" + "'APP_ID' INTEGER," +
                "'PACKAGE_NAME' TEXT PRIMARY KEY NOT NULL ," + "'ACTIVITY_NAME' TEXT," +
                "'NAME' TEXT," +
                "'APP_TYPE' INTEGER," +
                "'LAST_UPDATED_TIME' INTEGER," +
                "'DOWNLOAD_URL' TEXT," +
                "'DESCRIPTION' TEXT," +
                "'ICON_URL' TEXT," +
                "'HAS_POINTS' INTEGER," +
                "'DOWNLOADED_ID' INTEGER," +
                "'H5_GAME_CENTER_ID' INTEGER," +
                "'MENU' TEXT," +
                "'RECOMMEND' INTEGER" + ");");
    }

    /**
     * With ifExists false, dropping a missing table raises an SQL error.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_INFO'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppInfo entity) {
        // greenDAO reuses compiled statements across entities, so without clearing, a field that
        // is null now would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(1, appId);
        }
        // Bound without a null check because the column is NOT NULL; Android's bindString rejects
        // a null value with IllegalArgumentException.
        stmt.bindString(2, entity.getPackageName());

        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(3, activityName);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Integer appType = entity.getAppType();
        if (appType != null) {
            stmt.bindLong(5, appType);
        }

        Long lastUpdatedTime = entity.getLastUpdatedTime();
        if (lastUpdatedTime != null) {
            stmt.bindLong(6, lastUpdatedTime);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(7, downloadUrl);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(9, iconUrl);
        }

        Boolean hasPoints = entity.getHasPoints();
        if (hasPoints != null) {
            // Booleans go in as 1 or 0, so true becomes 1, and readEntity turns any nonzero value
            // back into true.
            stmt.bindLong(10, hasPoints ? 1L : 0L);
        }

        Long downloadedId = entity.getDownloadedId();
        if (downloadedId != null) {
            stmt.bindLong(11, downloadedId);
        }

        Long h5GameCenterId = entity.getH5GameCenterId();
        if (h5GameCenterId != null) {
            stmt.bindLong(12, h5GameCenterId);
        }

        String menu = entity.getMenu();
        if (menu != null) {
            stmt.bindString(13, menu);
        }

        Long recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindLong(14, recommend);
        }
    }

    @Override
    public String getKey(AppInfo entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getPackageName() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public AppInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of APP_ID: with offset 0 columns 0 to 13 are read, and with
        // offset 3 columns 3 to 16 are read. Only PACKAGE_NAME, at offset + 1, is read without an
        // isNull check, since the table forbids NULL there.
        AppInfo entity = new AppInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0,
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInfo entity, int offset) {
        // Refills an existing instance from the same column layout and overwrites every field,
        // including the key.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.getString(offset + 1));
        entity.setActivityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLastUpdatedTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDownloadUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIconUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHasPoints(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setDownloadedId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setH5GameCenterId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMenu(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecommend(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    @Override
    protected String updateKeyAfterInsert(AppInfo entity, long rowId) {
        // The key is the package name, not the SQLite row id, so the rowId from the insert is
        // ignored and the existing key is returned.
        return entity.getPackageName();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is second in the table, hence offset + 1; with offset 0 this reads column
        // 1.
        return cursor.getString(offset + 1);
    }
}
