/*
 * A one-field bean; setToken_id maps to the JSON key "token_id", underscore included.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 威富通微信下单结果 (do=wft_wx)
 */
public class OrderResult {
	private String token_id;

	public String getToken_id() {
		return token_id;
	}

	public void setToken_id(String token_id) {
		this.token_id = token_id;
	}
}
