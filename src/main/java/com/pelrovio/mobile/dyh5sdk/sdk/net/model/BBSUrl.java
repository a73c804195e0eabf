/*
 * Three page addresses held as plain strings. Through JsonUtility, each setter maps to the key
 * notice_url, exchange_url or feedback_url, and an absent key leaves null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 论坛、兑换与反馈页面地址 (do=bbsUrl)
 */
public class BBSUrl {
	private String notice_url;
	private String exchange_url;
	private String feedback_url;

	public String getNotice_url() {
		return notice_url;
	}

	public void setNotice_url(String notice_url) {
		this.notice_url = notice_url;
	}

	public String getExchange_url() {
		return exchange_url;
	}

	public void setExchange_url(String exchange_url) {
		this.exchange_url = exchange_url;
	}

	public String getFeedback_url() {
		return feedback_url;
	}

	public void setFeedback_url(String feedback_url) {
		this.feedback_url = feedback_url;
	}
}
