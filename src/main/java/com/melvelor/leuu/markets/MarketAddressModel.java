/*
 * Data for one delivery address. fastjson fills it using the snake_case names in the annotations,
 * and it is passed between screens as a Parcelable.
 */
package com.melvelor.leuu.markets;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

@DonotObfuscateClass
public class MarketAddressModel implements Parcelable {

	/**
	 * 地址
	 */
	@JSONField(name="detailed_addr")
	private String userAddress;
	
	@JSONField(name="name")
	private String userName;
	@JSONField(name="phone_number")
	private String phoneNumber;
	@JSONField(name="post_code")
	private String postCode;
	@JSONField(name="default_addr")
	private boolean defaultAddr;
	@JSONField(name="last_used")
	private boolean lastUsed;
	

	public MarketAddressModel() {
	}

	/**
	 * Reads the four strings in exactly the order writeToParcel writes them. Changing one side
	 * without the other shifts every value.
	 */
	MarketAddressModel(Parcel p) {
		userAddress = p.readString();
		userName = p.readString();
		phoneNumber = p.readString();
		postCode = p.readString();
	}

	/**
	 * Gives the same CREATOR instance that the Parcelable framework looks up by field name.
	 */
	public static Parcelable.Creator<MarketAddressModel> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@JSONField(name="phone_number")
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@JSONField(name="post_code")
	public String getPostCode() {
		return postCode;
	}
	
	@JSONField(name="detailed_addr")
	public String getUserAddress() {
		return userAddress;
	}

	@JSONField(name="name")
	public String getUserName() {
		return userName;
	}

	@JSONField(name="default_addr")
	public boolean isDefaultAddr() {
		return defaultAddr;
	}
	
	@JSONField(name="last_used")
	public boolean isLastUsed() {
		return lastUsed;
	}
	
	@JSONField(name="default_addr")
	public void setDefaultAddr(boolean defaultAddr) {
		this.defaultAddr = defaultAddr;
	}
	
	@JSONField(name="last_used")
	public void setLastUsed(boolean lastUsed) {
		this.lastUsed = lastUsed;
	}

	@JSONField(name="phone_number")
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@JSONField(name="post_code")
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	@JSONField(name="detailed_addr")
	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	@JSONField(name="name")
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userAddress);
		dest.writeString(userName);
		dest.writeString(phoneNumber);
		dest.writeString(postCode);
	}

	public static final Creator<MarketAddressModel> CREATOR = new Creator<MarketAddressModel>() {

		@Override
		public MarketAddressModel createFromParcel(Parcel source) {
			return new MarketAddressModel(source);
		}

		@Override
		public MarketAddressModel[] newArray(int size) {
			return new MarketAddressModel[size];
		}
	};
}
