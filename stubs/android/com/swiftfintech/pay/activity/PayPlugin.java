/*
 * Stand-in for the SwiftPass (威富通) pay SDK's com.swiftfintech.pay.activity.PayPlugin (vendor jar,
 * not served by the registries here). Billing is not rebuilt: unifiedH5Pay pays nothing and hands
 * the calling activity's onActivityResult an Intent whose "resultCode" extra is "fail" (unpaid),
 * the way the real plugin reports back.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.swiftfintech.pay.bean.RequestMsg;

import java.lang.reflect.Method;

public class PayPlugin {
	private static final String resultCode = "fail";

	public static void unifiedH5Pay(final Activity activity, RequestMsg msg) {
		final Intent data = new Intent().putExtra("resultCode", resultCode);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					onResult.setAccessible(true);
					onResult.invoke(activity, 0, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
