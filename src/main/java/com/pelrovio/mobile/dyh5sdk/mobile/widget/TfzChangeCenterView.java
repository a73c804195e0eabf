/*
 * Holds two things in static fields: the TfzManageInnerView that switches inner views, and a map
 * of TfzTransferInfo keyed by info id. It exposes navigation helpers over both. init must be given
 * a handler before the navigation methods do anything. Until then, or after init(null), they
 * return early or give defaults: a null activity, index -1, or portrait true. Navigation calls
 * hide the soft keyboard, store the passed info so the next view can fetch it with
 * getTransferInfo, and then ask the handler to switch views. toShowView instead launches
 * ControlCenterActivity.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.pelrovio.mobile.dyh5sdk.mobile.activity.ControlCenterActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class TfzChangeCenterView {
	public static final String INTENT_CATEGORY = "intent_category";
	public static final String INTENT_VIEW = "intent_view";
	public static final String INTENT_CONTROL_CENTER = "intent_control_center";
	public static final String INTENT_ACCOUNT = "intent_account";

	protected static TfzManageInnerView mHandleChanges;
	protected static HashMap<Integer, TfzTransferInfo> mHashMap;

	private static final String TAG = "TfzChangeCenterView";

	/**
	 * 初始化
	 */
	public static void init(TfzManageInnerView handleChanges) {
		mHandleChanges = handleChanges;
		// Passing null detaches the handler and drops every stored transfer info; a non-null
		// handler leaves the map as it is.
		if (mHandleChanges == null && mHashMap != null) {
			mHashMap.clear();
			mHashMap = null;
		}
	}

	/**
	 * 通过该方法获取当前Activity
	 */
	public static Activity getActivity() {
		if (mHandleChanges == null) {
			return null;
		}
		return mHandleChanges.getActivity();
	}

	/**
	 * 获取当前Activity的Intent
	 */
	public static Intent getIntent() {
		if (mHandleChanges == null) {
			return null;
		}
		return mHandleChanges.getActivity().getIntent();
	}

	public static int getStackIndex() {
		if (mHandleChanges == null) {
			return -1;
		}
		return mHandleChanges.getIndex();
	}
	
	/**
	 * 退出平台
	 */
	public static void exitPlatform() {
		if (mHandleChanges == null) {
			com.pelrovio.mobile.dyh5sdk.mobile.log.Log.i(TAG, "mHandleChanges= null");
			return;
		}
		mHandleChanges.exit();
	}

	/**
	 * 隐藏当前软键盘
	 */
	public static void initSoftInput() {
		if (mHandleChanges == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) mHandleChanges.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden against the window token of the helper's frame view, so the
		// handler must already have a helper with a frame view.
		imm.hideSoftInputFromWindow(mHandleChanges.getHelper()
				.getFrameView().getWindowToken(), 0);
	}

	/**
	 * 是否是竖屏,“竖屏”返回true
	 */
	public static boolean isPortrait() {
		if (mHandleChanges == null) {
			return true;
		}
		Activity activity = mHandleChanges.getActivity();
		Display display = activity.getWindow().getWindowManager()
				.getDefaultDisplay();
		int h = display.getHeight();
		int w = display.getWidth();
		com.pelrovio.mobile.dyh5sdk.mobile.log.Log.i(TAG, "isPortrait: h->" + h + "|w->" + w);
		// Portrait only when the display is taller than it is wide. A display 1080 wide and 1920
		// high gives true, 1920 by 1080 gives false, and a square display gives false.
		return (h <= w) ? false : true;
	}

	/**
	 * 添加唯一对象至TfzTransferInfo.
	 * 
	 * @param info
	 * @return
	 */
	public static TfzTransferInfo addTransferInfo(TfzTransferInfo info) {
		if (info == null) {
			return info;
		}
		if (mHashMap == null) {
			mHashMap = new HashMap<Integer, TfzTransferInfo>();
		}
		// An info with the same id replaces the earlier one. The passed object is returned as it
		// is, null included.
		mHashMap.put(info.getInfoId(), info);
		return info;
	}

	/**
	 * 获得唯一键值为infoId的TfzTransferInfo
	 * 
	 * @param infoId
	 * @return
	 */
	public static TfzTransferInfo getTransferInfo(int infoId) {
		if (mHashMap == null) {
			return null;
		}
		return mHashMap.get(infoId);
	}

	/**
	 * 移除唯一键值为infoId的TfzTransferInfo
	 * 
	 * @param infoId
	 * @return
	 */
	public static TfzTransferInfo removeTransferInfo(int infoId) {
		if (mHashMap == null) {
			return null;
		}
		TfzTransferInfo info = mHashMap.get(infoId);
		if (info != null) {
			// clearMap runs on the info before it leaves the map, so a caller holding the returned
			// object gets it already cleared.
			info.clearMap();
			return mHashMap.remove(infoId);
		}
		com.pelrovio.mobile.dyh5sdk.mobile.log.Log.i(TAG, "removeTransferInfo: remove null");
		return null;
	}

	/**
	 * 初始化一个内部界面
	 * 
	 * @param info
	 *            来源的传输数据对象
	 */
	public static void initCenterView(int previous, int next,
			TfzTransferInfo info, int itemType) {
		if (mHandleChanges == null) {
			return;
		}
		// The info is stored before the handler switches, so it is already in the map when the new
		// view is set up.
		initSoftInput();
		addTransferInfo(info);
		mHandleChanges.initCenterView(previous, next, itemType);
	}

	public static void toShowNextView(int innerViewId, TfzTransferInfo info) {
		if (mHandleChanges == null) {
			return;
		}
		initSoftInput();
		addTransferInfo(info);
		mHandleChanges.showNextInnerView(innerViewId);
	}
	
	/**
	 * 启动ControlCenterActivity显示一个内部界面
	 * 
	 * @param info
	 *            来源的传输数据对象
	 */
	public static void toShowView(Context ctx, int previous, int next,
			TfzTransferInfo info, int itemType) {
		// Unlike the other entry points, this runs without a handler: the info is stored first,
		// then ControlCenterActivity is started in a new task carrying previous, next and itemType
		// as extras.
		addTransferInfo(info);
		Intent it = new Intent();
		it.setClass(ctx, ControlCenterActivity.class);
		it.putExtra(TfzChangeCenterView.INTENT_CATEGORY, previous);
		it.putExtra(TfzChangeCenterView.INTENT_VIEW, next);
		// The item type travels under the literal key "itemType" rather than one of the constants
		// above, so the receiving activity must read that key.
		it.putExtra("itemType", itemType);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(it);
	}

	/**
	 * 返回上一个内部界面
	 * 
	 * @param context
	 *            当前界面的Context
	 */
	public static void back(Context context) {
		if (mHandleChanges == null) {
			return;
		}
		initSoftInput();
		// Back is ignored when there is no handler. Otherwise the keyboard is hidden first, and
		// then the handler shows the previous view.
		mHandleChanges.showBackView();
	}

	public static void initShowView(int innerViewId){
		if (mHandleChanges == null) {
			return;
		}
		// Unlike the other navigation calls, this neither hides the keyboard nor stores any
		// transfer info.
		mHandleChanges.initView(innerViewId, -1);
	}

}
