/*
 * Shared by every SDK layer through getInstance. The plugin classes read userPlugin and payPlugin
 * from it, TfzResourceHelper reads the Activity from init, and login results pass through it to
 * the single registered listener. Lifecycle forwarding is one null check per event, so a game may
 * forward everything whether or not a channel plugin exists. The listener is used without a check,
 * so setSDKListener must come before onResult, onLoginResult or onLogout.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;

import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzToken;
import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzVerify;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;

/**
 * SDK核心单例: 保存Application、初始化的Activity、回调和登录token, 把游戏Activity的生命周期转给渠道插件
 */
public class TfzSDK {

	private static TfzSDK instance;

	/**
	 * Each of the three onApp methods overwrites this, so it holds the Application from the most
	 * recent call.
	 */
	public Application application;

	/**
	 * 渠道插件: 第三方登录/支付模式下由游戏在 tfzInitSDK 之前设置, 不需要时为 null
	 */
	public TfzUser userPlugin;
	public TfzPay payPlugin;
	public TfzActivityCallback activityCallback;

	private Activity context;
	private TfzSDKListener listener;
	/**
	 * Null until the first auth finishes. After that it holds whatever the latest TfzVerify.auth
	 * returned.
	 */
	private TfzToken tokenData;

	public static TfzSDK getInstance() {
		if (instance == null) {
			instance = new TfzSDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
	}

	public void onAppCreate(Application application) {
		this.application = application;
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		this.application = application;
	}

	public void init(Activity activity) {
		this.context = activity;
	}

	public Activity getContext() {
		return context;
	}

	public void setSDKListener(TfzSDKListener listener) {
		this.listener = listener;
	}

	public TfzToken getUToken() {
		return tokenData;
	}

	public String getSDKVersionCode() {
		return TfzBaseInfo.gVersion;
	}

	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	/**
	 * 登录成功后调用: 在后台线程用登录参数鉴权, 在主线程保存token并回调 onAuthResult
	 */
	public void onLoginResult(String result) {
		// The listener hears the raw result before auth starts, so onLoginResult always comes
		// before onAuthResult for the same login.
		listener.onLoginResult(result);
		new AsyncTask<String, Void, TfzToken>() {
			@Override
			protected TfzToken doInBackground(String... args) {
				// Runs off the main thread, and its only argument is the raw login result string.
				return TfzVerify.auth(args[0]);
			}

			@Override
			protected void onPostExecute(TfzToken token) {
				// The token is stored before the listener is notified, so a listener that calls
				// getUToken inside onAuthResult gets the new token.
				tokenData = token;
				listener.onAuthResult(token);
			}
		}.execute(result);
	}

	public void onLogout() {
		listener.onLogout();
	}

	public void onCreate(Bundle savedInstanceState) {
		if (activityCallback != null) {
			activityCallback.onCreate(savedInstanceState);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null) {
			activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityCallback != null) {
			activityCallback.onSaveInstanceState(outState);
		}
	}
}
