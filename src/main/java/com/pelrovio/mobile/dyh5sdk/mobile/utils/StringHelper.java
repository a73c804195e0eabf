/*
 * A single null-tolerant blank check, where trim strips characters up to U+0020.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.utils;

public class StringHelper {

	/** null、空串或只有空白时为 true */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
