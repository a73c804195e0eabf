/*
 * Adapts the DebuggerAble interface to the SDK's Log class, sending debug messages to Log.d and
 * info messages to Log.i.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.utils;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.DebuggerAble;

public class AndroidDebugger implements DebuggerAble {

	@Override
	public void writeDebugMsg(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	@Override
	public void writeInfoMsg(String tag, String msg) {
		Log.i(tag, msg);
	}
}
