/*
 * Describes one installed app. Name, package and version can only be written, and only userApp can
 * be read back.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 已安装应用信息
 */
public class AppInfo {
	private String app_name;
	private String packagename;
	private String app_version;
	/**
	 * Defaults to false until setUserApp runs.
	 */
	private boolean userApp;

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public boolean isUserApp() {
		return userApp;
	}

	public void setUserApp(boolean userApp) {
		this.userApp = userApp;
	}
}
