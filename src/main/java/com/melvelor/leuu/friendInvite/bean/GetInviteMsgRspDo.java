/*
 * Top-level response for the message-template request, adding to BaseRspDo the object under
 * "deg_sns_template_get_response". Any level of the chain may be null when the server omits its
 * key, so each getter's result needs a check.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class GetInviteMsgRspDo extends BaseRspDo {
	
	@JSONField(name = "deg_sns_template_get_response")
	private GetInviteMsgRspDo$InviteMsgResult inviteMsgResult;

	@JSONField(name = "deg_sns_template_get_response")
	public GetInviteMsgRspDo$InviteMsgResult getInviteMsgResult() {
		return inviteMsgResult;
	}

	@JSONField(name = "deg_sns_template_get_response")
	public void setInviteMsgResult(GetInviteMsgRspDo$InviteMsgResult inviteMsgResult) {
		this.inviteMsgResult = inviteMsgResult;
	}
}
