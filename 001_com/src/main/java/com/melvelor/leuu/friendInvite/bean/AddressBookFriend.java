package com.melvelor.leuu.friendInvite.bean;

import java.io.Serializable;

/**
 * One friend entry in an AddressBook list.
 */
public class AddressBookFriend implements Serializable {
}
