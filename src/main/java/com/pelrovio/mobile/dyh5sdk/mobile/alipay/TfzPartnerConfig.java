/*
 * Holds compile-time constants for Alipay payment setup: a plugin APK file name, the merchant PID
 * and collecting account, and RSA key strings in the formats noted beside each.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.alipay;

/**
 * 说明：配置支付宝支付参数
 */
public class TfzPartnerConfig {

    public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";


    // 商户PID
    public static final String PARTNER = "";
    // 商户收款账号
    public static final String SELLER = "";
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "";
    // 支付宝公钥
    public static final String RSA_ALIPAY_PUBLIC = "";


    public static final String RSA_PUBLIC = "";

}
