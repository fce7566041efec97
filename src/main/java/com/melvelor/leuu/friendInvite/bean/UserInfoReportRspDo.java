/*
 * Top-level response for the user-info report request, adding to BaseRspDo the object under
 * "deg_applogic_sns_userinfo_report_response"; callers read the outcome through
 * getUploadRsp().getValue(), checking both for null first.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class UserInfoReportRspDo extends BaseRspDo {

	@JSONField(name = "deg_applogic_sns_userinfo_report_response")
	private UserInfoReportRspDo$UploadAddressBookResult uploadRsp;

	@JSONField(name = "deg_applogic_sns_userinfo_report_response")
	public UserInfoReportRspDo$UploadAddressBookResult getUploadRsp() {
		return uploadRsp;
	}

	@JSONField(name = "deg_applogic_sns_userinfo_report_response")
	public void setUploadRsp(UserInfoReportRspDo$UploadAddressBookResult uploadRsp) {
		this.uploadRsp = uploadRsp;
	}

}
