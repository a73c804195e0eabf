/*
 * Produces a Base64 signature over UTF-8 text with a key given as an encoded string, and reports
 * any failure as null.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名 (SHA1WithRSA, 私钥为 Base64 编码的 PKCS#8); 失败时返回 null
 */
public class Rsa {

	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			// The key is decoded and parsed on every call, so repeated signing repeats that work.
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(android.util.Base64.decode(privateKey, android.util.Base64.DEFAULT))));
			// UTF-8 fixes the bytes, so non-ASCII content signs the same on every device.
			signature.update(content.getBytes("UTF-8"));
			// Uses this package's NO_WRAP Base64, so the signature is one line.
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
