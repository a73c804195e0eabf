/*
 * Base for tagged callbacks: subclasses implement callback. A string result and a one-way destroy
 * flag are carried alongside, and destroy only sets that flag for callers to read through
 * isDestroy.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

public abstract class TfzCallbackListener<T> {
	public abstract void callback(int tag, T obj);

	private String mResult;

	public void setResult(String result) {
		mResult = result;
	}

	public String getResult() {
		return mResult;
	}
	
	private boolean destroy = false;
	
	public void destroy(){
		destroy = true;
	}
	
	public boolean isDestroy(){
		return destroy;
	}
}
