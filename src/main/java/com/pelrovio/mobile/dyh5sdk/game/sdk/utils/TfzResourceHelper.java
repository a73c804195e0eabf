/*
 * Resolves names with getIdentifier on the Activity stored by TfzSDK.init, searching that
 * Activity's own package. getContext is null before init, so init must run first.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.utils;

import android.content.Context;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;

/**
 * 按名称和类型在运行时查找资源id (TfzSDK.init 之后使用); 找不到时为 0
 */
public class TfzResourceHelper {

	public static int getResourceId(String name, String type) {
		Context context = TfzSDK.getInstance().getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
