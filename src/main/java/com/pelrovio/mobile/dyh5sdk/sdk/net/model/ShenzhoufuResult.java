package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 神州付支付结果; 调用方不读取其内容
 */
public class ShenzhoufuResult {
}
