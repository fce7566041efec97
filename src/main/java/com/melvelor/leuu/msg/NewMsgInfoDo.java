/*
 * A fastjson model for the new-message-count response. The top-level key
 * deg_applogic_msg_getnewmsgcount_response maps to NewMsgInfo. Its message_count_do key maps to
 * NewMsgCountInfo, which holds the message count, notice count and icon URL. Each public field,
 * getter and setter carries the same JSONField name, so all three map to the same JSON key.
 */
package com.melvelor.leuu.msg;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class NewMsgInfoDo extends BaseRspDo {


    /**
     * Stays null when the response lacks this key, so callers must check it before going deeper.
     */
    @JSONField(name = "deg_applogic_msg_getnewmsgcount_response")
    public NewMsgInfo newMsgInfo;

    @JSONField(name = "deg_applogic_msg_getnewmsgcount_response")
    public NewMsgInfo getNewMsgInfo() {
        return newMsgInfo;
    }

    @JSONField(name = "deg_applogic_msg_getnewmsgcount_response")
    public void setNewMsgInfo(NewMsgInfo m) {
        newMsgInfo = m;
    }

    /**
     * Sits in the middle of the response and only wraps the count object.
     */
    public static class NewMsgInfo {

        @JSONField(name = "message_count_do")
        public NewMsgCountInfo newMsgCount;

        @JSONField(name = "message_count_do")
        public NewMsgCountInfo getNewMsgCount() {
            return newMsgCount;
        }

        @JSONField(name = "message_count_do")
        public void setNewMsgCount(NewMsgCountInfo d) {
            newMsgCount = d;
        }
    }

    /**
     * The int counts stay 0 and iconUrl stays null when their keys are absent, because those are
     * Java field defaults.
     */
    public static class NewMsgCountInfo {
        @JSONField(name = "message_count")
        public int MsgCount;

        @JSONField(name = "notice_count")
        public int noticeCount;

        @JSONField(name = "icon")
        public String iconUrl;

        @JSONField(name = "icon")
        public String getIconUrl() {
            return iconUrl;
        }

        @JSONField(name = "message_count")
        public int getMsgCount() {
            return MsgCount;
        }

        @JSONField(name = "notice_count")
        public int getNoticeCount() {
            return noticeCount;
        }

        @JSONField(name = "icon")
        public void setIconUrl(String url) {
            iconUrl = url;
        }

        @JSONField(name = "message_count")
        public void setMsgCount(int count) {
            MsgCount = count;
        }

        @JSONField(name = "notice_count")
        public void setNoticeCount(int count) {
            noticeCount = count;
        }
    }
}
