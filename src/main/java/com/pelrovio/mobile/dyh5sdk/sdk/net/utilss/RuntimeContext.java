/*
 * A static entry point that forwards debug messages to one AndroidDebugger, created when the class
 * loads. Only writeDebugMsg is exposed.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss;

import com.pelrovio.mobile.dyh5sdk.mobile.utils.AndroidDebugger;

/**
 * 全局调试输出
 */
public class RuntimeContext {
	private static DebuggerAble mDebugger = new AndroidDebugger();

	public static void writeDebugMsg(String tag, String msg) {
		mDebugger.writeDebugMsg(tag, msg);
	}
}
