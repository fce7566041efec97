/*
 * Builds one session's set of ten DAOs from the master's config map and hands them out through
 * getters. The constructor clones each registered DaoConfig, gives the clone an identity scope of
 * the requested type, builds the DAO on that clone with this session as owner, then registers the
 * DAO under its entity class. The cloned configs stay in fields so that clear() can later empty
 * every scope. DaoMaster.newSession is where sessions are created, passing its database handle and
 * config map.
 */
package com.melvelor.leuu.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones, not the master's configs. Each one holds the identity scope
     * that its DAO caches through and that clear() empties.
     */
    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig goodsDaoConfig;
    private final DaoConfig guidlineDaoConfig;
    private final DaoConfig mainPageInfoDaoConfig;
    private final DaoConfig taskDaoConfig;
    private final DaoConfig userTaskInfoDaoConfig;
    private final DaoConfig tbMessageDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig eventRecordDaoConfig;
    private final DaoConfig marketItemDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned as-is by its getter, so every caller
     * of one session shares the same DAO and scope.
     */
    private final AppInfoDao appInfoDao;
    private final GoodsDao goodsDao;
    private final GuidlineDao guidlineDao;
    private final MainPageInfoDao mainPageInfoDao;
    private final TaskDao taskDao;
    private final UserTaskInfoDao userTaskInfoDao;
    private final TbMessageDao tbMessageDao;
    private final UserDao userDao;
    private final EventRecordDao eventRecordDao;
    private final MarketItemDao marketItemDao;

    /**
     * Each config is cloned so this session's identity scope is separate from the shared configs
     * in the master's map and from other sessions. Configs must be cloned and scoped before the
     * DAOs are built from them.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps this handle for its generic entity and transaction methods.
        super(db);

        // The DAO class is the lookup key, matching DaoMaster's registerDaoClass calls. The scope
        // is set fresh on the next line, after the clone.
        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        // The same identityScopeType is applied to all ten clones, so one session never mixes
        // scope kinds across its DAOs.
        appInfoDaoConfig.initIdentityScope(identityScopeType);

        goodsDaoConfig = daoConfigMap.get(GoodsDao.class).clone();
        goodsDaoConfig.initIdentityScope(identityScopeType);

        guidlineDaoConfig = daoConfigMap.get(GuidlineDao.class).clone();
        guidlineDaoConfig.initIdentityScope(identityScopeType);

        mainPageInfoDaoConfig = daoConfigMap.get(MainPageInfoDao.class).clone();
        mainPageInfoDaoConfig.initIdentityScope(identityScopeType);

        taskDaoConfig = daoConfigMap.get(TaskDao.class).clone();
        taskDaoConfig.initIdentityScope(identityScopeType);

        userTaskInfoDaoConfig = daoConfigMap.get(UserTaskInfoDao.class).clone();
        userTaskInfoDaoConfig.initIdentityScope(identityScopeType);

        tbMessageDaoConfig = daoConfigMap.get(TbMessageDao.class).clone();
        tbMessageDaoConfig.initIdentityScope(identityScopeType);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(identityScopeType);

        eventRecordDaoConfig = daoConfigMap.get(EventRecordDao.class).clone();
        eventRecordDaoConfig.initIdentityScope(identityScopeType);

        marketItemDaoConfig = daoConfigMap.get(MarketItemDao.class).clone();
        marketItemDaoConfig.initIdentityScope(identityScopeType);

        // Each DAO gets the clone prepared above, so its loads and saves go through this session's
        // scope rather than the master's shared config.
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        goodsDao = new GoodsDao(goodsDaoConfig, this);
        guidlineDao = new GuidlineDao(guidlineDaoConfig, this);
        mainPageInfoDao = new MainPageInfoDao(mainPageInfoDaoConfig, this);
        taskDao = new TaskDao(taskDaoConfig, this);
        userTaskInfoDao = new UserTaskInfoDao(userTaskInfoDaoConfig, this);
        tbMessageDao = new TbMessageDao(tbMessageDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        eventRecordDao = new EventRecordDao(eventRecordDaoConfig, this);
        marketItemDao = new MarketItemDao(marketItemDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can route by
        // class.
        registerDao(AppInfo.class, appInfoDao);
        registerDao(Goods.class, goodsDao);
        registerDao(Guidline.class, guidlineDao);
        registerDao(MainPageInfo.class, mainPageInfoDao);
        registerDao(Task.class, taskDao);
        registerDao(UserTaskInfo.class, userTaskInfoDao);
        registerDao(TbMessage.class, tbMessageDao);
        registerDao(User.class, userDao);
        registerDao(EventRecord.class, eventRecordDao);
        registerDao(MarketItem.class, marketItemDao);
    }

    /**
     * Runs the same call chain on all ten per-session configs. A DAO added to the session needs a
     * matching line here.
     */
    public void clear() {
        // Clearing drops only cached entity objects. Database rows are untouched, and later loads
        // rebuild the objects from disk.
        appInfoDaoConfig.getIdentityScope().clear();
        goodsDaoConfig.getIdentityScope().clear();
        guidlineDaoConfig.getIdentityScope().clear();
        mainPageInfoDaoConfig.getIdentityScope().clear();
        taskDaoConfig.getIdentityScope().clear();
        userTaskInfoDaoConfig.getIdentityScope().clear();
        tbMessageDaoConfig.getIdentityScope().clear();
        userDaoConfig.getIdentityScope().clear();
        eventRecordDaoConfig.getIdentityScope().clear();
        marketItemDaoConfig.getIdentityScope().clear();
    }

    /**
     * No getter creates or reopens anything, so repeated calls return the same instance.
     */
    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public EventRecordDao getEventRecordDao() {
        return eventRecordDao;
    }

    public GoodsDao getGoodsDao() {
        return goodsDao;
    }

    public GuidlineDao getGuidlineDao() {
        return guidlineDao;
    }

    public MainPageInfoDao getMainPageInfoDao() {
        return mainPageInfoDao;
    }

    public MarketItemDao getMarketItemDao() {
        return marketItemDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public TbMessageDao getTbMessageDao() {
        return tbMessageDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * The getters are in alphabetical order, while the fields and constructor steps follow
     * DaoMaster's registration order. Keep both lists in mind when adding a DAO.
     */
    public UserTaskInfoDao getUserTaskInfoDao() {
        return userTaskInfoDao;
    }
}
