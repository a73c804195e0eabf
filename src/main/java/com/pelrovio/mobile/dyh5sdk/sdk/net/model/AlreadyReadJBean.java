/*
 * A single int field that JsonUtility would fill from the JSON key "ret" through setRet.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * 消息标记已读的结果 (do=notice_read)
 */
public class AlreadyReadJBean {
	private int ret;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
