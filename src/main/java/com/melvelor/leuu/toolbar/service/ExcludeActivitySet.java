/*
 * Set of activity class names filled in the constructor; the monitor's exclusion check compares
 * the top activity's class name against such a set, ignoring case, before a change is reported.
 */
package com.melvelor.leuu.toolbar.service;

import java.util.HashSet;

class ExcludeActivitySet extends HashSet<String> {
	final AppMonitorMgr mgr;
	ExcludeActivitySet(AppMonitorMgr mgr){
		super();
		this.mgr = mgr;
		add("com.taobao.browser.BrowserActivity");
		//登录界面
		add("com.ali.user.mobile.login.ui.UserLoginActivity_");
		//消息页
		add("com.melvelor.leuu.gamecenter.toolbar.ui.normal.msg.TbMessageActivity");
		//攻略页
		add("com.melvelor.leuu.gamecenter.toolbar.ui.normal.guidline.TbGuidlineActivity");
		
		add("com.melvelor.leuu.gamecenter.toolbar.ui.normal.FloatingContentActivity");
	}
}
