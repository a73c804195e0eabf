/*
 * Declares single-method callback interfaces that other classes implement to hear about SDK
 * events. The events are download confirmation, kind selection, payment and logout completion,
 * phone screens, login, notices, message and gift data refreshes, timer ticks, dialog buttons,
 * popup dismissal, view attachment and moving to the background. The outer class has no fields or
 * methods and only groups these interfaces.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.content.DialogInterface;

import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;

import java.util.Timer;

public class TfzListeners {
	//点击确定下载
	public interface OnSureDownLoadListener {
		public void onSureDownLoadListener();
	}
	//点击悬浮窗Kind分类监听器
	public interface OnClickKindChooseListener{
		public void onClickKindChooseListener();
	}
	//支付完后调用此接口
	public interface OnPayFinishListener {
		public void onPayFinishListener(int code);
	}
	//登出完成后调用此接口
	public interface OnLogoutFinishListener {
		public void onLogoutFinishListener(int code);
	}
	/**
	 * 修改界面点击手机绑定卡片界面跳转接口
	 */
	public interface OnChangePwdUsePhoneListener {
		public void onChangePwdUsePhoneListener();
	}
	/**
	 * 绑定手机成功后调用
	 */
	public interface OnBindPhoneSucListener {
		public void onBindPhoneSucListener();
	}
	/**
	 * 登陆成功后调用
	 */
	public interface OnLoginSendListener {
		/**
		 * TfzLoginControl calls this, under its spelling onLoginSendListenr, after a successful
		 * login, once the session and credentials are saved and before the floating menu is
		 * started.
		 */
		public void onLoginSendListenr();
	}
	/**
	 * 获得Notice时调用
	 */
	public interface OnGetNoticeListener {
		public void onGetNoticeListener(MsgFragmentJBean jBean);
	}
	/**
	 * msg数据更新时调用
	 */
	public interface OnMsgDatasRefreshListener {
		/**
		 * @param obj  更新后的数据，类型由调用方决定
		 */
		public void onMsgDatasRefreshListener(Object obj);
	}
	/**
	 * gift数据更新成功后调用
	 * @param jBean
	 */
	public interface OnGiftDatasRefreshListener{
		public void onGiftDatasRefreshListener(GiftFragmentJBean jBean);
	}
	//超过1s时间自动回调
	public interface OnOneSecondPassListener {
		/**
		 * The Timer that fired is passed in, so the implementation can cancel it itself.
		 */
		public void onOneSecondPassListener(Timer mTimer);
	}
	//对话框键入确定
	public interface OnDialogSureListener{
		public void onDialogSureListener(DialogInterface dialog, int which);
	}
	//对话框键入取消
	public interface OnDialogCencalListener {
		public void onDialogCencalListener(DialogInterface dialog, int which);
	}
	//PopupWindow消失时
	public interface OnPopupMissListener{
		public void onPopupMissListener();
	}
	//view附加到窗口时调用
	public interface OnViewAttachedToWindowListener{
		public void onviewattachedtowindowlistener(boolean isLoadFailure);
	}
	//返回到后台时调用
	public interface OnRunOnBackGroundListener{
		public void onRunOnBackGroundListener(boolean isShowFloatButton);
	}
}
