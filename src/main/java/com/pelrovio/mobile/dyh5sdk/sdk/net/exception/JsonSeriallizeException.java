/*
 * Unchecked exception for a JSON serialization failure, built either from a cause or from a
 * message.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.exception;

public class JsonSeriallizeException extends RuntimeException {

	private static final long serialVersionUID = -4581861165527558640L;

	public JsonSeriallizeException(Exception e) {
		super(e);
	}

	public JsonSeriallizeException(String msg) {
		super(msg);
	}
}
