/*
 * Central schema registry for the database. The constructor registers the ten DAO classes so that
 * each session can build its DAOs, and the static methods create or drop the same ten tables in
 * the same order. DaoMaster$OpenHelper calls createAllTables on first open, and
 * DaoMaster$DevOpenHelper calls dropAllTables and then recreates the tables on upgrade.
 */
package com.melvelor.leuu.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * DaoMaster$OpenHelper opens the database with this version too, so the helper and the
     * DAO layer agree about the schema version.
     */
    public static final int SCHEMA_VERSION = 1011;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass fills daoConfigMap, which both newSession overloads hand to DaoSession;
        // a DAO left out here has no configuration in that map.
        registerDaoClass(AppInfoDao.class);
        registerDaoClass(GoodsDao.class);
        registerDaoClass(GuidlineDao.class);
        registerDaoClass(MainPageInfoDao.class);
        registerDaoClass(TaskDao.class);
        registerDaoClass(UserTaskInfoDao.class);
        registerDaoClass(TbMessageDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(EventRecordDao.class);
        registerDaoClass(MarketItemDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so within one session the same key yields the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Each table is created by its own DAO. A new DAO needs a line here and in dropAllTables, or
     * an upgrade will not drop and rebuild its table.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        AppInfoDao.createTable(db, ifNotExists);
        GoodsDao.createTable(db, ifNotExists);
        GuidlineDao.createTable(db, ifNotExists);
        MainPageInfoDao.createTable(db, ifNotExists);
        TaskDao.createTable(db, ifNotExists);
        UserTaskInfoDao.createTable(db, ifNotExists);
        TbMessageDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        EventRecordDao.createTable(db, ifNotExists);
        MarketItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        AppInfoDao.dropTable(db, ifExists);
        GoodsDao.dropTable(db, ifExists);
        GuidlineDao.dropTable(db, ifExists);
        MainPageInfoDao.dropTable(db, ifExists);
        TaskDao.dropTable(db, ifExists);
        UserTaskInfoDao.dropTable(db, ifExists);
        TbMessageDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        EventRecordDao.dropTable(db, ifExists);
        MarketItemDao.dropTable(db, ifExists);
    }

}
