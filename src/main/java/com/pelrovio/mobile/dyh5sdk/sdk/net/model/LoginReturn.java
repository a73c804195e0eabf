/*
 * The login response bean. Through JsonUtility, ret and error become ints from numbers or numeric
 * strings, and the other six fields keep JSON values as strings. Missing keys leave 0 or null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 登录结果与会话信息
 */
public class LoginReturn {
	private int ret;
	/**
	 * Stays 0 when the response has no error key, since int fields default to 0.
	 */
	private int error;
	private String sessionid;
	private String uid;
	private String uname;
	private String phone;
	/**
	 * setBindPhone maps to the key "bindPhone". Only the letter after "set" is lowercased, so the
	 * inner capital stays.
	 */
	private String bindPhone;
	/**
	 * Kept as a string even when the JSON holds a number, because String targets use toString.
	 */
	private String fcm;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getFcm() {
		return fcm;
	}

	public void setFcm(String fcm) {
		this.fcm = fcm;
	}
}
