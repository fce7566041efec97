/*
 * Caches device identifiers and screen size in static fields, and exposes the app key, channel and
 * app name. init must run first; until then the ids are null and the sizes zero.
 */
package com.melvelor.leuu.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.SecurityGuardHelper;

public class DeviceInfo {
	public static String deviceId = null;
	public static int screenWidth, screenHeight;
	
	/**
	 * Makes init run once, so later calls with any context keep the values from the first call.
	 */
	private static boolean initialized = false;
	
	public static String getAppKey(){
		return Constants.appKey;
	}
	
	public static void init(Context context){
		if (!initialized){
			initialized = true;
			initTelephony(context);
			initScreen(context);
		}
	}
	
	/**
	 * 获取渠道标识
	 */
	public static String getChannel(){
		return SecurityGuardHelper.getInstance()
				.getEnvExtraData(AligameApplication.getApplication());
	}
	
	public static String imei, imsi;
	private static void initTelephony(Context context) {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
		try {
			// If either read throws, the field it was filling keeps its old value, which is null
			// on first run; the empty checks below then apply.
			imei = mTelephonyMgr.getDeviceId(); 
			imsi = mTelephonyMgr.getSubscriberId();
		} catch (SecurityException e) {
			// Android 10 and later refuse these ids to ordinary apps; the defaults below then apply
		}
		
		if (TextUtils.isEmpty(imei)){
			imei = "123451234567890";
		}
		
		if (TextUtils.isEmpty(imsi)){
			imsi = "123456789012345";
		}
		
		// deviceId always equals imei after this, so it is never empty once init has run.
		deviceId = imei;
	}
	
	public static String getAppName(){
		return AligameApplication.getApplication().getString(R.string.app_name);
	}
	
	private static void initScreen(Context context){
		WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
		// If the window service or default display is missing, screenWidth and screenHeight stay
		// 0.
		if (wm != null){
			DisplayMetrics displayMetrics = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			if (display != null){
				display.getMetrics(displayMetrics);
				screenWidth = displayMetrics.widthPixels;
				screenHeight = displayMetrics.heightPixels;
			}
		}
	}
}
