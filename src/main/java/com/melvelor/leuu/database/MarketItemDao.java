/*
 * Maps MarketItem objects to the MARKET_ITEM SQLite table for greenDAO's AbstractDao, keyed by a
 * Long id. createTable and dropTable manage the schema, and bindValues turns an entity into
 * statement parameters for writes. The two readEntity methods and readKey turn cursor rows back
 * into entities and keys. All of them share one column order, 0 to 17, which
 * MarketItemDao$Properties also uses, so a column can only be added or moved by changing every one
 * of these places together.
 */
package com.melvelor.leuu.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MARKET_ITEM".
*/
public class MarketItemDao extends AbstractDao<MarketItem, Long> {

    /**
     * Table name matching the SQL strings in createTable and dropTable, which spell it out rather
     * than using this constant.
     */
    public static final String TABLENAME = "MARKET_ITEM";

    public MarketItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands a DaoSession to the base class.
     */
    public MarketItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert leaves it
        // NULL, and that value is also the insert's row id. AVAIALBE is an INTEGER because SQLite
        // has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'MARKET_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PRODUCT_ID' INTEGER," + // 1: productId
                "'HEADER_URL' TEXT," + // 2: headerUrl
                "'MID_HEADER_URL' TEXT," + // 3: midHeaderUrl
                "'PRODUCT_TITLE' TEXT," + // 4: productTitle
                "'PRODUCT_LIMIT_COUNT' INTEGER," + // 5: productLimitCount
                "'PAYMENT' INTEGER," + // 6: payment
                "'PRICE' INTEGER," + // 7: price
                "'TYPE' TEXT," + // 8: type
                "'ITEM_TYPE' TEXT," + // 9: itemType
                "'BEGIN_DATE' TEXT," + // 10: beginDate
                "'END_DATE' TEXT," + // 11: endDate
                "'PRODUCT_DESC' TEXT," + // 12: productDesc
                "'LINK_H5' TEXT," + // 13: linkH5
                "'PERSON_EXCHANGE_COUNT' INTEGER," + // 14: personExchangeCount
                "'PERSON_HOLD_COUNT' INTEGER," + // 15: personHoldCount
                "'AVAIALBE' INTEGER," + // 16: avaialbe
                "'LINK_ANDROID' TEXT);"); // 17: linkAndroid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, no error is raised when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MARKET_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MarketItem entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Without this clear, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the column ordinal. A null id leaves the
            // parameter NULL so SQLite generates the key.
            stmt.bindLong(1, id);
        }
 
        Integer productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }
 
        String headerUrl = entity.getHeaderUrl();
        if (headerUrl != null) {
            stmt.bindString(3, headerUrl);
        }
 
        String midHeaderUrl = entity.getMidHeaderUrl();
        if (midHeaderUrl != null) {
            stmt.bindString(4, midHeaderUrl);
        }
 
        String productTitle = entity.getProductTitle();
        if (productTitle != null) {
            stmt.bindString(5, productTitle);
        }
 
        Integer productLimitCount = entity.getProductLimitCount();
        if (productLimitCount != null) {
            stmt.bindLong(6, productLimitCount);
        }
 
        Integer payment = entity.getPayment();
        if (payment != null) {
            stmt.bindLong(7, payment);
        }
 
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(8, price);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(10, itemType);
        }
 
        String beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindString(11, beginDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(12, endDate);
        }
 
        String productDesc = entity.getProductDesc();
        if (productDesc != null) {
            stmt.bindString(13, productDesc);
        }
 
        String linkH5 = entity.getLinkH5();
        if (linkH5 != null) {
            stmt.bindString(14, linkH5);
        }
 
        Integer personExchangeCount = entity.getPersonExchangeCount();
        if (personExchangeCount != null) {
            stmt.bindLong(15, personExchangeCount);
        }
 
        Integer personHoldCount = entity.getPersonHoldCount();
        if (personHoldCount != null) {
            stmt.bindLong(16, personHoldCount);
        }
 
        Boolean avaialbe = entity.getAvaialbe();
        if (avaialbe != null) {
            // Booleans are written as 1 for true and 0 for false.
            stmt.bindLong(17, avaialbe ? 1L: 0L);
        }
 
        String linkAndroid = entity.getLinkAndroid();
        if (linkAndroid != null) {
            stmt.bindString(18, linkAndroid);
        }
    }

    @Override
    public Long getKey(MarketItem entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true since MarketItem is mutable; updateKeyAfterInsert below writes into it with
        // setId.
        return true;
    }
    
    @Override
    public MarketItem readEntity(Cursor cursor, int offset) {
        // offset is the index of the _id column within the cursor, so table column n is read at
        // offset + n; with offset 0, PRICE is read at index 7. Each column is checked with isNull
        // first because the primitive getters cannot return null.
        MarketItem entity = new MarketItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headerUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // midHeaderUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // productTitle
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // productLimitCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // payment
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // price
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // itemType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // beginDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // endDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // productDesc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // linkH5
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // personExchangeCount
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // personHoldCount
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // avaialbe
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // linkAndroid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MarketItem entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting fields to null where
        // the column is NULL. It uses the same offsets as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHeaderUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMidHeaderUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductLimitCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPayment(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPrice(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setItemType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBeginDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEndDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProductDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLinkH5(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPersonExchangeCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPersonHoldCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // Read as a short and compared with 0, so a stored 1 gives true and 0 gives false.
        entity.setAvaialbe(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setLinkAndroid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected Long updateKeyAfterInsert(MarketItem entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, SQLite's row id equals the _id value. Storing
        // it here makes the entity carry its new key, and the same value is returned as that key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
        
}
