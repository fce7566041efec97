/*
 * Maps UserTaskInfo entities to the USER_TASK_INFO SQLite table through greenDAO's AbstractDao,
 * keyed by the user info id string. The three columns keep one fixed order everywhere. createTable
 * declares them, bindValues fills statement slots 1 to 3, and both readEntity methods and readKey
 * read cursor positions offset+0 to offset+2, so adding or moving a column means changing all of
 * them together. Null Long and Boolean fields are stored as SQL NULL and read back as null.
 */
package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER_TASK_INFO".
*/
public class UserTaskInfoDao extends AbstractDao<UserTaskInfo, String> {

    public static final String TABLENAME = "USER_TASK_INFO";

    public UserTaskInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_TASK_INFO' (" + //
                "'USER_INFO_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: UserInfoId
                "'REFRESH_TIME' INTEGER," + // 1: RefreshTime
                "'IS_GOT_TASK_FROM_SERVER' INTEGER);"); // 2: IsGotTaskFromServer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_TASK_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserTaskInfo entity) {
        // Every slot is reset to NULL first because the null-valued fields below are skipped
        // rather than bound; without this, a value left from an earlier use of the statement would
        // be written instead.
        stmt.clearBindings();
 
        // The id is bound unconditionally because it is the non-null primary key, and Android's
        // bindString rejects a null value.
        stmt.bindString(1, entity.getUserInfoId());
 
        Long RefreshTime = entity.getRefreshTime();
        if (RefreshTime != null) {
            stmt.bindLong(2, RefreshTime);
        }
 
        Boolean IsGotTaskFromServer = entity.getIsGotTaskFromServer();
        if (IsGotTaskFromServer != null) {
            // true is stored as 1 and false as 0 in the INTEGER column.
            stmt.bindLong(3, IsGotTaskFromServer ? 1l: 0l);
        }
    }

    @Override
    public String getKey(UserTaskInfo entity) {
        if(entity != null) {
            return entity.getUserInfoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public UserTaskInfo readEntity(Cursor cursor, int offset) {
        UserTaskInfo entity = new UserTaskInfo( //
            cursor.getString(offset + 0), // UserInfoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // RefreshTime
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // IsGotTaskFromServer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserTaskInfo entity, int offset) {
        entity.setUserInfoId(cursor.getString(offset + 0));
        entity.setRefreshTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsGotTaskFromServer(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserTaskInfo entity, long rowId) {
        // The key is the id string the caller assigned, so the SQLite rowId is not used as the
        // key.
        return entity.getUserInfoId();
    }
}
