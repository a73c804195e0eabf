/*
 * Wraps Util's manifest meta-data readers and builds GET requests. httpGet joins the parameters
 * into one query string and hands it, with the url, to HttpUtility.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.utils;

import android.content.Context;

import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 读取manifest的meta-data, 以及带参数的GET请求
 */
public class TfzHttpUtils {

	public static int getIntFromMateData(Context context, String key) {
		return Util.getIntFromMateData(context, key);
	}

	public static String getStringFromMateData(Context context, String key) {
		return Util.getStringFromMateData(context, key);
	}

	/**
	 * 参数值经URL编码后拼到url上; 返回内容, 连接失败时为 null
	 */
	public static String httpGet(String url, Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// An ampersand goes before every pair except the first, so an empty map gives an empty
			// query.
			if (sb.length() > 0) {
				sb.append("&");
			}
			// Only values are URL-encoded, as UTF-8, and keys go in as they are. For example,
			// token "a b" becomes token=a+b. Pairs follow the map's iteration order.
			sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return new HttpUtility().callHttpRequestAndResponse(url, "utf8", sb.toString(), HttpUtility.HttpMethod.GET).result;
	}
}
