/*
 * Base for SDK callbacks. Messages reach the subclass's handleMessage through a Handler on the
 * constructing thread's Looper, or synchronously on the sender's thread when the constructing
 * thread had no Looper.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

/**
 * 平台回调抽象类
 * */
public abstract class TfzCallBackBaseListener {
	private static final String TAG = "TfzCallBackBaseListener";
	private Handler mHandler;

	public TfzCallBackBaseListener() {
		if (Looper.myLooper() != null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					TfzCallBackBaseListener.this.handleMessage(msg);
				}
			};
		}
	}

	public void sendMessage(Message msg) {
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	public void sendEmptyMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		Log.i(TAG, "sendEmptyMessage");
		if (mHandler != null) {
			// The Handler path posts a fresh message with the same what; the msg built above is
			// used only on the direct path.
			mHandler.sendEmptyMessage(what);
		} else {
			handleMessage(msg);
		}
	}

	public abstract void handleMessage(Message msg);

}
