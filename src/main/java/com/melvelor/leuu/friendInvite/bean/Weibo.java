/*
 * Serializable record of a user's Weibo binding: the app's own user id, the Weibo account id and a
 * token string, set together by the constructor and replaceable one at a time through setters.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.io.Serializable;

@DonotObfuscateClass
public class Weibo implements Serializable{

	private long ownerUserId;
	private String ownerWeiboId;
	private String token;
	
	/**
	 * Parameter order is weibo id, user id, token, unlike the field order, so callers must follow
	 * this signature.
	 */
	public Weibo(String ownerWeiboId,long ownerUserId,String token){
		this.ownerWeiboId=ownerWeiboId;
		this.ownerUserId=ownerUserId;
		this.token=token;
	}
	
	public long getOwnerUserId() {
		return ownerUserId;
	}
	
	public String getOwnerWeiboId() {
		return ownerWeiboId;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setOwnerUserId(long ownerUserId) {
		this.ownerUserId = ownerUserId;
	}
	
	public void setOwnerWeiboId(String ownerWeiboId) {
		this.ownerWeiboId = ownerWeiboId;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	
	
}
