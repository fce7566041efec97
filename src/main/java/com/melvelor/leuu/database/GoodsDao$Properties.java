package com.melvelor.leuu.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Goods, used for referencing column names.
 */
public class GoodsDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Value = new Property(1, Integer.class, "Value", false, "VALUE");
    public final static Property BeginDate = new Property(2, String.class, "BeginDate", false, "BEGIN_DATE");
    public final static Property EndDate = new Property(3, String.class, "EndDate", false, "END_DATE");
    public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
    public final static Property ExchangePoints = new Property(5, Integer.class, "ExchangePoints", false, "EXCHANGE_POINTS");
    public final static Property Description = new Property(6, String.class, "Description", false, "DESCRIPTION");
    public final static Property LuckyTitle = new Property(7, String.class, "LuckyTitle", false, "LUCKY_TITLE");
    public final static Property TaskId = new Property(8, Long.class, "TaskId", false, "TASK_ID");
    public final static Property PersonLimitCount = new Property(9, Integer.class, "PersonLimitCount", false, "PERSON_LIMIT_COUNT");
    public final static Property PersonExchangeCount = new Property(10, Integer.class, "PersonExchangeCount", false, "PERSON_EXCHANGE_COUNT");
    public final static Property PersonHoldCount = new Property(11, Integer.class, "PersonHoldCount", false, "PERSON_HOLD_COUNT");
    public final static Property ImgPath = new Property(12, String.class, "ImgPath", false, "IMG_PATH");
    public final static Property ThumbnailPath = new Property(13, String.class, "ThumbnailPath", false, "THUMBNAIL_PATH");
    public final static Property Type = new Property(14, Integer.class, "Type", false, "TYPE");
    public final static Property MarketType = new Property(15, Integer.class, "MarketType", false, "MARKET_TYPE");
    public final static Property Link = new Property(16, String.class, "Link", false, "LINK");
}
