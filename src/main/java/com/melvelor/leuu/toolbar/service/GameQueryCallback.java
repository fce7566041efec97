/*
 * Handles the reply to a game-info request. Auth and other errors are only logged. On success,
 * each returned game is merged with the scanned app of the same package into a new AppInfo, and
 * the batch is saved through the scanner.
 */
package com.melvelor.leuu.toolbar.service;

import com.melvelor.leuu.database.AppInfo;
import com.melvelor.leuu.toolbar.netresp.AppGameInfoRspDo;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class GameQueryCallback extends TopCallback {

    final AppScannerService scanner;
    /**
     * A raw map from package name to scanned AppInfo, used to find the original entry for each
     * returned game.
     */
    final HashMap appList;

    GameQueryCallback(AppScannerService scanner, Object tag, HashMap appList) {
        super(tag);

        this.scanner = scanner;
        this.appList = appList;
    }

    @Override
    public void onAuthError(TopRspError error) {
        Logger.logError(AppScannerService.LOG_TAG, "onAuthError:" + error);
    }

    @Override
    public void onError(TopRspError error) {
        Logger.logError(AppScannerService.LOG_TAG, "error:" + error);
    }

    @Override
    public void onSuccess(JSONObject jsonObject, Object ret) {
        AppGameInfoRspDo result = (AppGameInfoRspDo) ret;
        List<AppGameInfoRspDo.GameInfo> gameInfos = result.getGameInfoList();

        Logger.logError(AppScannerService.LOG_TAG, "success:" + jsonObject);

        // A null list stops processing with nothing saved; an empty list still goes on to
        // saveApps.
        if (gameInfos == null) {
            Logger.logError(AppScannerService.LOG_TAG, "get game info , no data!");
            return;
        }

        // build app infos from the game infos
        List<AppInfo> appList = new ArrayList();
        for (AppGameInfoRspDo.GameInfo gameInfo : gameInfos) {
            String packageName = gameInfo.getPackageName();
            // buildAppInfo reads fields from this value, so every package returned by the server
            // needs an entry in the map.
            AppInfo original = (AppInfo) this.appList.get(packageName);

            appList.add(scanner.buildAppInfo(gameInfo, original));
        }

        // save apps
        scanner.saveApps(appList);
    }
}
