/*
 * One user from the invite-list response, mapped by fastjson key by key: nickname, image, name,
 * phone number, a playing flag, shared games, a user id, a weibo id and a message token. Field,
 * getter and setter repeat the same @JSONField name, so the JSON key stays fixed even where the
 * Java name differs, as with phone_number and user_id.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

@DonotObfuscateClass
public class InviteUsers{

	@JSONField(name = "deg_nick_name")
    private String degNickName;

    @JSONField(name = "image")
    private String image;

    /**
     * Held as a fastjson JSON node, so an object or array under msg_token is kept as a tree
     * without being bound to any class.
     */
    @JSONField(name = "msg_token")
    private JSON msgToken;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "phone_number")
    private String phone;

    /**
     * Primitive boolean, so a missing "playing" key reads as false.
     */
    @JSONField(name = "playing")
    private boolean playing;

    /**
     * Null when the key is absent; an empty JSON array gives a zero-length array.
     */
    @JSONField(name = "same_game_list")
    private String[] sameGameList;

    /**
     * Number instead of long lets the value be null and keeps whatever numeric type fastjson
     * parsed; callers must null-check and convert.
     */
    @JSONField(name = "user_id")
    private Number userIdNumber;

    @JSONField(name = "weibo_id")
    private Number weiboId;
    
    @JSONField(name = "deg_nick_name")
	public String getDegNickName() {
		return degNickName;
	}
    
    @JSONField(name = "image")
	public String getImage() {
		return image;
	}
    
    @JSONField(name = "msg_token")
	public JSON getMsgToken() {
		return msgToken;
	}
    
    @JSONField(name = "name")
	public String getName() {
		return name;
	}
    
    @JSONField(name = "phone_number")
	public String getPhone() {
		return phone;
	}
    
    @JSONField(name = "playing")
	public boolean getPlaying() {
		return playing;
	}
    
    @JSONField(name = "same_game_list")
	public String[] getSameGameList() {
		return sameGameList;
	}
    
    /**
     * The getter is getUserId while the field is userIdNumber; the annotation keeps the JSON key
     * user_id for both.
     */
    @JSONField(name = "user_id")
	public Number getUserId() {
		return userIdNumber;
	}
    
    @JSONField(name = "weibo_id")
	public Number getWeiboId() {
		return weiboId;
	}
    
    @JSONField(name = "deg_nick_name")
	public void setDegNickName(String degNickName) {
		this.degNickName = degNickName;
	}
    
    @JSONField(name = "image")
	public void setImage(String image) {
		this.image = image;
	}
    
    @JSONField(name = "msg_token")
	public void setMsgToken(JSON msgToken) {
		this.msgToken = msgToken;
	}
    
    @JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}
    
    @JSONField(name = "phone_number")
	public void setPhone(String phone) {
		this.phone = phone;
	}
    
    @JSONField(name = "playing")
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
    
    @JSONField(name = "same_game_list")
	public void setSameGameList(String[] sameGameList) {
		this.sameGameList = sameGameList;
	}
    
    @JSONField(name = "user_id")
	public void setUserId(Number userIdNumber) {
		this.userIdNumber = userIdNumber;
	}
    
    @JSONField(name = "weibo_id")
	public void setWeiboId(Number weiboId) {
		this.weiboId = weiboId;
	}
	
 
}
