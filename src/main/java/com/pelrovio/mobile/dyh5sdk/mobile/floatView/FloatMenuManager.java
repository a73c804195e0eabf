/*
 * Singleton that owns one floating button view added to an Activity's decor view and routes taps
 * on it and its menu items to SDK screens. startFloatView must run first: it inflates the layout,
 * wires all seven ids to onClick and attaches the view. destroy detaches it. The customer-service
 * item hides the button while a background fetch of the feedback address runs, and
 * showFloatingView brings the button back.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.floatView;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.Constants;
import com.pelrovio.mobile.dyh5sdk.mobile.web.CServiceWebDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerBBSMenuView;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.BBSUrl;
import com.pelrovio.mobile.h5sdk.R;

/**
 * 登录成功后显示在游戏界面左侧的悬浮按钮, 点击展开菜单: 论坛、消息、礼包、客服、个人中心、隐藏
 */
public class FloatMenuManager implements View.OnClickListener {
	private static FloatMenuManager instance;
	private Activity mActivity;
	private View mFloatView;
	private View mMenu;

	public static FloatMenuManager getInstance() {
		if (instance == null) {
			instance = new FloatMenuManager();
		}
		return instance;
	}

	public void startFloatView(Activity activity) {
		// Removes any earlier button first, so a second call, even for another Activity, never
		// leaves two buttons on screen.
		destroy();
		mActivity = activity;
		mFloatView = LayoutInflater.from(activity).inflate(R.layout.tfz_float_menu, null);
		mMenu = mFloatView.findViewById(R.id.tfz_rg_float_radiogroup);
		int[] ids = { R.id.img_floatwindows, R.id.tfz_rbtn_float_homepage, R.id.tfz_rbtn_float_msg,
				R.id.tfz_rbtn_float_gift, R.id.tfz_rbtn_float_suggest, R.id.tfz_floatPersoncenter, R.id.tfz_floatClose };
		for (int id : ids) {
			mFloatView.findViewById(id).setOnClickListener(this);
		}
		((ViewGroup) activity.getWindow().getDecorView()).addView(mFloatView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	/** 客服页面关闭后重新显示 */
	public void showFloatingView() {
		if (mFloatView != null) {
			mFloatView.setVisibility(View.VISIBLE);
		}
	}

	public void destroy() {
		if (mFloatView != null && mFloatView.getParent() != null) {
			((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
		}
		// Cleared even when the view had no parent, so showFloatingView does nothing until
		// startFloatView runs again. mActivity and mMenu are kept.
		mFloatView = null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_floatwindows) {
			// The round button only toggles the menu and returns. Every other item first collapses
			// the menu and then acts.
			mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return;
		}
		mMenu.setVisibility(View.GONE);
		if (id == R.id.tfz_rbtn_float_homepage) {
			TfzControlCenter.getInstance().enterAppBBS(mActivity);
		} else if (id == R.id.tfz_rbtn_float_msg) {
			TfzChangeCenterView.toShowView(mActivity, -1, 600, null, Constants.FRAGMENT_MSG);
		} else if (id == R.id.tfz_rbtn_float_gift) {
			TfzChangeCenterView.toShowView(mActivity, -1, 600, null, Constants.FRAGMENT_GIFT);
		} else if (id == R.id.tfz_rbtn_float_suggest) {
			showCustomerService();
		} else if (id == R.id.tfz_floatPersoncenter) {
			TfzControlCenter.getInstance().enterPersonalCenter(mActivity);
		} else if (id == R.id.tfz_floatClose) {
			// Closing removes the button, which comes back only through startFloatView.
			destroy();
		}
	}

	/** 客服: 问题反馈页面(取不到地址时用默认论坛地址), 显示期间隐藏悬浮按钮 */
	private void showCustomerService() {
		// Copied into a final local so the dialog opens on the Activity of this tap, even if
		// startFloatView switches mActivity while the fetch runs.
		final Activity activity = mActivity;
		mFloatView.setVisibility(View.GONE);
		new AsyncTask<Void, Void, BBSUrl>() {
			@Override
			protected BBSUrl doInBackground(Void... params) {
				return TfzLoginControl.getInstance().getBBSAdress(TfzBaseInfo.gAppId);
			}

			@Override
			protected void onPostExecute(BBSUrl result) {
				// Runs on the main thread. A null result falls back to
				// TfzInnerBBSMenuView.DEFAULT_BBS_URL, and the button stays hidden until
				// showFloatingView is called.
				new CServiceWebDialog(activity, result != null ? result.getFeedback_url()
						: TfzInnerBBSMenuView.DEFAULT_BBS_URL).show();
			}
		}.execute();
	}
}
