/*
 * Wrapper for the invited-user array inside InviteInfo: fastjson binds the JSON key
 * "deg_invite_user" to a list of InviteUsers, leaving it null when the key is missing.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

import java.util.List;

@DonotObfuscateClass
public class  InviteInfo$InviteUsersRst{
	@JSONField(name = "deg_invite_user")
    List<InviteUsers> users=null;
	
	@JSONField(name = "deg_invite_user")
    public List<InviteUsers> getUsers() {
        return users;
    }
	
	@JSONField(name = "deg_invite_user")
    public void setUsers(List<InviteUsers> users) {
        this.users = users;
    }
    
}
