/*
 * Opens an HttpURLConnection for a download URL after passing it through the shared redirect hook,
 * and logs and returns null if that fails.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.content.Context;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载用的 HttpURLConnection; 打开失败时返回 null
 */
public class TfzBaseNet {

	public static HttpURLConnection createConnection(Context context, URL url) {
		try {
			// The URL string goes through HttpUtility.redirect first, so a tfz.server system
			// property also reroutes downloads. openConnection does not connect yet, so network
			// errors appear only when the caller uses the connection.
			return (HttpURLConnection) new URL(HttpUtility.redirect(url.toString())).openConnection();
		} catch (IOException e) {
			Log.e("TfzBaseNet", "createConnection:" + e);
			return null;
		}
	}
}
