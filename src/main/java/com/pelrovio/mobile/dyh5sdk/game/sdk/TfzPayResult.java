package com.pelrovio.mobile.dyh5sdk.game.sdk;

/**
 * 支付结果
 */
public class TfzPayResult {
}
