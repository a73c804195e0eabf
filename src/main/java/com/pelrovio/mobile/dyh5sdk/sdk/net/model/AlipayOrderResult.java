/*
 * A read-only pair of Alipay order fields, both null until assigned.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 支付宝订单参数 (商户号、回调地址)
 */
public class AlipayOrderResult {
	private String partnerid;
	private String notify_url;

	public String getPartnerid() {
		return partnerid;
	}

	public String getNotify_url() {
		return notify_url;
	}
}
