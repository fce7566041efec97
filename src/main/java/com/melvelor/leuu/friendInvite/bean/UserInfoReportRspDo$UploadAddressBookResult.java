/*
 * Inner result of the user-info report response: the JSON key "value" becomes a boxed Boolean,
 * null when absent.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfoReportRspDo$UploadAddressBookResult {

	@JSONField(name = "value")
	private Boolean value;


	@JSONField(name = "value")
	public Boolean getValue() {
		return value;
	}

	@JSONField(name = "value")
	public void setValue(Boolean value) {
		this.value = value;
	}
}
