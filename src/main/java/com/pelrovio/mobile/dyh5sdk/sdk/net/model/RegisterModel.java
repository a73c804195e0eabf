/*
 * The same ret, error and msg shape as CommenHttpResult, minus the session ID. Missing ints read
 * as 0, and a missing msg reads as null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 注册结果
 */
public class RegisterModel {
	private int ret;
	private int error;
	private String msg;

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
}
