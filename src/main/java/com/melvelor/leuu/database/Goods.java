/*
 * Holds one goods record as boxed, nullable fields with getters and setters, plus four int
 * constants for goods states. Three constructors set none, some or all of the fields; any field a
 * constructor does not take stays null until its setter is called.
 */
package com.melvelor.leuu.database;

/**
 * 商品数据
 *
 */
public class Goods {

    /**
     * Plain int values 1 to 4; nothing in this class checks Type or any other field against them.
     */
    public final static int GOOD_TYPE_EXPIRING = 1;//即将过期
    public final static int GOOD_TYPE_NORMAL = 2;//正常，可兑换
    public final static int GOOD_TYPE_USED = 3;//已兑换
    public final static int GOOD_TYPE_EXPIRED = 4;//已过期

    /**
     * 商品具体信息说明
     */
    private String Description;
    /**
     * 商品id
     */
    private Long id;
    /**
     * 商品名称
     */
    private String Name;
    /**
     * 商品兑换所需积分
     */
    private Integer ExchangePoints;
    /**
     * 商品的有效期 的起始时间
     */
    private String BeginDate;
    /**
     * 商品的有效期
     */
    private String EndDate;

    /**
     * 中奖提示信息
     */
    private String LuckyTitle;
    /**
     * 商品类型
     */
    private Integer Type;
    /**
     * 商品金额数量
     */
    private Integer Value;
    /**
     * 关联任务id
     */
    private Long TaskId;

    private Integer PersonLimitCount;
    /**
     * 此商品，用户已兑换数
     */
    private Integer PersonExchangeCount;

    private Integer PersonHoldCount;

    private String ImgPath;

    private String ThumbnailPath;

    private Integer MarketType;

    private String Link;

    public Goods() {
    }

    /**
     * Only the id is set; every other field is null.
     */
    public Goods(Long id) {
        this.id = id;
    }

    /**
     * Sets eight fields and leaves ExchangePoints, Description, LuckyTitle, TaskId,
     * PersonLimitCount, PersonExchangeCount, ImgPath, ThumbnailPath and MarketType null.
     */
    public Goods(Long id, Integer Value, String BeginDate, String EndDate, String Name, Integer PersonHoldCount, Integer Type, String Link) {
        this.id = id;
        this.Value = Value;
        this.BeginDate = BeginDate;
        this.EndDate = EndDate;
        this.Name = Name;
        this.PersonHoldCount = PersonHoldCount;
        this.Type = Type;
        this.Link = Link;
    }

    /**
     * Sets all seventeen fields. The parameter order differs from the field order, and
     * neighbouring parameters often share a type (Integer counts, String paths), so swapped
     * arguments still compile; match each argument to its parameter name.
     */
    public Goods(Long id, Integer Value, String BeginDate, String EndDate, String Name, Integer ExchangePoints,
                 String Description, String LuckyTitle, Long TaskId, Integer PersonLimitCount,
                 Integer PersonExchangeCount, Integer PersonHoldCount, String ImgPath,
                 String ThumbnailPath, Integer Type, Integer MarketType, String Link) {
        this.id = id;
        this.Value = Value;
        this.BeginDate = BeginDate;
        this.EndDate = EndDate;
        this.Name = Name;
        this.ExchangePoints = ExchangePoints;
        this.Description = Description;
        this.LuckyTitle = LuckyTitle;
        this.TaskId = TaskId;
        this.PersonLimitCount = PersonLimitCount;
        this.PersonExchangeCount = PersonExchangeCount;
        this.PersonHoldCount = PersonHoldCount;
        this.ImgPath = ImgPath;
        this.ThumbnailPath = ThumbnailPath;
        this.Type = Type;
        this.MarketType = MarketType;
        this.Link = Link;
    }

    /**
     * Dates are kept as the strings given; nothing here parses or validates them.
     */
    public String getBeginDate() {
        return BeginDate;
    }

    public String getDescription() {
        return Description;
    }

    public String getEndDate() {
        return EndDate;
    }

    /**
     * Boxed getters like this one return null for an unset field, so unboxing the result into an
     * int throws NullPointerException.
     */
    public Integer getExchangePoints() {
        return ExchangePoints;
    }

    public Long getId() {
        return id;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public String getLink() {
        return Link;
    }

    public String getLuckyTitle() {
        return LuckyTitle;
    }

    public Integer getMarketType() {
        return MarketType;
    }

    public String getName() {
        return Name;
    }

    public Integer getPersonExchangeCount() {
        return PersonExchangeCount;
    }

    public Integer getPersonHoldCount() {
        return PersonHoldCount;
    }

    public Integer getPersonLimitCount() {
        return PersonLimitCount;
    }

    public Long getTaskId() {
        return TaskId;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }

    public Integer getType() {
        return Type;
    }

    public Integer getValue() {
        return Value;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public void setExchangePoints(Integer ExchangePoints) {
        this.ExchangePoints = ExchangePoints;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stores the argument as given, with no check; every setter in this class works the same way.
     */
    public void setImgPath(String ImgPaths) {
        this.ImgPath = ImgPaths;
    }

    public void setLink(String Links) {
        this.Link = Links;
    }

    public void setLuckyTitle(String LuckyTitle) {
        this.LuckyTitle = LuckyTitle;
    }

    public void setMarketType(Integer MarketType) {
        this.MarketType = MarketType;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPersonExchangeCount(Integer PersonExchangeCount) {
        this.PersonExchangeCount = PersonExchangeCount;
    }

    public void setPersonHoldCount(Integer PersonHoldCount) {
        this.PersonHoldCount = PersonHoldCount;
    }

    public void setPersonLimitCount(Integer PersonLimitCount) {
        this.PersonLimitCount = PersonLimitCount;
    }

    public void setTaskId(Long TaskId) {
        this.TaskId = TaskId;
    }

    public void setThumbnailPath(String ThumbnailPath) {
        this.ThumbnailPath = ThumbnailPath;
    }

    public void setType(Integer Type) {
        this.Type = Type;
    }

    public void setValue(Integer Value) {
        this.Value = Value;
    }
}
