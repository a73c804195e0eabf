/*
 * Carries the auth result from TfzVerify.auth to TfzSDK, which keeps it for getUToken, and on to
 * TfzLoginUtils, which sends userID and token to the game server. The no-argument constructor
 * leaves suc false, userID 0 and every string null. The full constructor sets suc to true. Every
 * field can be changed afterwards through its setter, suc included.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.verify;

/**
 * 鉴权服务器返回的登录token; 无参构造表示鉴权失败
 */
public class TfzToken {

	private boolean suc;
	private int userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String token;
	private String extension;

	public TfzToken() {
	}

	public TfzToken(int userID, String sdkUserID, String username, String sdkUsername, String token, String extension) {
		this.suc = true;
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.username = username;
		this.sdkUsername = sdkUsername;
		this.token = token;
		this.extension = extension;
	}

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setSdkUsername(String sdkUsername) {
		this.sdkUsername = sdkUsername;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
