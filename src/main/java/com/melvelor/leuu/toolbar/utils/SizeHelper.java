/*
 * Keeps screen width and height, orientation and two status bar heights in static fields. The
 * first init call computes them, and later updateDeviceSizeInfo calls refresh them.
 */
package com.melvelor.leuu.toolbar.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.melvelor.leuu.R;

import java.lang.reflect.Field;

/**
 * 
 * 封装 屏幕(宽、高)、方向、状态栏的高度 等参数。
 *
 */
public class SizeHelper {
	
	public static SizeHelper instance = null;
	
	/**
	 * Later calls do nothing, even with another context; updateDeviceSizeInfo must be called to
	 * refresh values, e.g. after rotation.
	 */
	public static void init(Context context) {
		if (instance == null)
			instance = new SizeHelper(context);
	}

	public static int mWidthPixels, mHeightPixels;

	/**
	 * 由 dimens 设定的状态栏高度
	 */
	public static int mStatusBarHeightFromDimens;

	/**
	 * 屏幕高度 - mStatusBarHeightFromDimens 后的高度
	 */
	private static int mHeightPixelsWithoutIme;

	/**
	 * 竖版1（Configuration.ORIENTATION_PORTRAIT） or
	 * 横版2（Configuration.ORIENTATION_LANDSCAPE） 
	 */
	public static int mOrientation;
	
	/**
	 * Statusbar 的高度，像素单位  通过反射 com.android.internal.R$dimen 得到后再加 25。
	 */
	public static int mStatusBarHeight;
	
	

	private SizeHelper(Context context){
		updateDeviceSizeInfo(context);
		
	}
	
	
	public int getHeightPixelsWithoutIme() {
		return mHeightPixelsWithoutIme ;
	}
	
	
	
	
	/**
	 * 读取StatusBar的高度  @return int
	 */
	public int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// The reflected field holds a resource id, which getDimensionPixelSize turns into
			// pixels.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the reflection chain yields 10 pixels.
			statusBarHeight = 10 ;
		}
		return statusBarHeight;
	}
	
	
	
	
	
	public void updateDeviceSizeInfo(Context context) {
		Resources resource = context.getResources();
		Configuration newConfig = resource.getConfiguration();
		
		// The height subtraction below uses this dimens value, not the reflected one.
		mStatusBarHeightFromDimens = context.getResources().getDimensionPixelSize(R.dimen.statusbar_height) ;
		
		
		mOrientation = newConfig.orientation;
		
		DisplayMetrics dm = resource.getDisplayMetrics();
		
		// 反射取得的状态栏高度 加上 固定偏移 25
		mStatusBarHeight = getStatusBarHeight(context) + 25;
		mWidthPixels = dm.widthPixels;
		// Both fields get the same value, e.g. heightPixels 1920 and a dimens height of 50 give
		// 1870.
		mHeightPixelsWithoutIme = mHeightPixels = dm.heightPixels - mStatusBarHeightFromDimens;
	}

	

	
}
