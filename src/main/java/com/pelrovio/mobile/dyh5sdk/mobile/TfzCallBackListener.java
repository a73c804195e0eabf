/*
 * Declares the result-callback types and the public static slots where TfzControlCenter stores the
 * game's listeners, one slot per operation. The Message-based listeners read msg.what as a result
 * code and route it to a single abstract method, while the exit listener is a plain interface. The
 * slots are shared process-wide, and a later registration replaces an earlier one.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.os.Handler;
import android.os.Message;

import com.pelrovio.mobile.dyh5sdk.mobile.base.NetReturnCode;

/**
 * 回调接口类
 * */
public class TfzCallBackListener {

	public static Handler mHandler;

	// 切换账号
	/**
	 * 切换账号抽象类
	 * 
	 * */
	public static abstract class OnLoginProcessListener extends
			TfzCallBackBaseListener {
		@Override
		public void handleMessage(Message msg) {
			// Only the two logout codes go to finishLogoutProcess; every other code, including
			// unexpected ones, is treated as a login result.
			if (msg.what == NetReturnCode.LOGOUT_ACCOUNT_FAIL || msg.what == NetReturnCode.LOGOUT_ACCOUNT_SUCCESS) {
				finishLogoutProcess(msg.what);
			} else {
				finishLoginProcess(msg.what);
			}
		}

		/**
		 * 完成切换帐号登陆处理
		 * 
		 * @param initstatus
		 *            登陆结果 msg.what 返回值
		 * */
		public abstract void finishLoginProcess(int initstatus);

		/**
		 * 登出处理
		 * 
		 * @param initstatus
		 *            登出结果 msg.what 返回值
		 */
		public abstract void finishLogoutProcess(int initstatus);

	}

	/**
	 * 切换账号回调接口
	 * */
	public static OnLoginProcessListener mOnLoginProcessListener;

	/**
	 * 支付抽象类
	 * 
	 * */
	public static abstract class OnPayProcessListener extends
			TfzCallBackBaseListener {
		@Override
		public void handleMessage(Message msg) {
			finishPayProcess(msg.what);
		}

		/**
		 * 完成支付处理
		 * 
		 * @param initstatus
		 *            返回错误码
		 * */
		public abstract void finishPayProcess(int initstatus);

	}

	/**
	 * 支付回调接口
	 * */
	public static OnPayProcessListener mOnPayProcessListener;

	/**
	 * 回调抽象类
	 * 
	 * */
	public static abstract class OnCallbackListener extends
			TfzCallBackBaseListener {
		@Override
		public void handleMessage(Message msg) {
			callback(msg.what);
		}

		/**
		 * 回调
		 * 
		 * @param success
		 *            回调结果
		 * */
		public abstract void callback(int success);

	}

	/**
	 * 注册回调接口
	 * */
	public static OnCallbackListener mRegisterListener;

	/*
	 * 退出游戏
	 */
	public static interface OnExitPlatformListener {
		/**
		 * Unlike the other listeners it has no Handler, so it runs on whichever thread calls it.
		 */
		void onExitPlatform();
	}

	public static OnExitPlatformListener mExitPlatformListener;

	/**
	 * 登出回调接口
	 * */
	public static OnCallbackListener mLogoutListener;

	/**
	 * 修改密码回调接口
	 * */
	public static OnCallbackListener mChangePasswordListener;

}
