/*
 * Holds the parsed reply of a new-message-count request for fastjson. The outer object maps the
 * key deg_applogic_msg_getnewmsgcount_response to NewMsgInfo, which maps message_count_do to
 * NewMsgCountInfo. NewMsgCountInfo holds an icon string plus notice and message counts. Each field
 * and its getter and setter carry the same JSONField name, so fastjson uses the same key whichever
 * accessor it picks.
 */
package com.melvelor.leuu.notifyHub;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.model.BaseRspDo;

public class NewMsgInfoDo extends BaseRspDo {
	@JSONField(name = "deg_applogic_msg_getnewmsgcount_response")
	public NewMsgInfo newMsgInfo;

	@JSONField(name = "deg_applogic_msg_getnewmsgcount_response")
	public NewMsgInfo getNewMsgInfo() {
		return newMsgInfo;
	}

	@JSONField(name = "deg_applogic_msg_getnewmsgcount_response")
	public void setNewMsgInfo(NewMsgInfo newMsgInfo) {
		this.newMsgInfo = newMsgInfo;
	}

	public static class NewMsgInfo {

		@JSONField(name = "message_count_do")
		public NewMsgCountInfo newMsgCount;

		@JSONField(name = "message_count_do")
		public NewMsgCountInfo getNewMsgCount() {
			return newMsgCount;
		}

		@JSONField(name = "message_count_do")
		public void setNewMsgCount(NewMsgCountInfo newMsgCount) {
			this.newMsgCount = newMsgCount;
		}
	}

	public static class NewMsgCountInfo {

		@JSONField(name = "icon")
		public String iconUrl;
		@JSONField(name = "notice_count")
		public int noticeCount;
		@JSONField(name = "message_count")
		public int MsgCount;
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
		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		@JSONField(name = "message_count")
		public void setMsgCount(int msgCount) {
			this.MsgCount = msgCount;
		}

		@JSONField(name = "notice_count")
		public void setNoticeCount(int noticeCount) {
			this.noticeCount = noticeCount;
		}

	}

}
