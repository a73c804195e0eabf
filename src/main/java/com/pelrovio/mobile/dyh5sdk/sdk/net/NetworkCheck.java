/*
 * A thin wrapper that hands connectivity checking to Util.isNetworkConnected, using the given
 * Activity.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net;

import android.app.Activity;

import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

/**
 * 网络状态检查
 */
public class NetworkCheck {

	public static boolean checkNetworkState(Activity activity) {
		return Util.isNetworkConnected(activity);
	}
}
