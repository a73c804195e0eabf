/*
 * Passes the string straight to Util.MD5Calc and returns its result unchanged.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.utils;

import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

/**
 * 加密工具
 */
public class TfzEncryptUtils {

	public static String md5(String str) {
		return Util.MD5Calc(str);
	}
}
