/*
 * Maps the update-check response for fastjson. The reply is nested: the top-level key holds an
 * UpdateResponse, and its update_info object holds an UpdateResult. UpdateResult carries the
 * version, download address, status, dialog title, message and the two button labels, all as
 * strings. Each field, getter and setter carries the same JSONField name, so reading and writing
 * use the wire names rather than the Java names.
 */
package com.melvelor.leuu.setting;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class UpdateRspDo extends BaseRspDo {
	
	/**
	 * The JSON object under this key becomes updateRsp; if the key is absent, getUpdateRsp returns
	 * null, so callers must check.
	 */
	@JSONField(name = "deg_applogic_game_aku_get_response")
    private UpdateResponse updateRsp;

    @JSONField(name = "deg_applogic_game_aku_get_response")
    public UpdateResponse getUpdateRsp() {
		return updateRsp;
	}

    @JSONField(name = "deg_applogic_game_aku_get_response")
	public void setUpdateRsp(UpdateResponse updateRsp) {
		this.updateRsp = updateRsp;
	}

	/**
	 * Static, so fastjson can construct it without an enclosing UpdateRspDo instance.
	 */
	public static class UpdateResponse {

		@JSONField(name = "update_info")
		private UpdateResult updateRst;

		@JSONField(name = "update_info")
		public UpdateResult getUpdateRst() {
			return updateRst;
		}

		@JSONField(name = "update_info")
		public void setUpdateRst(UpdateResult updateRst) {
			this.updateRst = updateRst;
		}

	}

	/**
	 * For example, an update_info object holding only version_name and download_url fills
	 * versionName and downloadUrl, and every key left out of the JSON stays null.
	 */
	public static class UpdateResult {
	
		// 版本名称
		@JSONField(name = "version_name")
		private String versionName;
		// 下载地址
		@JSONField(name = "download_url")
		private String downloadUrl;
		// 更新状态
		@JSONField(name = "update_status")
		private String updateStatus;
		// 更新标题
		@JSONField(name = "title")
		private String title;
		// 更新说明
		@JSONField(name = "msg")
		private String msg;
		// 左边按钮文字
		@JSONField(name = "cancel_btn_text")
		private String leftBtnTv;
		// 右边按钮文字
		@JSONField(name = "confirm_btn_text")
		private String rightBtnTv;

		@JSONField(name = "version_name")
		public String getVersionName() {
			return versionName;
		}

		@JSONField(name = "download_url")
		public String getDownloadUrl() {
			return downloadUrl;
		}

		@JSONField(name = "update_status")
		public String getUpdateStatus() {
			return updateStatus;
		}

		@JSONField(name = "title")
		public String getTitle() {
			return title;
		}

		@JSONField(name = "msg")
		public String getMsg() {
			return msg;
		}

		@JSONField(name = "cancel_btn_text")
		public String getLeftBtnTv() {
			return leftBtnTv;
		}

		@JSONField(name = "confirm_btn_text")
		public String getRightBtnTv() {
			return rightBtnTv;
		}

		@JSONField(name = "version_name")
		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

		@JSONField(name = "download_url")
		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}

		@JSONField(name = "update_status")
		public void setUpdateStatus(String updateStatus) {
			this.updateStatus = updateStatus;
		}

		@JSONField(name = "title")
		public void setTitle(String title) {
			this.title = title;
		}

		@JSONField(name = "msg")
		public void setMsg(String msg) {
			this.msg = msg;
		}

		@JSONField(name = "cancel_btn_text")
		public void setLeftBtnTv(String leftBtnTv) {
			this.leftBtnTv = leftBtnTv;
		}

		@JSONField(name = "confirm_btn_text")
		public void setRightBtnTv(String rightBtnTv) {
			this.rightBtnTv = rightBtnTv;
		}

	}

}
