/*
 * Inner result of the invite-list response: fastjson maps the JSON key "values" onto an InviteInfo
 * through the field, getter and setter alike.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GetAddressBookRspDo$GetAddressBookResult {
	@JSONField(name = "values")
	private InviteInfo addressBookInviteInfo;

	@JSONField(name = "values")
	public InviteInfo getInviteInfo() {
		return addressBookInviteInfo;
	}

	@JSONField(name = "values")
	public void setInviteInfo(InviteInfo addressBookInviteInfo) {
		this.addressBookInviteInfo = addressBookInviteInfo;
	}
}
