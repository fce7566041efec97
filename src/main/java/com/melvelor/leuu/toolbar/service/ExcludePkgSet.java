/*
 * Set of two package names filled in the constructor; in the monitor scan, membership in the
 * excluded-package set skips nothing unless the top activity is excluded as well.
 */
package com.melvelor.leuu.toolbar.service;

import java.util.HashSet;

class ExcludePkgSet extends HashSet<String> {
	final AppMonitorMgr mgr;
	ExcludePkgSet(AppMonitorMgr mgr){
		super();
		this.mgr = mgr;
		add("com.taobao.taobao");
		add("com.melvelor.leuu.gamecenter");
	}
}
