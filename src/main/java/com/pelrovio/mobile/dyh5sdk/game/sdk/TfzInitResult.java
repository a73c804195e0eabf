package com.pelrovio.mobile.dyh5sdk.game.sdk;

/**
 * 初始化结果
 */
public class TfzInitResult {
}
