/*
 * Shows long toasts through one static Toast reused across calls, so each new message replaces the
 * current text instead of queuing another toast.
 */
package com.pelrovio.mobile.dyh5sdk.statistics.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	 private static Toast toast;

	    /**
	     * toast显示
	     *
	     * @param context 上下文对象
	     * @param msg     显示内容
	     */
	    public static void toastShow(Context context, String msg) {
	        if (toast == null) {
	            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
	        } else {
	            toast.setText(msg);
	        }
	        toast.show();
	    }
}
