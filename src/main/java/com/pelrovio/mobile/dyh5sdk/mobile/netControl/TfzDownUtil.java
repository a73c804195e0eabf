/*
 * Runs a JSON or image download on a shared pool of worker threads and delivers the result, with
 * its content length, to a callback on the thread that owns the class's Handler. TfzHttpUtil does
 * the fetch, and the length it records in its per-thread slot is picked up and cleared here.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.netControl;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 联网操作
 *
 */
public class TfzDownUtil {
	/**
	 * Ten workers are shared by every caller, so at most ten downloads run at once and the rest
	 * wait in the queue.
	 */
	private static ExecutorService es = Executors.newFixedThreadPool(10);
	/**
	 * A Handler made with no argument binds to the looper of the thread that first loads this
	 * class, and every callback runs on that thread.
	 */
	private static Handler handler = new Handler();
	public static final int TYPE_JSON = 0;
	public static final int TYPE_IAMGE = 1;
	
	public static void down(final Context context, final Handler hanlder,final int type,final String url,final OnDownCompelet onDownCompelet){
		es.execute(new Runnable() {
			@Override
			public void run() {
				// An unknown type leaves the result null and still calls the callback.
				Object object = null;
				switch (type) {
				case TYPE_JSON:
					object = TfzHttpUtil.getJSON(url, hanlder, context);
					break;
				case TYPE_IAMGE:
					object = TfzHttpUtil.getBitmap(url, hanlder, context);
					break;
				default:
					break;
				}
				
				final Object mObject = object;
				// The length is read on the same worker thread that did the fetch. It is removed
				// so the next task on this pooled thread can't see a stale value. Null becomes 0
				// for the callback.
				final Integer mLength = TfzHttpUtil.mTotalLength.get();
				TfzHttpUtil.mTotalLength.remove();
				handler.post(new Runnable() {
					@Override
					public void run() {
						onDownCompelet.downCompelet(url,mObject,mLength == null ? 0 : mLength,context);
					}
				});
			}
		});
	}
	public interface OnDownCompelet{
		public void downCompelet(String url,Object object, int totlelength,Context context);
	}
}
