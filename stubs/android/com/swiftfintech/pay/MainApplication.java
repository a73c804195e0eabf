/*
 * Stand-in for the SwiftPass (威富通) pay SDK's com.swiftfintech.pay.MainApplication, which is a
 * vendor jar not served by the registries here. Billing is not rebuilt: only the constant the SDK
 * reads is kept.
 */
package com.swiftfintech.pay;

public class MainApplication {
	/** 小程序支付方式 */
	public static final String PAY_MINI_PROGRAM = "mini_program";
}
