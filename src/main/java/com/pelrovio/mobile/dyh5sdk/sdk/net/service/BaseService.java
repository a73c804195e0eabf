/*
 * Base class for HTTP-backed services. It extends HttpUtility, holds the endpoint URLs that
 * subclasses call, converts an HttpCallResult state into exceptions, and RSA-encrypts the UDID
 * held in the shared ApplicationContext. transformsException returns normally only for state 200.
 * encryptUDID needs privateKey and UDID set on the context first.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.service;

import com.pelrovio.mobile.dyh5sdk.mobile.utils.StringHelper;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpCallResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.pelrovio.mobile.dyh5sdk.sdk.net.context.ApplicationContext;
import com.pelrovio.mobile.dyh5sdk.sdk.net.exception.NetworkException;
import com.pelrovio.mobile.dyh5sdk.sdk.net.exception.TimeoutException;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.Base64;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.RuntimeContext;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
	public static final String BaseUrlForward = "example";

	/**
	 * Has one %s slot for String.format, placed between the fixed text on either side.
	 */
	public static final String KEY = "YOUR_KEY_PREFIX#%s#YOUR_KEY_SUFFIX";

	protected static final String BASE_URL = "https://api.example/user/sdk_passport.php";
	protected static final String GETORDER_URL = "https://api.example/pay/sdk/getOrderID.php";
	protected static final String PAY_WAY = "https://api.example/pay/p_change.php";
	protected static final String PAY_WFT_WAY = "https://api.example/user/p_change.php";
	protected static final String BASE_PAY_URL = "https://api.example/pay/sdk/index.php";
	protected static final String BASE_PLATFORMSTATE = "https://api.example/user/state.php";
	protected static final String BASE_DATAUP_URL = "https://m.example/getUserInfo.php";
	protected static final String DATAS_URL = "https://api.example/api/sdk/game.php";
	protected static final String UPDATA_USERAPPINFO = "https://m.example/getAppList.php";

	/**
	 * Maps the response state: 200 returns normally, 408 throws TimeoutException, and any other
	 * code, such as 500, throws NetworkException whose message includes the state and the raw
	 * result.
	 */
	protected void transformsException(HttpCallResult responseData) throws Exception {
		switch (responseData.state) {
			case 200: {
				break;
			}
			case 408: {
				//连接超时
				throw new TimeoutException();
			}
			default: {
				//其它链接异常
				throw new NetworkException("服务器异常:" + responseData.state + "|result:" + responseData.result);
			}
		}
	}

	protected String encryptUDID() throws Exception {

		if (ApplicationContext.shareContext().privateKey == null) {
			throw new IllegalArgumentException("私钥不能为空");
		}
		if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
			throw new IllegalArgumentException("UDID不能为空");
		}

		// RSA with PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, for example
		// 117 bytes for a 1024-bit key, so a longer UDID makes doFinal throw.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
		byte[] encryptedBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
		RuntimeContext.writeDebugMsg("TfzSDK", new String(encryptedBytes));

		// The ciphertext is binary, so it is Base64-encoded into a string before being logged and
		// returned.
		String encrypted = Base64.encode(encryptedBytes);
		RuntimeContext.writeDebugMsg("TfzSDK", "encrypted:" + encrypted);
		return encrypted;
	}
}
