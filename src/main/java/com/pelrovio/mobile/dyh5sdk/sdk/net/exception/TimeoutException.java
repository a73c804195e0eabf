/*
 * Checked exception without a message, thrown by BaseService.transformsException for response
 * state 408.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.exception;

/**
 * 网络链接超时异常基类
 */
public class TimeoutException extends Exception {

	public TimeoutException() {
		super();
	}
}
