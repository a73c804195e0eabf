/*
 * Exchanges the extension string from a login callback for a TfzToken. auth builds the request
 * parameters and an MD5 sign, passes them to TfzHttpUtils.httpGet, and hands the reply text to
 * parseAuthResult. Every failure path yields a default-constructed TfzToken, so auth returns a
 * token object rather than null.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.verify;

import android.text.TextUtils;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.utils.TfzEncryptUtils;
import com.pelrovio.mobile.dyh5sdk.game.sdk.utils.TfzHttpUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录鉴权的入口
 */
public class TfzVerify {

	private static final String URL_GETTOKEN = "https://sdkapi.example/user/getToken/";

	/**
	 * 进行鉴权
	 * 
	 * @param extension
	 *            从登录成功的回调返回值中获取
	 * @return TfzToken
	 */
	public static TfzToken auth(String extension) {
		TfzToken token = null;
		try {
			// sdkVersionCode is sent as a parameter but is not part of the signed string built
			// below.
			Map<String, String> baseParams = new HashMap<String, String>();
			baseParams.put("appID", TfzBaseInfo.gAppId);
			baseParams.put("channelID", TfzBaseInfo.gChannelId);
			baseParams.put("extension", extension);
			baseParams.put("sdkVersionCode", TfzSDK.getInstance()
					.getSDKVersionCode());

			// Fields are joined with no separators and the app key is appended last. For example,
			// appID 1, channelID 2 and extension x hash the text appID=1channelID=2extension=x
			// followed by the key.
			StringBuilder sb = new StringBuilder();
			sb.append("appID=").append(TfzBaseInfo.gAppId);
			sb.append("channelID=").append(TfzBaseInfo.gChannelId);
			sb.append("extension=").append(extension);
			sb.append(TfzBaseInfo.gAppKey);

			String sign = TfzEncryptUtils.md5(sb.toString()).toLowerCase();
			baseParams.put("sign", sign);

			String authResult = TfzHttpUtils.httpGet(URL_GETTOKEN, baseParams);

			Log.i("tfz", "The sign is " + sign + ", The auth result is "
					+ authResult);

			token = parseAuthResult(authResult);
		} catch (Exception e) {
			token = new TfzToken();
			e.printStackTrace();
		}

		return token;
	}

	private static TfzToken parseAuthResult(String authResult) {
		TfzToken token = null;
		if (authResult != null && !TextUtils.isEmpty(authResult)) {
			try {
				JSONObject obj = new JSONObject(authResult);
				int state = obj.getInt("ret");
				if (state == 1) {
					JSONObject data = obj.getJSONObject("data");
					// getInt and getString throw JSONException when a field is missing or has the
					// wrong type. A success reply lacking any of these fields therefore lands in
					// the catch below and yields an empty token.
					Log.d("tfz", "userID:" + data.getInt("userID")
							+ ", sdkUserID:" + data.getString("sdkUserID")
							+ ", username:" + data.getString("username")
							+ ", sdkUserName:" + data.getString("sdkUserName")
							+ ", extension" + data.getString("extension"));

					token = new TfzToken(data.getInt("userID"),
							data.getString("sdkUserID"),
							data.getString("username"),
							data.getString("sdkUserName"),
							data.getString("token"),
							data.getString("extension"));
				} else {
					Log.d("tfz", "auth failed. the state is " + state);

					token = new TfzToken();
				}
			} catch (JSONException e) {
				token = new TfzToken();
				e.printStackTrace();
			}
		} else {
			token = new TfzToken();
		}

		return token;
	}
}
