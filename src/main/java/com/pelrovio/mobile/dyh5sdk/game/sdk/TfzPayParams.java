/*
 * Mutable bean that ThreeFiveZeroPay hands unchanged to the channel TfzPay plugin. No setter
 * checks its input. Price is a whole-yuan int, so 6 means 6 yuan and fractions cannot be
 * expressed. Any string left unset stays null.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

/**
 * 支付参数: 游戏设置价格(元)、角色名和区服, 订单号与扩展参数由下单后填入
 */
public class TfzPayParams {

	private String orderID;
	private String extension;
	private int price;
	private String roleName;
	private String serverId;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
