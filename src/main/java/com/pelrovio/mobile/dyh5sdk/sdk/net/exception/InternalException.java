/*
 * Checked exception for non-user failures. Each of its four constructors forwards to the matching
 * BaseException constructor and then sets userException to false, so isUserException reports false
 * for every instance. The Throwable overrides below only delegate to the superclass and change no
 * behavior.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 非用户异常基类
 */
public class InternalException extends BaseException {

	public InternalException() {
		super();
		// The flag is set after super returns because BaseException constructors leave it at its
		// default, so any new constructor added here must repeat this call.
		this.setUserException(false);
	}

	public InternalException(String msg, Throwable cause) {
		super(msg, cause);
		this.setUserException(false);
	}

	public InternalException(String msg) {
		super(msg);
		this.setUserException(false);
	}

	public InternalException(Throwable cause) {
		super(cause);
		this.setUserException(false);
	}

	@Override
	public Throwable fillInStackTrace() {
		return super.fillInStackTrace();
	}

	@Override
	public Throwable getCause() {
		return super.getCause();
	}

	@Override
	public String getLocalizedMessage() {
		return super.getLocalizedMessage();
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}

	@Override
	public StackTraceElement[] getStackTrace() {
		return super.getStackTrace();
	}

	@Override
	public Throwable initCause(Throwable cause) {
		return super.initCause(cause);
	}

	@Override
	public void printStackTrace() {
		super.printStackTrace();
	}

	@Override
	public void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
	}

	@Override
	public void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
	}

	@Override
	public void setStackTrace(StackTraceElement[] elements) {
		super.setStackTrace(elements);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
