/*
 * Holds one string from the JSON key "pri_k2", null when the key is absent or null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 服务器下发的私钥 (do=getprivkey)
 */
public class PrivateKeyResult {
	private String pri_k2;

	public String getPri_k2() {
		return pri_k2;
	}

	public void setPri_k2(String pri_k2) {
		this.pri_k2 = pri_k2;
	}
}
