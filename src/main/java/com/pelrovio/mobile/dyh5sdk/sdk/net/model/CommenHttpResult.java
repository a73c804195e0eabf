/*
 * A generic response bean with ret, an error code, a message and a session ID. JsonUtility
 * lowercases only the letter after "set", so setSessionid reads the key "sessionid".
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 通用请求结果: ret 为 1 表示成功, error 为失败原因
 */
public class CommenHttpResult {
	private int ret;
	private int error;
	private String msg;
	private String sessionid;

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

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
}
