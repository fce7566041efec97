/*
 * Plain mutable record of one app entry with fourteen nullable boxed fields, stored as one row of
 * the APP_INFO table. AppInfoDao builds instances through the fourteen-argument constructor when
 * it reads rows and refills existing ones through the setters. It reads the getters when it binds
 * insert and update statements. The package name is the row key, so two instances with the same
 * package name map to the same row. clone and update copy every field by plain assignment, and
 * since every field is a String or a boxed value, the copy shares no mutable state with its
 * source.
 */
package com.melvelor.leuu.database;

public class AppInfo {

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_DOWNLOAD_MORE = 3;
    private Long appId;
    /**
     * Primary key of the table. AppInfoDao binds it without a null check, so it must be set before
     * the entity is inserted or updated.
     */
    private String packageName;
    private String activityName;
    private String name;
    private Integer appType;
    private Long lastUpdatedTime;
    private String downloadUrl;
    private String description;
    private String iconUrl;
    /**
     * Stored as INTEGER 1 or 0; null stays a NULL column rather than becoming false.
     */
    private Boolean hasPoints;
    private Long downloadedId;
    private Long h5GameCenterId;
    private String menu;
    private Long recommend;

    public AppInfo() {

    }

    /**
     * Parameter order follows the column order of APP_INFO, which is the order in which
     * AppInfoDao.readEntity passes cursor columns, so reordering parameters silently moves values
     * between fields.
     */
    public AppInfo(Long appId, String packageName, String activityName, String name, Integer appType, Long lastUpdatedTime, String downloadUrl, String description, String iconUrl, Boolean hasPoints, Long downloadedId, Long h5GameCenterId, String menu, Long recommend) {
        this.appId = appId;
        this.packageName = packageName;
        this.activityName = activityName;
        this.name = name;
        this.appType = appType;
        this.lastUpdatedTime = lastUpdatedTime;
        this.downloadUrl = downloadUrl;
        this.description = description;
        this.iconUrl = iconUrl;
        this.hasPoints = hasPoints;
        this.downloadedId = downloadedId;
        this.h5GameCenterId = h5GameCenterId;
        this.menu = menu;
        this.recommend = recommend;
    }

    /**
     * Creates an entry keyed only by package name; every other field stays null, which AppInfoDao
     * writes as NULL columns.
     */
    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Starts from the empty constructor and lets update overwrite all fields, so the result equals
     * the source field by field.
     */
    public static AppInfo clone(AppInfo source) {
        AppInfo newAppInfo = new AppInfo();
        update(source, newAppInfo);
        return newAppInfo;
    }

    /**
     * Overwrites every field of the target, including appId and packageName, so the target takes
     * on the source's row key; a null source or target throws NullPointerException.
     */
    public static void update(AppInfo source, AppInfo newAppInfo) {
        newAppInfo.appId = source.appId;
        newAppInfo.packageName = source.packageName;
        newAppInfo.activityName = source.activityName;
        newAppInfo.name = source.name;
        newAppInfo.appType = source.appType;
        newAppInfo.lastUpdatedTime = source.lastUpdatedTime;
        newAppInfo.downloadUrl = source.downloadUrl;
        newAppInfo.description = source.description;
        newAppInfo.iconUrl = source.iconUrl;
        newAppInfo.hasPoints = source.hasPoints;
        newAppInfo.downloadedId = source.downloadedId;
        newAppInfo.h5GameCenterId = source.h5GameCenterId;
        newAppInfo.menu = source.menu;
        newAppInfo.recommend = source.recommend;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public Long getAppId() {
        return this.appId;
    }

    public Integer getAppType() {
        return this.appType;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public Long getDownloadedId() {
        return this.downloadedId;
    }

    public Long getH5GameCenterId() { return h5GameCenterId; }

    public Boolean getHasPoints() {
        return this.hasPoints;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public Long getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }

    public String getMenu() {
        return this.menu;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Long getRecommend() {
        return this.recommend;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadedId(Long downloadedId) {
        this.downloadedId = downloadedId;
    }

    public void setH5GameCenterId(Long h5GameCenterId) {
        this.h5GameCenterId = h5GameCenterId;
    }

    public void setHasPoints(Boolean hasPoints) {
        this.hasPoints = hasPoints;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLastUpdatedTime(Long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecommend(Long recommend) {
        this.recommend = recommend;
    }
}
