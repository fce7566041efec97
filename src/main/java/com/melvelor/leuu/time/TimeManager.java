/*
 * Keeps an offset between the server clock and the device clock, so getCurrentTime returns
 * server-adjusted time. syncTime first restores the stored offset, then queries the server. On
 * success saveOffset recomputes the offset and persists it in the "ag_t_m" preferences under "to".
 * Auth and other errors are only logged, leaving the restored offset in use.
 */
package com.melvelor.leuu.time;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.TopManager;
import com.melvelor.leuu.top.model.TopRspError;
import com.melvelor.leuu.utils.Logger;

import org.json.JSONObject;

public class TimeManager {

    /**
     * Milliseconds to add to the device clock; it is 0 until syncTime runs.
     */
    private static long timeOffset;

    /**
     * Example: with an offset of 500 and a device clock of 2000000, this returns 2000500.
     */
    public static long getCurrentTime(){
        return timeOffset + System.currentTimeMillis();
    }

    public static void syncTime(){
        // Loaded before the request so getCurrentTime uses the last known offset while the query
        // is pending.
        timeOffset = loadOffset();
        TopManager.getInstance().queryServerTime(new TopCallback(ServerTimeDo.class) {

            @Override
            public void onAuthError(TopRspError topRspError) {
                Logger.verbose("time onAuthError = " + topRspError.getErrMsg());
            }

            @Override
            public void onError(TopRspError topRspError) {
                Logger.verbose("time onError = " + topRspError.getErrMsg());
            }

            @Override
            public void onSuccess(JSONObject jsonObject, Object rspDoObj) {
                if(rspDoObj != null){
                    Logger.verbose("time onSuccess = " + jsonObject.toString());
                    ServerTimeDo rspDo = (ServerTimeDo)rspDoObj;
                    // Assumes the response carries both timeRes and its time.
                    long serverTime =rspDo.getTimeRes().getTime().getTime();
                    saveOffset(serverTime);
                }
            }
        });
    }


    static void saveOffset(long serverTime) {
        // Measured against the device clock when the response arrives, so network delay is folded
        // into the offset: a server time of 1000500 at a device time of 1000000 gives 500.
        timeOffset = serverTime - System.currentTimeMillis();
        Context context = AligameApplication.getApplication();
        SharedPreferences sp = context.getSharedPreferences("ag_t_m", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("to", timeOffset);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    private static Long loadOffset() {
        Context context = AligameApplication.getApplication();
        SharedPreferences sp = context.getSharedPreferences("ag_t_m", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored yet, so the device clock is used unchanged.
        return sp.getLong("to", 0);
    }

}
