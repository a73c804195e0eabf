/*
 * Registers an account by phone number in two network steps. Each step runs on a RegisterThread
 * and reports back through the callback Handler. The code button checks that the number has 11
 * characters and requests a verification code, and on success the returned session id is stored in
 * phpsessionid. The register button checks that the number, code and password are non-empty and
 * sends them with that session id, so without a successful code request the initial phpsessionid
 * is sent. Results are shown as toasts, and a successful registration goes back a page.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.sdk.net.NetworkCheck;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.CommenHttpResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.RegisterModel;
import com.pelrovio.mobile.dyh5sdk.statistics.util.ToastUtils;

/**
 * 新注册
 * 
 */
public class TfzRegisterByPhoneInnerView extends TfzFrameInnerView implements View.OnClickListener {
	private Activity mActivity;

	public TfzRegisterByPhoneInnerView(Activity context) {
		super(context);
		mActivity = context;

	}

	@Override
	public void onClick(View v) {
		// Every click checks connectivity first; without a network no request starts.
		if (!NetworkCheck.checkNetworkState(mActivity)) {
			return;
		}
		if (v == mVerificationCoedeButton) {
			// The code thread reads mPhoneNumber when it runs, so the value is stored here before
			// the check.
			mPhoneNumber = mInputNumber.getText().toString().trim();
			if (checkverificationcodeInput()) {
				new RegisterThread(getcode).start();
				
			}
		}
		else if (v == mRegisterButton)
		{
			if (checkregisterInput()) {
				new RegisterThread(register).start();

			}
			
		}

	}

	/**
	 * Reads and trims all three inputs into fields and stops at the first empty one with a toast;
	 * only emptiness is checked here, not the 11-character length.
	 */
	public boolean checkregisterInput() {
		
		mPhoneNumber = mInputNumber.getText().toString().trim();
		mVerificationCoede = mInputCode.getText().toString().trim();
		mPassword = mInputPassword.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNumber)) {
			ToastUtils.toastShow(mActivity, "手机号不能为空");
			return false;
		}
		if (TextUtils.isEmpty(mVerificationCoede)) {
			ToastUtils.toastShow(mActivity, "验证码不能为空");
			return false;
		}
		if (TextUtils.isEmpty(mPassword)) {
			ToastUtils.toastShow(mActivity, "密码不能为空");
			return false;
		}
		
		return true;
	}

	/**
	 * Rejects only an empty number or one whose trimmed length is not 11; digits are not checked,
	 * so "abcdefghijk" passes while the 10-character "1380013800" fails.
	 */
	public boolean checkverificationcodeInput() {

		mPhoneNumber = mInputNumber.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNumber)) {
			ToastUtils.toastShow(mActivity, "请填写手机号码");
			return false;
		}
		// 验证手机号
		else if (mPhoneNumber.length() != 11) {
			ToastUtils.toastShow(mActivity, "手机号码需为11位");
			return false;
		}

		return true;
	}

	private EditText mInputNumber;
	private EditText mInputCode;
	private EditText mInputPassword;

	private Button mVerificationCoedeButton;
	private Button mRegisterButton;

	// 输入框输入控制判断
	private String mPhoneNumber = "";
	private String mVerificationCoede = "";
	private String mPassword = "";
	/**
	 * Session id from the last successful code request, written on the worker thread and sent with
	 * the registration.
	 */
	private String phpsessionid = "";

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The pay frame's ScrollView is emptied and given the phone-register layout, so the
		// returned frame shows this form.
		mFrameView = (ViewGroup) inflater.inflate(com.pelrovio.mobile.h5sdk.R.layout.tfz_pay_frame, null); // pay_frame
		View v = inflater.inflate(com.pelrovio.mobile.h5sdk.R.layout.tfz_account_register_phone, null);
		mScrollView = (ScrollView) mFrameView.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(v);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	private TextView mTitleLeftButton;
	private ScrollView mScrollView;
	private ViewGroup mFrameView;

	@Override
	protected void initChildView(View view) {
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		mTitleLeftButton = (TextView) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_title_bar_button_left);
		mTitleLeftButton.setText(com.pelrovio.mobile.h5sdk.R.string.tfz_topbar_ret);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TfzChangeCenterView.back(getContext());
			}
		});

		TextView titlebar = (TextView) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_title_bar_title);
		titlebar.setText("注册");

		mInputNumber = (EditText) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_register_phone_input_number);
		mInputCode = (EditText) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_register_phone_input_code);
		mInputPassword = (EditText) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_register_phone_input_password);

		mVerificationCoedeButton = (Button) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_register_phone_verification_code);
		mVerificationCoedeButton.setOnClickListener(this);
		mRegisterButton = (Button) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_register_phone_submit_regitser);
		mRegisterButton.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean force, int reason) {

	}

	@Override
	protected void pause() {
		super.pause();
	}

	/**
	 * Runs one request off the UI thread, chosen by mType (getcode or register), and posts the
	 * result object to callback as msg.obj.
	 */
	class RegisterThread extends Thread {

		private int mType;

		RegisterThread(int regtype) {
			mType = regtype;
		}

		@Override
		public void run() {
			Message msg = callback.obtainMessage();
			if (mType == getcode) {
				CommenHttpResult ret = TfzLoginControl.getInstance().getregistervericationcode(mActivity, mPhoneNumber);
				// Only a result with ret 1 updates the session id; a failed request leaves the
				// previous one in place.
				if(ret != null && ret.getRet()==1)
				{
					phpsessionid = ret.getSessionid();
				}
				msg.obj = ret;
			} else if (mType == register) {
				// Code and password are read again when the thread runs, which overwrites what
				// checkregisterInput stored.
				mVerificationCoede =mInputCode.getText().toString().trim();
				mPassword=mInputPassword.getText().toString().trim();
				msg.obj = TfzLoginControl.getInstance().startphoneregister(mActivity, mPhoneNumber, mPassword, mVerificationCoede,phpsessionid);
			}
			// Sent even when the request returned null; handleMessage then matches neither type
			// and does nothing.
			callback.sendMessage(msg);
		}
	}

	// 处理请求结果
	Handler callback = new Handler() {
		// Tells the two results apart by class: CommenHttpResult comes from the code request and
		// RegisterModel from registration. ret 1 means success, and any other value shows the
		// server's message.
		@Override
		public void handleMessage(Message msg) {
			Object obj = msg.obj;
			if (obj instanceof CommenHttpResult) {
				CommenHttpResult ret = (CommenHttpResult) obj;
				if (ret.getRet() == 1) {
					ToastUtils.toastShow(mActivity, "发送验证码成功");
				} else {
					ToastUtils.toastShow(mActivity, ret.getMsg());
				}
			} else if (obj instanceof RegisterModel) {
				RegisterModel ret = (RegisterModel) obj;
				if (ret.getRet() == 1) {
					ToastUtils.toastShow(mActivity, "注册成功");
					// Only a successful registration leaves this page.
					TfzChangeCenterView.back(getContext());
				} else {
					ToastUtils.toastShow(mActivity, ret.getMsg());
				}

			}
		}
	};

	/**
	 * Request type codes passed to RegisterThread and compared in its run method.
	 */
	private final int getcode = 1;
	private final int register = 2;
}
