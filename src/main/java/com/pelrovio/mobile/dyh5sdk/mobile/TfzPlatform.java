/*
 * Gives the game one facade for SDK work, and most public methods simply forward to TfzConnectSDK
 * (login, pay, logout, exit, data reporting, activity lifecycle and results), TfzControlCenter
 * (account, session, uid, orientation, listeners) or TfzSDK (application callbacks). The facade
 * keeps little state of its own. A channel flag is set by tfzSplashOnCreate and read by the other
 * splash hooks. A static order status lets tfzPay refuse repeat payment requests. Hosts should
 * route application and activity callbacks to the matching tfzOnApp and tfzOn methods so the
 * underlying SDK sees every event.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPayParams;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUserExtraData;
import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzConnectSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.utils.TfzHttpUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.statistics.util.ToastUtils;
import com.pelrovio.mobile.h5sdk.R;

public class TfzPlatform {
	/**
	 * Created on the first getInstance call; the private constructor makes getInstance the only
	 * way to obtain the instance.
	 */
	private static TfzPlatform commplatform;

	/**
	 * Recomputed on every tfzSplashOnCreate; it is true only when the TFZ_CHANNELID metadata
	 * equals 56, and it gates the splash log lines.
	 */
	private boolean mIsMoreAct;
	/**
	 * Fixed version string that tfzPrintVersion logs.
	 */
	private final String mVersion = "v1.2.2";

	private TfzPlatform() {
		mIsMoreAct = false;
	}

	/**
	 * 获取SDK单例类实例
	 * 
	 * @return
	 */
	public static TfzPlatform getInstance() {
		if (commplatform == null) {
			commplatform = new TfzPlatform();
		}
		return commplatform;
	}

	public void tfzInitSDK(Activity activity, Bundle bundle, TfzConnectSDK.TfzSDKCallBack callback) {
		TfzConnectSDK.getInstance().initSDK(activity, bundle, callback);
	}

	public void tfzSetScreenOrientation(int screenOrientation) {
		TfzControlCenter.getInstance().setScreenOrientation(screenOrientation);
	}

	/**
	 * 判断账号是否已登录
	 * @param context
	 * @return true表示已经登录，false表示没有登录
	 */
	public boolean tfzIsLogined(Context context) {
		return TfzControlCenter.getInstance().isLogin(context);
	}

	/**
	 * 获取本地已登录用户的账号信息
	 * @param context
	 * @return
	 */
	public String tfzGetAccountName(Context context) {
		return TfzControlCenter.getInstance().getAccount(context);
	}

	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;

	public static final int GETORDER_BEGIN = 3;
	public static final int GETORDER_END = 4;
	/**
	 * The value is static, so every caller shares it; while it equals GETORDER_BEGIN, tfzPay shows
	 * a toast instead of placing another order.
	 */
	public static int GETORDER_STATU; // 标示游戏服下单状态

	/**
	 * 应用支付接口
	 * @param activity
	 * @param info 支付参数对象 TfzPayParams
	 */
	public void tfzPay(Activity activity, TfzPayParams info) {
		// First call: the status is not GETORDER_BEGIN, so it is set, the role is saved and the
		// order proceeds; a second tap before the status changes hits the else branch.
		if (GETORDER_STATU != GETORDER_BEGIN) {
			GETORDER_STATU = GETORDER_BEGIN;
			// The role name is stored under "game_role" before the pay request is handed off, so
			// it is already in preferences when the pay flow runs.
			ImageUtils.setSharePreferences(activity, "game_role", info.getRoleName());
			TfzConnectSDK.getInstance().sdkPay(activity, info);
		} else {
			Toast.makeText(activity, "正在下单，请勿重复操作！", Toast.LENGTH_SHORT).show();
		}
	}

	public void tfzSetOnExitPlatform(TfzCallBackListener.OnExitPlatformListener onExitPlatformListener) {
		TfzControlCenter.getInstance().setOnExitPlatform(onExitPlatformListener);
	}

	/**
	 * 注销接口,退出游戏调用
	 * 
	 */
	public void tfzLogout(Context context, TfzCallBackListener.OnCallbackListener info) {
		TfzControlCenter.getInstance().logout(context, info);
	}

	public void tfzRegister(Context context) {
		TfzControlCenter.getInstance().register(context);
	}

	/**
	 * 应用登录接口
	 * @param activity
	 */
	public void tfzLogin(Activity activity){
		// Without a network the login flow is not started, and only a toast with the network-error
		// string is shown.
		if (!CommonFunctionUtils.isNetWorkAvailable(activity)){
			ToastUtils.toastShow(activity,activity.getString(R.string.tfz_network_error));
			return;
		}
		TfzConnectSDK.getInstance().sdkLogin(activity);
	}

	/**
	 * 应用注销接口，如果没有单独的注销按钮，这在退出游戏时调用
	 * @param activity
	 */
	public void tfzLogout(Activity activity){
		TfzConnectSDK.getInstance().sdkLogout(activity);
	}

	/**
	 * 应用退出接口
	 * @param activity
	 */
	public void tfzExit(Activity activity){
		TfzConnectSDK.getInstance().sdkExit(activity);
	}

	/**
	 * 获得渠道参数
	 * @param activity
	 * @return 返回渠道参数
	 */
	public String tfzGetAgentId(Activity activity) {
		Log.i("tfz","configid : "+ CommonFunctionUtils.getConfigIni(activity));
		return CommonFunctionUtils.getConfigIni(activity);
	}

	/**
	 * 进入个人中心
	 * @param activity
	 * @param listener
	 */
	public void tfzEnterPersonalCenter(Activity activity, TfzListeners.OnLogoutFinishListener listener) {
		// Only the activity is forwarded to the control center.
		TfzControlCenter.getInstance().enterPersonalCenter(activity);
	}

	public void tfzEnterForgetPwdCenter(Context context) {
		TfzControlCenter.getInstance().enterForgetPwdCenter(context);
	}

	/**
	 * 获取账号名
	 * @return
	 */
	public String tfzGetAccount(Context context) {
		return TfzControlCenter.getInstance().getAccount(context);
	}

	/**
	 * 设置是否需要切换账号后退出重启
	 * @param isRestart true表示需要重启；false表示不需要退出重启
	 */
	public void tfzSetRestartWhenSwitchAccount(boolean isRestart){
		TfzControlCenter.getInstance().setRestartSwitchAccount(isRestart);
	}

	/**
	 * 获取SessionID
	 * @return 返回SessionID
	 */
	public String tfzGetSessionId(Context context) {
		return TfzControlCenter.getInstance().getSessionId(context);
	}

	/**
	 * 获取用户uid 
	 * @return
	 */
	public String tfzGetUid() {
		return TfzControlCenter.getInstance().getUserID();
	}

	/**
	 * 注册接口回调
	 * 
	 * @param info
	 */
	public void tfzSetRegisterListener(TfzCallBackListener.OnCallbackListener info) {
		TfzControlCenter.getInstance().setRegisterListener(info);
	}

	public void tfzOnAppCreate(Application application) {
		TfzSDK.getInstance().onAppCreate(application);
	}

	public void tfzOnAppAttachBaseContext(Application application, Context base) {
		TfzSDK.getInstance().onAppAttachBaseContext(application, base);
	}

	public void tfzOnAppConfigurationChanged(Application application, Configuration newConfig) {
		TfzSDK.getInstance().onAppConfigurationChanged(application, newConfig);
	}

	public void tfzSplashOnCreate(Activity activity) {
		// The channel id comes from manifest metadata; 56 sets the flag and any other value clears
		// it.
		int channelId = TfzHttpUtils.getIntFromMateData(activity, "TFZ_CHANNELID");
		if (channelId == 56) {
			mIsMoreAct = true;
		} else {
			mIsMoreAct = false;
		}

		if (mIsMoreAct) {
			android.util.Log.i("915", "twFlashOnCreate");
		}
	}

	/**
	 * Only logs, and only when the last tfzSplashOnCreate saw channel 56.
	 */
	public void tfzOnSplashNewIntent(Intent intent) {
		if (mIsMoreAct) {
			android.util.Log.i("915", "twOnFlashNewIntent");
		}
	}

	public void tfzSplashOnResume(Activity activity) {
		if (mIsMoreAct) {
			android.util.Log.i("915", "twFlashOnResume");
		}
	}

	public void tfzOnCreate(final Bundle savedInstanceState){
		TfzConnectSDK.getInstance().onCreate(savedInstanceState);
	}

	public void tfzOnStart(){
		TfzConnectSDK.getInstance().onStart();
	}

	public void tfzOnPause() {
		TfzConnectSDK.getInstance().onPause();
	}

	public void tfzOnResume() {
		TfzConnectSDK.getInstance().onResume();
	}

	public void tfzOnNewIntent(Intent intent) {
		TfzConnectSDK.getInstance().onNewIntent(intent);
	}

	public void tfzOnStop() {
		TfzConnectSDK.getInstance().onStop();
	}

	public void tfzOnDestroy(){
		TfzConnectSDK.getInstance().onDestroy();
	}

	public void tfzOnRestart() {
		TfzConnectSDK.getInstance().onRestart();
	}

	public void tfzOnConfigurationChanged(Configuration newConfig){
		TfzConnectSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void tfzOnSaveInstanceState(Bundle outState) {
		TfzConnectSDK.getInstance().onSaveInstanceState(outState);
	}

	public void tfzOnActivityResult(int requestCode, int resultCode, Intent data){
		TfzConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 应用数据上报接口
	 * @param extraData
	 * @param activity
	 */
	public void tfzSubmitExtendData(Activity activity, TfzUserExtraData extraData) {
		TfzConnectSDK.getInstance().submitExtendData(activity, extraData);
	}

	/**
	 * 保存登录类型
	 * @param activity
	 */
	public void tfzSavePlatformType(Activity activity) {
		// A metadata value of 0 is stored as 67, and any other value is stored as read; for
		// example, 12 stores 12 and 0 stores 67.
		int channelId = TfzHttpUtils.getIntFromMateData(activity, "TFZ_CHANNELID");
		if (channelId == 0) {
			channelId = 67;
		}else{
			channelId =TfzHttpUtils.getIntFromMateData(activity, "TFZ_CHANNELID");
		}
		// Saved under "tfz_login_platformType", which tfzGetPlatformType reads back.
		ImageUtils.setSharePreferences(activity, "tfz_login_platformType", channelId);
	}

	/**
	 * 获取登录类型
	 * @param activity
	 * @return
	 */
	public String tfzGetPlatformType(Activity activity)  {
		// String concatenation turns the stored int into decimal text, so a stored 67 returns
		// "67".
		return ""+ImageUtils.getIntKeyForValue(activity,"tfz_login_platformType");
	}

	public void tfzOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		TfzConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 打印sdk版本
	 */
	public void tfzPrintVersion() {
		Log.i("version", mVersion);
	}
}
