package com.melvelor.leuu.database;

/**
 * Entity mapped to table "TB_MESSAGE": one message of the toolbar's local message list.
 */
public class TbMessage {

    private Long messageId;
    private String title;
    private String content;
    private String iconUrl;
    /**
     * Epoch ms.
     */
    private Long time;
    /**
     * True until the message is read.
     */
    private Boolean isNewMessage;

    public TbMessage(Long messageId, String title, String content, String iconUrl, Long time, Boolean isNewMessage) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.time = time;
        this.isNewMessage = isNewMessage;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getIsNewMessage() {
        return isNewMessage;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsNewMessage(Boolean isNewMessage) {
        this.isNewMessage = isNewMessage;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
