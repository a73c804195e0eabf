/*
 * Builds the personal center home page with a switch-account button, a change-password row and a
 * bind-phone row, all read from the session in TfzBaseInfo.gSessionObj. A synchronized getInstance
 * keeps one shared instance. onCreateView only inflates the layout; the views are wired in
 * onActivityCreated. Switching account calls tfzLogout and, in its callback, tears down the
 * floating menu, sets isFromLogout and clears the saved login flag. It then hands the result code
 * to the login-process listener. A successful phone binding arrives through
 * onBindPhoneSucListener, which masks the new number and locks the bind row.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.base.Rfile;
import com.pelrovio.mobile.dyh5sdk.mobile.floatView.FloatMenuManager;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;
import com.pelrovio.mobile.h5sdk.R;

public class TfzPersonCenterFrgmentHomePage extends Fragment implements
		View.OnClickListener,TfzListeners.OnBindPhoneSucListener {
	private final String TAG="TfzPersonCenterFrgmentHomePage";
	private static TfzPersonCenterFrgmentHomePage mPersonCenterFrgmentHomePage;
	/**
	 * Static, so the listener set through setOnLogoutFinishListener is shared by all instances.
	 */
	private static TfzListeners.OnLogoutFinishListener mOnLogoutFinishListener;
	private TextView funtion_tv;
	private View rootView;
	private LinearLayout mChangePwdLayout;
	private LinearLayout mBindPhoneLayout;
	private TextView mbindPhoenStatus;
	private int isLogoutShow;
	private final int LOGOUT_SHOW = 1;
	/**
	 * flag that judge whether logout for change account
	 */
	public boolean isFromLogout = false;

	public static void setOnLogoutFinishListener(
			TfzListeners.OnLogoutFinishListener onLogoutFinishListener) {
		mOnLogoutFinishListener = onLogoutFinishListener;

	}

	public boolean getFromLogout() {
		return isFromLogout;
	}

	public void setFromLogout(boolean flag) {
		isFromLogout = flag;
	}

	/**
	 * Synchronized, so threads that race on the first call still get one instance.
	 */
	public synchronized static TfzPersonCenterFrgmentHomePage getInstance() {
		if (mPersonCenterFrgmentHomePage == null) {
			mPersonCenterFrgmentHomePage = new TfzPersonCenterFrgmentHomePage();
		}
		return mPersonCenterFrgmentHomePage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				Rfile.layout.tfz_personcenter_homepage_fragment, null);
		isLogoutShow = Util.getIntFromMateData(getActivity(),
				"TFZ_LOGOUT_SHOW");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Wiring happens here through getView(), which returns the view that onCreateView
		// returned.
		initView(getView());
	}

	private void initView(View rootView) {
		Button logout_Account = (Button) rootView
				.findViewById(R.id.tfz_logout_account);
		logout_Account
				.setText("切换账号");
		logout_Account.setTextSize(20);
		logout_Account.setTextColor(Color.WHITE);
		logout_Account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TfzPlatform.getInstance().tfzLogout(getActivity(),
						new TfzCallBackListener.OnCallbackListener() {

							@Override
							public void callback(int code) {
								TfzChangeCenterView
										.back(getActivity());
								getActivity().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// The float menu is destroyed and isFromLogout set before
										// the login-process listener is messaged, so code reacting
										// to that message sees getFromLogout() as true.
										FloatMenuManager.getInstance()
												.destroy();
										isFromLogout = true;
										// The next login shows the login dialog instead of the auto-login.
										ImageUtils.setSharePreferences(v.getContext(), "tfz_login", false);
										TfzCallBackListener.mOnLoginProcessListener
												.sendEmptyMessage(code);
									}
								});

							}
						});
			}
		});
		funtion_tv = (TextView) rootView.findViewById(R.id.bindphone_tv);
		mChangePwdLayout = (LinearLayout) rootView
				.findViewById(R.id.tfz_personal_center_changepwd_layout);
		mChangePwdLayout.setOnClickListener(this);
		mBindPhoneLayout = (LinearLayout) rootView
				.findViewById(R.id.tfz_personal_center_changebindphone_layout);
		mBindPhoneLayout.setOnClickListener(this);
		mbindPhoenStatus = (TextView) rootView
				.findViewById(R.id.tfz_personal_center_changebindphone_status);
		// A session flag of "1" means a phone is bound. The row is then made unclickable, so
		// onClick never sees it in that state.
		if (TfzBaseInfo.gSessionObj.getBindPhone().equals("1")) {
			mBindPhoneLayout.setClickable(false);
			StringBuilder sBuilder = new StringBuilder(
					TfzBaseInfo.gSessionObj.getPhone());
			// Masks characters 3 to 6. For example, 13812345678 becomes 138****5678.
			// StringBuilder.replace clamps an end past the length, but the phone needs at least 3
			// characters or this throws.
			sBuilder.replace(3, 7, "****");
			mbindPhoenStatus.setText(sBuilder.toString());

		} else {
			mbindPhoenStatus.setText("未绑定");
		}
	}

	@Override
	public void onClick(View v) {
		// Changing the password is only allowed with a bound phone; otherwise a toast asks the
		// user to bind one first.
		if (v==mChangePwdLayout) {
			if (TfzBaseInfo.gSessionObj.getBindPhone().equals("1")) {
				TfzChangeCenterView.toShowNextView(602, null);
			}else {
				Toast.makeText(getActivity(), "修改密码请先绑定手机", Toast.LENGTH_SHORT).show();
			}
		} else if(v==mBindPhoneLayout){
			TfzChangeCenterView.toShowNextView(603, null);
		}

	}

	@Override
	public void onBindPhoneSucListener() {
		// 绑定成功 1.修改界面绑定手机状态 2.改变绑定手机布局 单击无效
		mbindPhoenStatus.setText(new StringBuilder(TfzBaseInfo.gSessionObj.getPhone()).replace(3, 7, "****").toString());
		mBindPhoneLayout.setClickable(false);
	}
}
