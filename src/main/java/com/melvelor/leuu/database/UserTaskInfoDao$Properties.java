package com.melvelor.leuu.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity UserTaskInfo.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class UserTaskInfoDao$Properties {

    /**
     * Ordinals 0 to 2 follow the table's column order. Only UserInfoId is marked as the primary
     * key.
     */
    public final static Property UserInfoId = new Property(0, String.class, "UserInfoId", true, "USER_INFO_ID");
    public final static Property RefreshTime = new Property(1, Long.class, "RefreshTime", false, "REFRESH_TIME");
    public final static Property IsGotTaskFromServer = new Property(2, Boolean.class, "IsGotTaskFromServer", false, "IS_GOT_TASK_FROM_SERVER");
};
