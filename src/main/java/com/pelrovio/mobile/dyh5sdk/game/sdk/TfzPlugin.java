package com.pelrovio.mobile.dyh5sdk.game.sdk;

/**
 * 渠道插件的公共接口
 */
public interface TfzPlugin {

	/**
	 * 插件是否支持该方法, 例如 "exit": 不支持时SDK使用自己的实现
	 */
	boolean isSupportMethod(String methodName);
}
