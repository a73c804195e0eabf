/*
 * Stand-in for the SwiftPass (威富通) pay SDK's com.swiftfintech.pay.bean.RequestMsg (vendor jar,
 * not served by the registries here): a plain holder of the pay request with the setters the SDK
 * calls.
 */
package com.swiftfintech.pay.bean;

public class RequestMsg {
	private String tokenId;
	private String appId;
	private String miniProgramId;
	private int miniProgramType;
	private String tradeType;

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setMiniProgramId(String miniProgramId) {
		this.miniProgramId = miniProgramId;
	}

	public void setMiniProgramType(int miniProgramType) {
		this.miniProgramType = miniProgramType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
