/*
 * Builds the TfzFrameInnerView subclass that matches an inner view id and stamps it with the
 * current screen orientation from TfzChangeCenterView.isPortrait.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import android.app.Activity;

import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerBBSMenuView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerBindingPhone;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerChangePwdView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerForgetPwdView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerFragementPayCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerPayPassView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerPersonalCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerResetPasswordView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzInnerWebView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzRegisterByPhoneInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.view.TfzRegisterInnerView;

public class TfzCreateInnerView {
	private static final String TAG = "TfzCreateInnerView";

	public static TfzFrameInnerView createInnerView(Activity activity,
			int innerViewId, int itemType) {
		// An id not listed in the switch leaves this null. Null is then returned without any
		// orientation being set, so callers must check the result.
		TfzFrameInnerView innerView = null;
		// Ids used are 100, 101, 200, 600 to 605, 9001 and 9070. Only 600 receives itemType.
		switch (innerViewId) {
		case 100://注册
			innerView = new TfzRegisterInnerView(activity);
			break;
		case 101:
			innerView = new TfzRegisterByPhoneInnerView(activity);
			break;
		case 200:
			innerView = new TfzInnerBBSMenuView(activity);
			break;
		case 9001:
			innerView = new TfzInnerFragementPayCenterView(activity);
			break;
			case 9070:
				innerView = new TfzInnerPayPassView(activity);
				break;
		
		case 600:
			innerView = new TfzInnerPersonalCenterView(activity, itemType);
			break;
		case 601:
			innerView = new TfzInnerWebView(activity);
			break;
		case 602:
			innerView = new TfzInnerChangePwdView(activity);
			break;
		case 603:
			innerView = new TfzInnerBindingPhone(activity);
			break;
		case 604:
			innerView = new TfzInnerForgetPwdView(activity);
			break;
		case 605:
			innerView = new TfzInnerResetPasswordView(activity);
			break;
		}
		// Orientation is read once, at creation. While no handler is registered in
		// TfzChangeCenterView, isPortrait reports true, so every view created during that time is
		// marked portrait.
		if (innerView != null) {
			// 初始化innerView的横竖屏变量
			innerView.setIsPortrait(TfzChangeCenterView.isPortrait());
		}
		return innerView;
	}
}
