/*
 * Describes each MarketItem column for greenDAO queries: each Property pairs an ordinal, a Java
 * type, a field name and an SQL column name. The ordinal equals the column's position in
 * MarketItemDao.createTable and its cursor offset in readEntity. The statement bind index in
 * bindValues is the ordinal plus one, so PRICE with ordinal 7 is bound at 8.
 */
package com.melvelor.leuu.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity MarketItem.<br/>
 * Can be used for referencing column names.
 */
public class MarketItemDao$Properties {
    /**
     * The only property flagged as primary key. It maps field id to column _id rather than to an
     * upper-case name like the others.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property ProductId = new Property(1, Integer.class, "productId", false, "PRODUCT_ID");
    public final static Property HeaderUrl = new Property(2, String.class, "headerUrl", false, "HEADER_URL");
    public final static Property MidHeaderUrl = new Property(3, String.class, "midHeaderUrl", false, "MID_HEADER_URL");
    public final static Property ProductTitle = new Property(4, String.class, "productTitle", false, "PRODUCT_TITLE");
    public final static Property ProductLimitCount = new Property(5, Integer.class, "productLimitCount", false, "PRODUCT_LIMIT_COUNT");
    public final static Property Payment = new Property(6, Integer.class, "payment", false, "PAYMENT");
    public final static Property Price = new Property(7, Integer.class, "price", false, "PRICE");
    public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
    public final static Property ItemType = new Property(9, String.class, "itemType", false, "ITEM_TYPE");
    public final static Property BeginDate = new Property(10, String.class, "beginDate", false, "BEGIN_DATE");
    public final static Property EndDate = new Property(11, String.class, "endDate", false, "END_DATE");
    public final static Property ProductDesc = new Property(12, String.class, "productDesc", false, "PRODUCT_DESC");
    public final static Property LinkH5 = new Property(13, String.class, "linkH5", false, "LINK_H5");
    public final static Property PersonExchangeCount = new Property(14, Integer.class, "personExchangeCount", false, "PERSON_EXCHANGE_COUNT");
    public final static Property PersonHoldCount = new Property(15, Integer.class, "personHoldCount", false, "PERSON_HOLD_COUNT");
    /**
     * Declared as Boolean while the column is INTEGER; MarketItemDao converts between the two as 1
     * or 0 on write and non-zero as true on read.
     */
    public final static Property Avaialbe = new Property(16, Boolean.class, "avaialbe", false, "AVAIALBE");
    public final static Property LinkAndroid = new Property(17, String.class, "linkAndroid", false, "LINK_ANDROID");
}
