/*
 * Holder for a contact to invite, pairing a nickname with an ArrayList of phone numbers and
 * carrying a boxed user id that stays null until setUserId is called.
 */
package com.melvelor.leuu.friendInvite.bean;

import java.util.ArrayList;

public class InviteContact {
	private Long userId;
	private String nickName;
	private ArrayList<String> phoneNumbers;

	public String getNickName() {
		return nickName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoneNumbers(ArrayList<String> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public ArrayList<String> getPhoneNumbers() {
		return phoneNumbers;
	}
}
