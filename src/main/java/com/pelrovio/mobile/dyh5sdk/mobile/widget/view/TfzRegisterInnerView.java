/*
 * Builds the registration screen inside the shared pay frame layout and routes every button to one
 * click handler. Registration runs off the main thread in RegisterTask. onClick checks its cases
 * in a fixed order, then starts RegisterTask with the typed credentials, or with nulls for quick
 * registration. doInBackground reduces each outcome to one integer code. onPostExecute forwards
 * that code to the game's register listener and shows a matching toast; on success it closes the
 * dialogs and passes the credentials to TfzControlCenter.registerSuccess.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.AgreementActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.FastRegResult;
import com.pelrovio.mobile.dyh5sdk.statistics.util.ToastUtils;
import com.pelrovio.mobile.h5sdk.R;

/**
 * 账号注册(内部界面100): 输入账号密码注册, 或一键注册由服务器生成账号; 注册成功后自动登录
 */
public class TfzRegisterInnerView extends TfzFrameInnerView implements View.OnClickListener {
	/**
	 * Kept as an Activity because starting AgreementActivity and showing toasts both need it.
	 */
	private Activity mActivity;
	private EditText mAccount;
	private EditText mPassword;
	private CheckBox mIsAgree;
	private CheckBox mShowPassword;

	public TfzRegisterInnerView(Activity context) {
		super(context);
		mActivity = context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The scroll view's existing children are removed, so only the quick-register layout shows
		// inside the frame.
		View frameView = inflater.inflate(R.layout.tfz_pay_frame, null);
		ScrollView scrollView = (ScrollView) frameView.findViewById(R.id.tfz_frame_scroll);
		scrollView.removeAllViews();
		scrollView.addView(inflater.inflate(R.layout.tfz_account_register_quick, null));
		return frameView;
	}

	@Override
	protected void initVariable() {
		// These base-class flags are cleared. The title bar used is the one looked up inside the
		// inflated layout in initChildView.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		TextView titleLeftButton = (TextView) view.findViewById(R.id.tfz_title_bar_button_left);
		titleLeftButton.setText(R.string.tfz_topbar_ret);
		titleLeftButton.setOnClickListener(this);
		((TextView) view.findViewById(R.id.tfz_title_bar_title)).setText("注册");
		mAccount = (EditText) view.findViewById(R.id.tfz_account_register_account);
		mPassword = (EditText) view.findViewById(R.id.tfz_account_register_password);
		mIsAgree = (CheckBox) view.findViewById(R.id.tfz_account_register_is_agree);
		mIsAgree.setOnClickListener(this);
		mShowPassword = (CheckBox) view.findViewById(R.id.tfz_account_register_show_password);
		mShowPassword.setOnClickListener(this);
		view.findViewById(R.id.tfz_account_register_quick).setOnClickListener(this);
		view.findViewById(R.id.tfz_register_button).setOnClickListener(this);
		view.findViewById(R.id.tfz_register_login_button).setOnClickListener(this);
	}

	@Override
	protected void resume(boolean force, int reason) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both fields are read and trimmed on every click, even in branches that ignore them.
		// Surrounding spaces never count toward the length checks.
		String name = mAccount.getText().toString().trim();
		String pwd = mPassword.getText().toString().trim();
		if (id == R.id.tfz_account_register_is_agree) {
			// 勾选时打开用户协议
			if (mIsAgree.isChecked()) {
				mActivity.startActivity(new Intent(mActivity, AgreementActivity.class));
			}
		} else if (id == R.id.tfz_account_register_show_password) {
			// Toggling swaps the transformation between plain text and masked dots without
			// touching the text itself.
			mPassword.setTransformationMethod(mShowPassword.isChecked() ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
		} else if (id == R.id.tfz_register_login_button || id == R.id.tfz_title_bar_button_left) {
			TfzChangeCenterView.back(getContext());
		} else if (!mIsAgree.isChecked()) {
			ToastUtils.toastShow(mActivity, "请先阅读并同意用户协议");
		} else if (id == R.id.tfz_account_register_quick) {
			new RegisterTask(null, null).execute();
		} else if (name.length() < 4) {
			ToastUtils.toastShow(mActivity, "账号应为4\u201320个数字，字母或下划线");
		} else if (pwd.length() < 6) {
			ToastUtils.toastShow(mActivity, "密码长度错误");
		} else {
			new RegisterTask(name, pwd).execute();
		}
	}

	/** 注册线程: 账号为null时一键注册(服务器生成账号) */
	private class RegisterTask extends AsyncTask<Void, Void, Integer> {
		private String mName;
		private String mPwd;

		RegisterTask(String name, String pwd) {
			mName = name;
			mPwd = pwd;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// A non-null name means typed credentials, and the code from startRegister is returned
			// unchanged.
			if (mName != null) {
				return TfzLoginControl.getInstance().startRegister(mActivity, mName, mPwd);
			}
			FastRegResult result = TfzLoginControl.getInstance().getRandomAccount(mActivity);
			// A null result, or any ret other than 1, maps to -93, which onPostExecute shows as a
			// generic failure.
			if (result == null || result.getRet() != 1) {
				return -93;
			}
			// The generated credentials are stored in the task so onPostExecute can display them
			// and log in with them.
			mName = result.getUname();
			mPwd = result.getPwd();
			return -92;
		}

		@Override
		protected void onPostExecute(Integer code) {
			// 注册结果交给游戏通过 tfzSetRegisterListener 设置的回调
			if (TfzCallBackListener.mRegisterListener != null) {
				// The raw code reaches the listener before any UI handling, for every outcome,
				// whenever a listener is set.
				TfzCallBackListener.mRegisterListener.sendEmptyMessage(code);
			}
			// -92 is the success code for both paths; typed registration lands here only if
			// startRegister returned -92.
			if (code == -92) {
				// The fields are filled so the user sees the account, including a server-generated
				// one.
				mAccount.setText(mName);
				mPassword.setText(mPwd);
				ToastUtils.toastShow(mActivity, "注册成功");
				// Open dialogs are cleared before registerSuccess takes over with the new
				// credentials.
				TfzLoginControl.clearAllDialog();
				TfzControlCenter.getInstance().registerSuccess(mActivity, mName, mPwd, true);
			} else if (code == -95) {
				ToastUtils.toastShow(mActivity, "账号已存在");
			} else if (code == -94) {
				ToastUtils.toastShow(mActivity, "该IP已被禁止注册");
			} else {
				ToastUtils.toastShow(mActivity, "注册失败");
			}
		}
	}
}
