/*
 * Column metadata for greenDAO queries on APP_INFO: each Property pairs a field name and Java type
 * with its column name and ordinal. The ordinals 0 to 13 must match the column order in
 * AppInfoDao.createTable and the cursor offsets in readEntity, or queries read the wrong columns.
 */
package com.melvelor.leuu.database;

import de.greenrobot.dao.Property;

public class AppInfoDao$Properties {
    public static final Property AppId = new Property(0, Long.class, "appId", false, "APP_ID");
    /**
     * The true flag marks packageName as the primary key, which matches PACKAGE_NAME TEXT PRIMARY
     * KEY in the table definition.
     */
    public static final Property PackageName = new Property(1, String.class, "packageName", true, "PACKAGE_NAME");
    public static final Property ActivityName = new Property(2, String.class, "activityName", false, "ACTIVITY_NAME");
    public static final Property Name = new Property(3, String.class, "name", false, "NAME");
    public static final Property AppType = new Property(4, Integer.class, "appType", false, "APP_TYPE");
    public static final Property LastUpdatedTime = new Property(5, Long.class, "lastUpdatedTime", false, "LAST_UPDATED_TIME");
    public static final Property DownloadUrl = new Property(6, String.class, "downloadUrl", false, "DOWNLOAD_URL");
    public static final Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
    public static final Property IconUrl = new Property(8, String.class, "iconUrl", false, "ICON_URL");
    /**
     * Declared as Boolean although the column is INTEGER; the DAO converts it to and from 1 and 0.
     */
    public static final Property HasPoints = new Property(9, Boolean.class, "hasPoints", false, "HAS_POINTS");
    public static final Property DownloadedId = new Property(10, Long.class, "downloadedId", false, "DOWNLOADED_ID");
    public static final Property H5GameCenterId = new Property(11, Long.class, "h5GameCenterId", false, "H5_GAME_CENTER_ID");
    public static final Property Menu = new Property(12, String.class, "menu", false, "MENU");
    public static final Property Recommend = new Property(13, Long.class, "recommend", false, "RECOMMEND");
    public AppInfoDao$Properties() {
    }

}
