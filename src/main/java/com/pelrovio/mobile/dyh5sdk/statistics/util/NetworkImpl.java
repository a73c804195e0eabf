/*
 * Builds a new Apache HttpClient on each call, or returns null when Util reports no connection, so
 * callers must check for null.
 */
package com.pelrovio.mobile.dyh5sdk.statistics.util;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * 统计上报用的 HttpClient; 无网络时返回 null
 */
public class NetworkImpl {

	public static HttpClient getHttpClient(Context context) {
		if (!Util.isNetworkConnected(context)) {
			return null;
		}
		return HttpClientBuilder.create().build();
	}
}
