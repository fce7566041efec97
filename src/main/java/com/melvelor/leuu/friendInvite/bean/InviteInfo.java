/*
 * Body of the invite-list result, mapped by fastjson from four JSON keys: a game URL, the users
 * wrapper, a message string and a version. Field, getter and setter each carry the same @JSONField
 * name, so the key strings must stay equal on all three when one is changed.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

@DonotObfuscateClass
public class InviteInfo{
	@JSONField(name = "game_url")
    private String gameUrl;

    @JSONField(name = "users")
    private InviteInfo$InviteUsersRst inviteUserRst;

    @JSONField(name = "message")
    private String message;

    /**
     * Declared as Number so fastjson can keep whatever numeric type the JSON holds; callers
     * convert with intValue or longValue after a null check.
     */
    @JSONField(name = "version")
    private Number version;
    
    /**
     * The getter is named game_url while the field is gameUrl; the annotation, not either name,
     * fixes the JSON key.
     */
    @JSONField(name = "game_url")
	public String getGame_url() {
		return gameUrl;
	}

    @JSONField(name = "users")
	public InviteInfo$InviteUsersRst getInviteUserRst() {
		return inviteUserRst;
	}

    @JSONField(name = "message")
	public String getMessage() {
		return message;
	}

    @JSONField(name = "version")
	public Number getVersion() {
		return version;
	}

    @JSONField(name = "game_url")
	public void setGame_url(String game_url) {
		this.gameUrl = game_url;
	}

    @JSONField(name = "users")
	public void setInviteUserRst(InviteInfo$InviteUsersRst inviteUserRst) {
		this.inviteUserRst = inviteUserRst;
	}

    @JSONField(name = "message")
	public void setMessage(String message) {
		this.message = message;
	}

    @JSONField(name = "version")
	public void setVersion(Number version) {
		this.version = version;
	}

}
