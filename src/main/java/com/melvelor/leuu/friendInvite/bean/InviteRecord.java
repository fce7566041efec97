/*
 * Holder for one invitation as listed to the user: phone, user name, avatar URL and a status code.
 * The status is meant to hold one of the three STATUS constants, but setStatus accepts any int and
 * a new record starts at 0, which matches none of them.
 */
package com.melvelor.leuu.friendInvite.bean;

public class InviteRecord {

	private String phone;
	private String userName;
	private String avatarUrl;

	private int status; // 邀请情况，分3种状态

	public static int STATUS_PENDING = 1;
	public static int STATUS_ACCEPTED= 2;
	public static int STATUS_DECLINED = 3;

	public String getPhone() {
		return phone;
	}

	public void setUserName(String name) {
		this.userName = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getStatus() {
		return status;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

}
