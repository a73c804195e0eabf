/*
 * A process-wide lazy singleton holding a device ID string and an RSA private key. The key is
 * built on demand from an encoded string with constructPrivateKey.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.context;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 进程内共享的设备ID与服务器下发的私钥, 用于加密 uuid
 */
public class ApplicationContext {
	private static ApplicationContext mInstance;

	public String UDID;
	public PrivateKey privateKey;

	/**
	 * Synchronized so that two threads asking at once cannot create two instances.
	 */
	public static synchronized ApplicationContext shareContext() {
		if (mInstance == null) {
			mInstance = new ApplicationContext();
		}
		return mInstance;
	}

	/** 由服务器下发的私钥 (Base64 编码的 PKCS#8) 构建私钥 */
	public void constructPrivateKey(String key) throws Exception {
		// privateKey is assigned only after decoding and key parsing succeed, so a bad string
		// throws and the previous key stays.
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
	}
}
