/*
 * Immutable pair that TfzLoginUtils.login builds from the userID and username in the game server's
 * data object when ret is 1.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.order;

/**
 * 游戏服务器登录成功后返回的账号
 */
public class TfzAccount {

	private int userID;
	private String username;

	public TfzAccount(int userID, String username) {
		this.userID = userID;
		this.username = username;
	}

	public int getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}
}
