/*
 * Wraps remembered LoginInfo entries. data stays null if the JSON lacks "data" or holds null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

import java.util.List;

/**
 * 本设备登录过的账号 (do=getuuid)
 */
public class HistoryLoginResult {
	private List<LoginInfo> data;

	public List<LoginInfo> getData() {
		return data;
	}

	public void setData(List<LoginInfo> data) {
		this.data = data;
	}
}
