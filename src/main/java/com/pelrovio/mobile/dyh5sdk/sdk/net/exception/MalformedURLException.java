/*
 * Unchecked URL error built from a cause or a message; it is a distinct type from
 * java.net.MalformedURLException.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.exception;

public class MalformedURLException extends RuntimeException {

	private static final long serialVersionUID = -6578270022525782986L;

	public MalformedURLException(Exception e) {
		super(e);
	}

	public MalformedURLException(String msg) {
		super(msg);
	}
}
