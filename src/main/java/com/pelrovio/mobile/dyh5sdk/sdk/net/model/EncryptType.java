package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 请求数据编码方式
 */
public enum EncryptType {
	/**
	 * 不加密
	 */
	no,
	/**
	 * md5摘要
	 */
	md5
}
