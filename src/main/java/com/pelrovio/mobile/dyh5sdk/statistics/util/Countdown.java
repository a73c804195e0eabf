/*
 * Counts a Button down from 60 on a background thread: it disables clicks, shows each second's
 * value through runOnUiThread, then restores the label and clickability.
 */
package com.pelrovio.mobile.dyh5sdk.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

public class Countdown {
	private Button mTextview;
	private Activity mActivity;
	private int countnumber = 60; // 倒计时的时间

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public Countdown(Context context, Button tview) {
		mActivity = (Activity) context;
		mTextview = tview;
	}

	class Countthread extends Thread {
		@Override
		public void run() {
			mTextview.setClickable(false);
			// Ticks once per second, so 60 ticks take about a minute; an interrupt only cuts that
			// one sleep short.
			while (countnumber > 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mTextview.setText(countnumber + "");
					}
				});
				try {
					// 休眠1000ms
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 递减
				countnumber--;
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTextview.setText("获取验证码");
					mTextview.setClickable(true);
				}
			});
		}
	}
}
