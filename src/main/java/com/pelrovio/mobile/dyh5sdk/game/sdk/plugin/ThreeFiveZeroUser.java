/*
 * Lazily created singleton. Every method reads TfzSDK.userPlugin at call time and forwards to it
 * unchanged, so a plugin set after the first call is still used. With no plugin, login, logout,
 * exit and submitExtraData do nothing and isSupport answers false.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.plugin;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUser;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUserExtraData;

/**
 * 把用户操作转给游戏设置的渠道用户插件 TfzSDK.userPlugin; 没有插件时不做任何事
 */
public class ThreeFiveZeroUser {

	private static ThreeFiveZeroUser instance;

	public static ThreeFiveZeroUser getInstance() {
		if (instance == null) {
			instance = new ThreeFiveZeroUser();
		}
		return instance;
	}

	public boolean isSupport(String method) {
		TfzUser user = TfzSDK.getInstance().userPlugin;
		// Returns false when there is no plugin, so per TfzPlugin a caller falls back to the SDK's
		// own implementation, for example for "exit".
		return user != null && user.isSupportMethod(method);
	}

	public void login() {
		TfzUser user = TfzSDK.getInstance().userPlugin;
		if (user != null) {
			user.login();
		}
	}

	public void logout() {
		TfzUser user = TfzSDK.getInstance().userPlugin;
		if (user != null) {
			user.logout();
		}
	}

	public void exit() {
		TfzUser user = TfzSDK.getInstance().userPlugin;
		if (user != null) {
			user.exit();
		}
	}

	public void submitExtraData(TfzUserExtraData extraData) {
		TfzUser user = TfzSDK.getInstance().userPlugin;
		if (user != null) {
			user.submitExtraData(extraData);
		}
	}
}
