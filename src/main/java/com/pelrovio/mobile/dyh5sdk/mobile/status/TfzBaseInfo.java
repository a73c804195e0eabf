/*
 * Static SDK state shared across classes without accessors: app identity, channel, context, screen
 * orientation, cached IMSI and the current login session.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.status;

import android.content.Context;

import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginReturn;

public class TfzBaseInfo {
	public static Context gContext;
	public static final String gVersion = "1.0";
	public static int screenOrientation = 1;// 屏幕方向 ,横屏LANDSCAPES 竖屏 Portrait
	public static String gIMSI;
	public static String gAppId = "";
	public static String gAppKey = "";
	public static String gChannelId = "";// 渠道Id
	
	public static String gPageNumber;

	public static boolean gIsRestartWhenSwitchAccount;// 切换帐号时重新启动游戏
	/**
	 * Volatile, so a session set on one thread is visible to readers on other threads.
	 */
	public static volatile LoginReturn gSessionObj;

	public static boolean gIsPayCallback=false;//记录SDK支付回调

}
