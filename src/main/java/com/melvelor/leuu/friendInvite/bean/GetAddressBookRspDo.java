/*
 * Top-level response for the invite-list request, extending BaseRspDo with the object under
 * "deg_sns_invitelist_get_response". Callers reach invited users through getGetAddressBookRsp,
 * then getInviteInfo, then the users wrapper, and any level is null if its key is absent.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class GetAddressBookRspDo extends BaseRspDo {

	@JSONField(name = "deg_sns_invitelist_get_response")
	private GetAddressBookRspDo$GetAddressBookResult getAddressBookRsp;

	@JSONField(name = "deg_sns_invitelist_get_response")
	public GetAddressBookRspDo$GetAddressBookResult getGetAddressBookRsp() {
		return getAddressBookRsp;
	}

	@JSONField(name = "deg_sns_invitelist_get_response")
	public void setGetAddressBookRsp(GetAddressBookRspDo$GetAddressBookResult getAddressBookRsp) {
		this.getAddressBookRsp = getAddressBookRsp;
	}

}
