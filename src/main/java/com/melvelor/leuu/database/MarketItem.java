/*
 * Holds one market item row as a plain mutable bean. Every field is a nullable wrapper or String,
 * so a missing column value stays null instead of becoming 0 or false. MarketItemDao builds
 * instances from cursor rows through the full constructor or the setters. It reads them back
 * through the getters when binding insert and update statements, and writes the generated row id
 * into id after an insert. No validation or derived values live here.
 */
package com.melvelor.leuu.database;

public class MarketItem {

    /**
     * Primary key stored in column _id. It is null until the row is inserted, after which
     * MarketItemDao.updateKeyAfterInsert sets it to the SQLite row id.
     */
    private Long id;
    private Integer productId;
    private String headerUrl;
    private String midHeaderUrl;
    private String productTitle;
    private Integer productLimitCount;
    private Integer payment;
    private Integer price;
    private String type;
    private String itemType;
    /**
     * Begin and end dates are kept as raw strings. Nothing in this class parses or compares them,
     * so their format is whatever the caller stores.
     */
    private String beginDate;
    private String endDate;
    private String productDesc;
    private String linkH5;
    private Integer personExchangeCount;
    private Integer personHoldCount;
    /**
     * Stored in the database as an INTEGER column holding 1 or 0, and read back as true for any
     * non-zero value; null is kept as NULL.
     */
    private Boolean avaialbe;
    private String linkAndroid;

    public MarketItem() {
    }

    /**
     * Builds an item with only its key set; every other field stays null.
     */
    public MarketItem(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order 0 to 17 of the MARKET_ITEM table, which
     * MarketItemDao.readEntity relies on when it passes cursor values positionally. Reordering
     * parameters would silently swap same-typed fields such as headerUrl and midHeaderUrl.
     */
    public MarketItem(Long id, Integer productId, String headerUrl, String midHeaderUrl, String productTitle, Integer productLimitCount, Integer payment, Integer price, String type, String itemType, String beginDate, String endDate, String productDesc, String linkH5, Integer personExchangeCount, Integer personHoldCount, Boolean avaialbe, String linkAndroid) {
        this.id = id;
        this.productId = productId;
        this.headerUrl = headerUrl;
        this.midHeaderUrl = midHeaderUrl;
        this.productTitle = productTitle;
        this.productLimitCount = productLimitCount;
        this.payment = payment;
        this.price = price;
        this.type = type;
        this.itemType = itemType;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.productDesc = productDesc;
        this.linkH5 = linkH5;
        this.personExchangeCount = personExchangeCount;
        this.personHoldCount = personHoldCount;
        this.avaialbe = avaialbe;
        this.linkAndroid = linkAndroid;
    }

    public Boolean getAvaialbe() {
        return avaialbe;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public Long getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLinkAndroid() {
        return linkAndroid;
    }

    public String getLinkH5() {
        return linkH5;
    }

    public String getMidHeaderUrl() {
        return midHeaderUrl;
    }

    public Integer getPayment() {
        return payment;
    }

    public Integer getPersonExchangeCount() {
        return personExchangeCount;
    }

    public Integer getPersonHoldCount() {
        return personHoldCount;
    }

    public Integer getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getProductLimitCount() {
        return productLimitCount;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getType() {
        return type;
    }

    public void setAvaialbe(Boolean avaialbe) {
        this.avaialbe = avaialbe;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLinkAndroid(String linkAndroid) {
        this.linkAndroid = linkAndroid;
    }

    public void setLinkH5(String linkH5) {
        this.linkH5 = linkH5;
    }

    public void setMidHeaderUrl(String midHeaderUrl) {
        this.midHeaderUrl = midHeaderUrl;
    }

    public void setPayment(Integer payment) {
        this.payment = payment;
    }

    public void setPersonExchangeCount(Integer personExchangeCount) {
        this.personExchangeCount = personExchangeCount;
    }

    public void setPersonHoldCount(Integer personHoldCount) {
        this.personHoldCount = personHoldCount;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductLimitCount(Integer productLimitCount) {
        this.productLimitCount = productLimitCount;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
