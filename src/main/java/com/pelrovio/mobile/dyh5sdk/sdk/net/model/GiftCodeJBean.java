/*
 * ret is a String here, so JsonUtility stores a JSON number 1 as "1". code holds the issued gift
 * code.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 领取礼包码的结果 (do=get_gamecode)
 */
public class GiftCodeJBean {
	private String ret;
	private String code;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
