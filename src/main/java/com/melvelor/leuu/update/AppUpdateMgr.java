/*
 * Holds the single update checker. checkUpdate sends the saved version code and a user id to the
 * server. Depending on the returned status, it stores a persistent "app updated" flag in
 * PrefsManager and notifies the registered UpdateListeners of a forced or optional update. The
 * last result is kept in memory for getUpdateResult and hasUpdate.
 */
package com.melvelor.leuu.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.login.Login;
import com.melvelor.leuu.setting.UpdateRspDo;
import com.melvelor.leuu.setting.UpdateRspDo.UpdateResult;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;
import com.melvelor.leuu.utils.PrefsManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The single-constant enum makes this a process-wide singleton; the listener list and last result
 * are shared by every caller.
 */
public enum AppUpdateMgr {
	instance;
	private List<UpdateListener> listeners;
	/**
	 * Overwritten on each successful response, even with null, and left unchanged on errors.
	 */
	UpdateResult updateResult;
	
	private AppUpdateMgr(){
	    listeners = new ArrayList<UpdateListener>();
	}
	
	private void notifyOptionalUpdate(UpdateResult result){
	    for(UpdateListener listener : listeners){
	        listener.onOptionalUpdate(result);
	    }
	}
	
   private void notifyForceUpdate(UpdateResult result){
       for(UpdateListener listener : listeners){
           listener.onForceUpdate(result);
       }
    }
	
	public void checkUpdate(){
    	Map<String,String> params = new HashMap<String,String>();
        Context context = AligameApplication.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The version code comes from the "version" int in default SharedPreferences and is sent
        // as "0" if it was never stored.
        int currentVersionCode = prefs.getInt("version", 0);
        params.put("version_code", String.valueOf(currentVersionCode));
        boolean logined = Login.isLoggedIn();
        // Logged-out users are sent with the uid "-1".
        String uid = logined ? Login.getNickName() : "-1";
        params.put("uid", uid);
        
        TopManager.getInstance().queryGameAku(params, new TopCallback(UpdateRspDo.class){
            @Override
            public void onSuccess(JSONObject responseJson, Object response) {
                Logger.logVerbose("Dorvan", "应用升级更新: "+responseJson.toString());
                Logger.logVerbose("Dorvan", "应用升级更新: "+response);
                UpdateRspDo updateRspDo = (UpdateRspDo)response;
                updateResult = updateRspDo.getUpdateRsp().getUpdateRst();
                if (updateResult != null){
                    String updateStatus = updateResult.getUpdateStatus();
                    // Status "0" means no update and only clears the flag. "1" sets it and
                    // notifies the forced path, "2" sets it and notifies the optional path. Any
                    // other status leaves the flag as it was and notifies no one.
                    if ("0".equals(updateStatus)){
                        PrefsManager.getInstance().setAppUpdated(false);
                    } else if ("1".equals(updateStatus)) {
                        PrefsManager.getInstance().setAppUpdated(true);
                        notifyForceUpdate(updateResult);
                    } else if ("2".equals(updateStatus)) {
                        PrefsManager.getInstance().setAppUpdated(true);
                        notifyOptionalUpdate(updateResult);
                    }
                }
            }
            
            @Override
            public void onAuthError(TopRspError e) {
                // Both failure paths clear the flag but keep any earlier updateResult.
                PrefsManager.getInstance().setAppUpdated(false);
            }
            
            @Override
            public void onError(TopRspError e) {
                PrefsManager.getInstance().setAppUpdated(false);
            }
        });
    }
	
	public void addListener(UpdateListener listener){
	    // Null and already-registered listeners are skipped, so each listener is notified at most
	    // once per result.
	    if (listener != null && !listeners.contains(listener)){
	        listeners.add(listener);
	    }
	}
	
	public UpdateResult getUpdateResult(){
	    return updateResult;
	}
	
	public void removeListener(UpdateListener listener){
	    listeners.remove(listener);
	}
	
	public boolean hasUpdate(){
	    // Both parts must hold. After a restart the stored flag may be true while updateResult is
	    // still null, so this returns false until a check succeeds.
	    return PrefsManager.getInstance().isAppUpdated() && updateResult != null;
	}
}
