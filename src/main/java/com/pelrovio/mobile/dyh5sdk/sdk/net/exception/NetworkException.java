/*
 * Checked network error; BaseService.transformsException throws it for any response state except
 * 200 and 408.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.exception;

/**
 * 网络链接异常基类
 */
public class NetworkException extends Exception {

	private static final long serialVersionUID = -8409391872402225536L;

	public NetworkException(Exception e) {
		super(e);
	}

	public NetworkException(String msg) {
		super(msg);
	}

}
