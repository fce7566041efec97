package com.melvelor.leuu.database;

import de.greenrobot.dao.Property;

/**
 * Properties of entity TbMessage, used for referencing column names.
 */
public class TbMessageDao$Properties {
    public final static Property MessageId = new Property(0, Long.class, "messageId", true, "MESSAGE_ID");
    public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
    public final static Property IconUrl = new Property(3, String.class, "iconUrl", false, "ICON_URL");
    public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
    public final static Property IsNewMessage = new Property(5, Boolean.class, "isNewMessage", false, "IS_NEW_MESSAGE");
}
