/*
 * Sets up the statistics SDK and forwards page, click and account events to it. init must run
 * before the other calls. The channel read from the APK metadata there replaces the default
 * channel.
 */
package com.melvelor.leuu.utils;

import android.content.Context;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class StatisticsManager {
	/**
	 * Used only until init replaces it with the channel read from the APK metadata.
	 */
	private static String channel = "testchannel";
	
	public static void forceUpload(){
		TBS.Adv.forceUpload();
	}
	/**
	 * 初始化统计模块
	 */
	public static void init(Context context, String appKey, String appSecret) {
		channel = ApkMetaReader.getChannel(context);
		// Environment, key, security support, channel and crash-handler settings are applied
		// before TBS.init, which comes last.
		TBS.setEnvironment(context);
		// 不使用传入的appSecret，随意填的值
		String appSecret1 = "this is a appSecret";
		TBS.setKey(appKey, appSecret1);
		TBS.turnOnSecuritySDKSupport(); // 开启移动安全

		// 设置渠道名
		TBS.setChannel(channel);

		TBS.CrashHandler.turnOff(); // 关闭崩溃日志模块

		// 启动初始化
		TBS.init();

	}
	/**
	 * 用户登录之后更新用户账号并上传
	 * @param userName
	 *            登录后的用户名
	 */
	public static void updateUserAccount(String userName) {
		TBS.updateUserAccount(userName);
		// Uploads right away, so the new account reaches the server without waiting for the next
		// scheduled upload.
		forceUpload();

	}
	
	/**
	 * 进入一个页面
	 * 
	 * @param inPageName 界面名称
	 */
	public static void enterPage(String inPageName) {
		TBS.Page.enter(inPageName);
	}

	/**
	 * 离开一个页面
	 * 
	 * @param outPageName 界面名称
	 */
	public static void leavePage(String outPageName) {
		TBS.Page.leave(outPageName);
	}
	
	public static void trackButtonClick(String buttonName){
		TBS.Page.ctrlClicked(CT.Button, buttonName);
	}
}
