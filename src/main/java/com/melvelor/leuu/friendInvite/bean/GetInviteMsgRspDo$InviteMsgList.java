/*
 * Innermost wrapper of the message-template response: fastjson fills msgList from the JSON array
 * "message_template", and the list stays null when that key is missing.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GetInviteMsgRspDo$InviteMsgList {
	@JSONField(name = "message_template")
    List<InviteMsg> msgList=null;

    @JSONField(name = "message_template")
    public List<InviteMsg> getInviteMsgList() {
        return msgList;
    }
    @JSONField(name = "message_template")
    public void setInviteMsgList(List<InviteMsg> msgList) {
        this.msgList = msgList;
    }
}
