package com.melvelor.leuu.friendInvite.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One friend entry in an AddressBook list: a contact's name and every number stored under it.
 */
public class AddressBookFriend implements Serializable {

	private String name;
	private List<String> phoneNumbers;

	public String getName() {
		return name;
	}

	public List<String> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumbers(List<String> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}
}
