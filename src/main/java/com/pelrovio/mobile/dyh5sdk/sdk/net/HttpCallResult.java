/*
 * A mutable pair filled by HttpUtility. Until it is assigned, state is 0 and result is null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net;

/**
 * HTTP请求结果: 状态码与返回内容
 */
public class HttpCallResult {
	public int state;
	public String result;
}
