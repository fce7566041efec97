package com.melvelor.leuu.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity User, used for referencing column names.
 */
public class UserDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
}
