/*
 * Handles the response to a game-info request made for ToolbarMgr. On the first response after
 * batching is set, it deletes the stored AppInfo rows of local type. It then builds one AppInfo
 * per returned game, merging each with the local entry found by package name in appList.
 * ToolbarMgr saves the resulting list. Errors are only logged and save nothing.
 */
package com.melvelor.leuu.toolbar;

import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.database.AppInfoDao$Properties;
import com.melvelor.leuu.database.DatabaseSession;
import com.melvelor.leuu.toolbar.netresp.AppGameInfoRspDo;
import com.melvelor.leuu.toolbar.netresp.AppGameInfoRspDo.GameInfo;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class AppGameInfoCallback extends TopCallback {

  final ToolbarMgr toolbarMgr;
  /**
   * Maps package name to the locally known AppInfo for the apps in this request.
   */
  final HashMap appList;

  AppGameInfoCallback(ToolbarMgr toolbarmgr, Object obj, HashMap hashmap) {
	super(obj);
    toolbarMgr = toolbarmgr;
    appList = hashmap;
  }

  @Override
  public void onAuthError(TopRspError toprsperror) {
    Logger.logError(ToolbarMgr.TAG, "onAuthError:");
  }

  @Override
  public void onError(TopRspError toprsperror) {
    Logger.logError(ToolbarMgr.TAG, "onError");
  }

  @Override
  public void onSuccess(JSONObject jsonobject, Object obj) {
    // The flag is shared with ToolbarMgr and cleared here, so only the first response of a batch
    // run clears the table and later batches do not wipe rows saved earlier.
    if(toolbarMgr.batching){
    	toolbarMgr.batching = false;
    	// drop the stored entries of app type 1 before the first batch is saved
    	List<AppInfo> infos = DatabaseSession.getSession(toolbarMgr.context)
        .getAppInfoDao().queryBuilder()
        .where(AppInfoDao$Properties.AppType.eq(AppInfo.TYPE_LOCAL)).list();
    	if(infos != null){
    		DatabaseSession.getSession(toolbarMgr.context).getAppInfoDao().deleteInTx(infos);
    	}
    	Logger.logError(ToolbarMgr.TAG, "clear db");
    }
    AppGameInfoRspDo appgameinforspdo = (AppGameInfoRspDo)obj;
    List<GameInfo> gameinfolist = appgameinforspdo.getGameInfoList();
    Logger.logDebug(ToolbarMgr.TAG, (new StringBuilder()).append("success:").append(jsonobject).toString());
    // The clear above has already run, so a response without a game list still leaves the local
    // rows deleted.
    if(gameinfolist == null) {
      Logger.logError(ToolbarMgr.TAG, "get game info , no data!");
    } else {
      List<AppInfo> appinfolist = new ArrayList<AppInfo>();
      GameInfo gameinfo;
      for(Iterator<GameInfo> iterator_ = gameinfolist.iterator(); iterator_.hasNext();) {
        gameinfo = iterator_.next();
        String s = gameinfo.getPackageName();
        // Null when the package is not in appList; buildAppInfo receives it as is.
        AppInfo appinfo = (AppInfo)appList.get(s);
        appinfolist.add(toolbarMgr.buildAppInfo(gameinfo, appinfo));
      }
      toolbarMgr.saveAppInfos(appinfolist);
    }

  }
}
