/*
 * Sends the auth token's userID and token as GET query parameters to the given game-server url. A
 * JSON reply whose ret equals 1 becomes a TfzAccount built from its data object.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.order;

import com.pelrovio.mobile.dyh5sdk.game.sdk.utils.TfzHttpUtils;
import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzToken;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用SDK鉴权得到的token登录游戏服务器
 */
public class TfzLoginUtils {

	/**
	 * 在后台线程调用; 登录失败或网络错误时返回 null
	 */
	public static TfzAccount login(String url, TfzToken token) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			// userID is an int and is sent as its decimal string, so 7 becomes "7".
			params.put("userID", token.getUserID() + "");
			params.put("token", token.getToken());
			String result = TfzHttpUtils.httpGet(url, params);
			Log.i("tfz", "login game server result : " + result);
			JSONObject obj = new JSONObject(result);
			// A ret other than 1 falls through to null. A non-JSON reply or a missing field throws
			// and also ends in null. For example, {"ret":1,"data":{"userID":7,"username":"a"}}
			// gives TfzAccount(7, "a").
			if (obj.getInt("ret") == 1) {
				JSONObject data = obj.getJSONObject("data");
				return new TfzAccount(data.getInt("userID"), data.getString("username"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
