/*
 * Two tag-and-message callbacks; RuntimeContext sends its debug output through one of them.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss;

/**
 * 调试信息输出接口
 */
public interface DebuggerAble {

	void writeDebugMsg(String tag, String msg);

	void writeInfoMsg(String tag, String msg);
}
