/*
 * Mutable holder for three payment strings: token_id, agent_bill_id and agent_id. They are set
 * together through the three-argument constructor or one at a time through setters, and the no-arg
 * constructor leaves all three null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * Heepay支付相关信息
 */
public class HeepayInfo {
	private String token_id;
	private String agent_bill_id;
	private String agent_id;

	public HeepayInfo(String token_id, String agent_bill_id, String agent_id) {
		super();
		this.token_id = token_id;
		this.agent_bill_id = agent_bill_id;
		this.agent_id = agent_id;
	}

	public HeepayInfo() {
		super();
	}

	public String getToken_id() {
		return token_id;
	}

	public void setToken_id(String token_id) {
		this.token_id = token_id;
	}

	public String getAgent_bill_id() {
		return agent_bill_id;
	}

	public void setAgent_bill_id(String agent_bill_id) {
		this.agent_bill_id = agent_bill_id;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(String agent_id) {
		this.agent_id = agent_id;
	}

}
