/*
 * Carries generated credentials. TfzRegisterInnerView uses them only when ret equals 1, and only
 * then reads uname and pwd.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 快速注册结果 (do=fastreg): 服务器生成并注册的账号和密码
 */
public class FastRegResult {
	private int ret;
	private String uname;
	private String pwd;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
