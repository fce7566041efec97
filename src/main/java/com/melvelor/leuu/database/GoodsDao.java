package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GOODS".
 */
public class GoodsDao extends AbstractDao<Goods, Long> {

    public static final String TABLENAME = "GOODS";

    public GoodsDao(DaoConfig config) {
        super(config);
    }

    public GoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'GOODS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VALUE' INTEGER," + // 1: Value
                "'BEGIN_DATE' TEXT," + // 2: BeginDate
                "'END_DATE' TEXT," + // 3: EndDate
                "'NAME' TEXT," + // 4: Name
                "'EXCHANGE_POINTS' INTEGER," + // 5: ExchangePoints
                "'DESCRIPTION' TEXT," + // 6: Description
                "'LUCKY_TITLE' TEXT," + // 7: LuckyTitle
                "'TASK_ID' INTEGER," + // 8: TaskId
                "'PERSON_LIMIT_COUNT' INTEGER," + // 9: PersonLimitCount
                "'PERSON_EXCHANGE_COUNT' INTEGER," + // 10: PersonExchangeCount
                "'PERSON_HOLD_COUNT' INTEGER," + // 11: PersonHoldCount
                "'IMG_PATH' TEXT," + // 12: ImgPath
                "'THUMBNAIL_PATH' TEXT," + // 13: ThumbnailPath
                "'TYPE' INTEGER," + // 14: Type
                "'MARKET_TYPE' INTEGER," + // 15: MarketType
                "'LINK' TEXT);"); // 16: Link
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GOODS'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Goods entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer Value = entity.getValue();
        if (Value != null) {
            stmt.bindLong(2, Value);
        }

        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(3, BeginDate);
        }

        String EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindString(4, EndDate);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        Integer ExchangePoints = entity.getExchangePoints();
        if (ExchangePoints != null) {
            stmt.bindLong(6, ExchangePoints);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(7, Description);
        }

        String LuckyTitle = entity.getLuckyTitle();
        if (LuckyTitle != null) {
            stmt.bindString(8, LuckyTitle);
        }

        Long TaskId = entity.getTaskId();
        if (TaskId != null) {
            stmt.bindLong(9, TaskId);
        }

        Integer PersonLimitCount = entity.getPersonLimitCount();
        if (PersonLimitCount != null) {
            stmt.bindLong(10, PersonLimitCount);
        }

        Integer PersonExchangeCount = entity.getPersonExchangeCount();
        if (PersonExchangeCount != null) {
            stmt.bindLong(11, PersonExchangeCount);
        }

        Integer PersonHoldCount = entity.getPersonHoldCount();
        if (PersonHoldCount != null) {
            stmt.bindLong(12, PersonHoldCount);
        }

        String ImgPath = entity.getImgPath();
        if (ImgPath != null) {
            stmt.bindString(13, ImgPath);
        }

        String ThumbnailPath = entity.getThumbnailPath();
        if (ThumbnailPath != null) {
            stmt.bindString(14, ThumbnailPath);
        }

        Integer Type = entity.getType();
        if (Type != null) {
            stmt.bindLong(15, Type);
        }

        Integer MarketType = entity.getMarketType();
        if (MarketType != null) {
            stmt.bindLong(16, MarketType);
        }

        String Link = entity.getLink();
        if (Link != null) {
            stmt.bindString(17, Link);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Goods entity) {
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
    public Goods readEntity(Cursor cursor, int offset) {
        Goods entity = new Goods(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Value
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BeginDate
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EndDate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ExchangePoints
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Description
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // LuckyTitle
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // TaskId
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // PersonLimitCount
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // PersonExchangeCount
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // PersonHoldCount
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ImgPath
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ThumbnailPath
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // Type
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // MarketType
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // Link
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Goods entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBeginDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExchangePoints(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLuckyTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTaskId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPersonLimitCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPersonExchangeCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPersonHoldCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setImgPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumbnailPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMarketType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLink(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Goods entity, long rowId) {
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
