/*
 * Turns the monitor's top-app callbacks into toolbar actions on mgr.toolbarMgr: leaving a care app
 * passes its on-top time to onGameExit, entering one shows the toolbar and calls onGameEnter, and
 * any other app hides everything.
 */
package com.melvelor.leuu.toolbar.service;

class ToolbarTopAppListener implements AppMonitorService.ITopAppChangeLister{
	final AppMonitorMgr mgr;
	ToolbarTopAppListener(AppMonitorMgr mgr){
		this.mgr = mgr;
	}
	@Override
	public void onCareAppExit(String pkgName, long activeTimeElapsed) {
		mgr.toolbarMgr.onGameExit(pkgName, activeTimeElapsed);
	}
	@Override
	public void onOtherAppEnter(String pkgName) {
		mgr.toolbarMgr.hideAll();
	}
	@Override
	public void onCareAppEnter(String pkgName) {
		// show is called before onGameEnter.
		mgr.toolbarMgr.show();
		mgr.toolbarMgr.onGameEnter(pkgName);
	}
}
