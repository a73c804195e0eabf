/*
 * Wraps android.util.Log so that every call is dropped unless the static DEBUG flag is on. The
 * flag starts true, and isDebug changes it for the whole process. The one-argument overloads use
 * the tag "tfz". The three-argument overloads append ":" and the exception's string form, not its
 * stack trace.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.log;

public class Log {

	private static final String TAG = "tfz";
	private static boolean DEBUG = true;
	
	public static void isDebug(boolean isdebug){
		DEBUG = isdebug;
	}

	/**
	 * A null e is still logged, as text followed by ":null", because of string concatenation.
	 */
	public static void i(String localtag, String text,Exception e) {
		if (DEBUG)
			android.util.Log.i(localtag, text + ":" + e);
	}

	public static void i(String localtag, String text) {
		if (DEBUG)
			android.util.Log.i(localtag, text);
	}

	public static void i(String text) {
		if (DEBUG)
			android.util.Log.i(TAG, text);
	}

	public static void e(String localtag, String text) {
		if (DEBUG)
			android.util.Log.e(localtag, text);
	}

	public static void e(String text) {
		if (DEBUG)
			android.util.Log.e(TAG, text);
	}

	public static void e(String localtag, String text, Exception e) {
		if (DEBUG)
			android.util.Log.e(localtag, text + ":" + e);
	}

	public static void d(String text) {
		if (DEBUG)
			android.util.Log.d(TAG, text);
	}

	public static void d(String localtag, String text) {
		if (DEBUG)
			android.util.Log.d(localtag, text);
	}

	public static void d(String localtag, String text, Exception e) {
		if (DEBUG)
			android.util.Log.d(localtag, text + ":" + e);
	}

	public static void w(String text) {
		if (DEBUG)
			android.util.Log.w(TAG, text);
	}

	public static void w(String localtag, String text) {
		if (DEBUG)
			android.util.Log.w(localtag, text);
	}

	public static void w(String localtag, String text, Exception e) {
		if (DEBUG)
			android.util.Log.w(localtag, text + ":" + e);
	}
}
