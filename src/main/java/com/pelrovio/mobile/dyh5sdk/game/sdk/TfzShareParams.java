package com.pelrovio.mobile.dyh5sdk.game.sdk;

/**
 * 分享参数
 */
public class TfzShareParams {
}
