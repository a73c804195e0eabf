/*
 * Lazily created singleton. pay reads TfzSDK.payPlugin fresh on each call instead of keeping it,
 * so a plugin set or swapped later is used by the next payment.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.plugin;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPay;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPayParams;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;

/**
 * 把支付转给游戏设置的渠道支付插件 TfzSDK.payPlugin; 没有插件时不做任何事
 */
public class ThreeFiveZeroPay {

	private static ThreeFiveZeroPay instance;

	public static ThreeFiveZeroPay getInstance() {
		if (instance == null) {
			instance = new ThreeFiveZeroPay();
		}
		return instance;
	}

	public void pay(TfzPayParams data) {
		TfzPay pay = TfzSDK.getInstance().payPlugin;
		if (pay != null) {
			pay.pay(data);
		}
	}
}
