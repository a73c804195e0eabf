/*
 * Delegates to android.util.Base64 and keeps the padding, so 4 bytes become 8 characters.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss;

/**
 * Base64编码 (不换行), 用于把密文放进请求字符串
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
