/*
 * show is an int, so JsonUtility accepts 1 or "1". img stays null when absent.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 登录前公告图片 (do=news): show 为 1 时显示
 */
public class ShowPopImgData {
	private int show;
	private String img;

	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
