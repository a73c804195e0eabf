/*
 * A plain mutable holder for four login settings. The username and password have both getters and
 * setters, while the two flags can only be written through this class.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.loginInfo;

/**
 * 从文件读出的登录设置: 用户名、(掩码)密码、自动登录、记住密码
 */
public class TfzLoginConfig {
	private String mUserName;
	private String mPassword;
	/**
	 * Both flags stay false until their setters run.
	 */
	private boolean mAutoLogin;
	private boolean mSavePassword;

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String userName) {
		mUserName = userName;
	}

	public String getmPassword() {
		return mPassword;
	}

	public void setmPassword(String password) {
		mPassword = password;
	}

	public void setmAutoLogin(boolean autoLogin) {
		mAutoLogin = autoLogin;
	}

	public void setmSavePassword(boolean savePassword) {
		mSavePassword = savePassword;
	}
}
