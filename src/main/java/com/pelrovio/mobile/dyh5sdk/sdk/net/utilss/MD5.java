/*
 * Pure delegation to Util.MD5Calc, which decides the output format.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss;

import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

/**
 * 请求签名用的MD5 (小写十六进制)
 */
public class MD5 {

	public static String getMD5String(String s) {
		return Util.MD5Calc(s);
	}
}
