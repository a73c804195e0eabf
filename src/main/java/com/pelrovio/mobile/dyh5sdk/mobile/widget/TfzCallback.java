/*
 * Pairs an integer tag with a TfzCallbackListener, so TfzFrameInnerView can find, replace or
 * destroy listeners by tag.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

public class TfzCallback {
	/**
	 * 每个回调一个任务的ID
	 */
	public int mTag;
	
	/**
	 * 回调接口
	 */
	public TfzCallbackListener<?> mCallbackListener;

	public TfzCallback(int tag, TfzCallbackListener<?> callbackListener) {
		mTag = tag;
		mCallbackListener = callbackListener;
	}
}
