/*
 * Payment plugin marked with type 2. ThreeFiveZeroPay calls its pay method.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

/**
 * 渠道支付插件
 */
public interface TfzPay extends TfzPlugin {
	public static final int PLUGIN_TYPE = 2;

	void pay(TfzPayParams data);
}
