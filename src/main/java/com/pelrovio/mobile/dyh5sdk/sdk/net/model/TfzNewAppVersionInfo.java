/*
 * The update-check response. The int fields accept numbers or numeric strings, and the text fields
 * keep JSON values as strings. A missing key leaves 0 or null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 新版本信息 (do=update)
 */
public class TfzNewAppVersionInfo {
	private String key;
	private int updateflag;
	private int updatetype;
	private String newversion;
	/**
	 * A JSON number beyond the int range is narrowed by intValue, while a string that large makes
	 * parseInt throw.
	 */
	private int softsize;
	/**
	 * setNewVersionurl maps to the key "newVersionurl", since only its first letter is lowercased.
	 */
	private String newVersionurl;
	private String appname;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getUpdateflag() {
		return updateflag;
	}

	public void setUpdateflag(int updateflag) {
		this.updateflag = updateflag;
	}

	public int getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(int updatetype) {
		this.updatetype = updatetype;
	}

	public String getNewversion() {
		return newversion;
	}

	public void setNewversion(String newversion) {
		this.newversion = newversion;
	}

	public int getSoftsize() {
		return softsize;
	}

	public void setSoftsize(int softsize) {
		this.softsize = softsize;
	}

	public String getNewVersionurl() {
		return newVersionurl;
	}

	public void setNewVersionurl(String newVersionurl) {
		this.newVersionurl = newVersionurl;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
