package com.pelrovio.mobile.dyh5sdk.mobile.eventbus;

/**
 * 通过 EventBus 发送的通知, 如支付网页关闭时的 "close"
 */
public class TfzGetEventNotify {
	/**
	 * There is no getter, so subscribers match on the event type, not the message.
	 */
	private String mMsg;

	public TfzGetEventNotify(String msg) {
		mMsg = msg;
	}
}
