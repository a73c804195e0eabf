/*
 * Reads the SIM subscriber ID on first call and caches it in TfzBaseInfo.gIMSI for later calls.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.status;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class TfzInitBaseInfo {

	public static String initIMSI(Context context) {
		// Queries again while the cache is still null or empty.
		if(TextUtils.isEmpty(TfzBaseInfo.gIMSI)) {
			TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			TfzBaseInfo.gIMSI = tm.getSubscriberId(); 
		}
		return TfzBaseInfo.gIMSI;
	}
	
}
