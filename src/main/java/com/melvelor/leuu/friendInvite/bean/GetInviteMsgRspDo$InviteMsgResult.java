/*
 * Middle layer of the template response, binding the JSON key "values" to an InviteMsgList; the
 * chain runs GetInviteMsgRspDo, this class, InviteMsgList, then InviteMsg entries.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GetInviteMsgRspDo$InviteMsgResult {
	@JSONField(name = "values")
    private GetInviteMsgRspDo$InviteMsgList inviteMsgs;

    @JSONField(name = "values")
    public GetInviteMsgRspDo$InviteMsgList getInviteMsgs() {
        return inviteMsgs;
    }
    @JSONField(name = "values")
    public void setInviteMsgs(GetInviteMsgRspDo$InviteMsgList inviteMsgs) {
        this.inviteMsgs = inviteMsgs;
    }
}
