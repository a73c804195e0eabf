/*
 * Implemented by the layer above TfzSDK. For each login, onLoginResult arrives first and
 * onAuthResult follows once the background auth completes.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzToken;

/**
 * TfzSDK 的结果回调
 */
public interface TfzSDKListener {

	void onResult(int code, String msg);

	void onLoginResult(String loginResult);

	/**
	 * 登录鉴权结果, 在主线程回调
	 */
	void onAuthResult(TfzToken tToken);

	void onLogout();

	void onPayResult(TfzPayResult payResult);

	void onInitResult(TfzInitResult initResult);
}
