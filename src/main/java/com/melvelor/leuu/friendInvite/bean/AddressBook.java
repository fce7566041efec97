/*
 * Serializable holder for one user's contact-list upload: the owner's user id, up to two phone
 * numbers and a device id, plus three lists of AddressBookFriend entries. Each accessor only reads
 * or replaces its field, so a list is shared by reference with whoever set it and stays null until
 * set.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.io.Serializable;
import java.util.List;

@DonotObfuscateClass
public class AddressBook implements Serializable {

	private long ownerUserId;
	private String ownerPhoneNum1;
	private String ownerPhoneNum2;
	private String deviceId;

	/**
	 * The added, deleted and full lists are independent; nothing here keeps them consistent, so a
	 * caller building a change set must fill each one itself.
	 */
	private List<AddressBookFriend> addFriends;
	private List<AddressBookFriend> delFriends;
	private List<AddressBookFriend> allFriends;

	public List<AddressBookFriend> getAddFriends() {
		return addFriends;
	}

	public List<AddressBookFriend> getAllFriends() {
		return allFriends;
	}

	public List<AddressBookFriend> getDelFriends() {
		return delFriends;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getOwnerPhoneNum1() {
		return ownerPhoneNum1;
	}

	public String getOwnerPhoneNum2() {
		return ownerPhoneNum2;
	}

	public long getOwnerUserId() {
		return ownerUserId;
	}

	public void setAddFriends(List<AddressBookFriend> addFriends) {
		this.addFriends = addFriends;
	}

	public void setAllFriends(List<AddressBookFriend> allFriends) {
		this.allFriends = allFriends;
	}

	public void setDelFriends(List<AddressBookFriend> delFriends) {
		this.delFriends = delFriends;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setOwnerPhoneNum1(String ownerPhoneNum1) {
		this.ownerPhoneNum1 = ownerPhoneNum1;
	}

	public void setOwnerPhoneNum2(String ownerPhoneNum2) {
		this.ownerPhoneNum2 = ownerPhoneNum2;
	}

	public void setOwnerUserId(long ownerUserId) {
		this.ownerUserId = ownerUserId;
	}
}
