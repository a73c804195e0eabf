/*
 * Holds one back-stack entry: an inner view together with the view id it was created from, which
 * later serves as oldViewId. The type id starts at 1 and can be changed.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

/**
 * 堆栈中Inner的数据包装类
 *
 */
public class TfzStackInnerViewData {
	protected int mViewId;
	protected int mViewTypdeId;
	protected TfzFrameInnerView mInnerView;
	
	public TfzStackInnerViewData(int viewId, TfzFrameInnerView frameInnerView){
		this.mViewId = viewId;
		this.mInnerView = frameInnerView;
		this.mViewTypdeId = 1;
	}

	public int getViewId() {
		return mViewId;
	}
	
	public TfzFrameInnerView getFrameInnerView() {
		return mInnerView;
	}

	public int getViewTypeId() {
		return mViewTypdeId;
	}

	public void setViewTypeId(int viewTypeId) {
		this.mViewTypdeId = viewTypeId;
	}
	
}
