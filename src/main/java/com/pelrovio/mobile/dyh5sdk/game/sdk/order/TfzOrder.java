/*
 * Immutable pair set once by the constructor. Both values are kept exactly as given, null
 * included.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.order;

/**
 * 服务器下的订单: 订单号和扩展参数
 */
public class TfzOrder {

	private String order;
	private String extension;

	public TfzOrder(String order, String extension) {
		this.order = order;
		this.extension = extension;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}
}
