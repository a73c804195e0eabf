/*
 * Checked exception base that adds a mutable userException flag to the usual message and cause
 * constructors.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.exception;

/**
 * 项目异常基类
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to false, since none of these constructors set it; subclasses or callers set it
	 * through setUserException.
	 */
	private boolean userException;

	public boolean isUserException() {
		return userException;
	}

	public void setUserException(boolean userException) {
		this.userException = userException;
	}

	public BaseException() {
	}

	public BaseException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public BaseException(String msg) {
		super(msg);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}

}
