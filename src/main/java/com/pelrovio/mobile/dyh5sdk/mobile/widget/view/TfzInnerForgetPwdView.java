/*
 * Runs a two-step password recovery screen inside the shared pay frame. The phone button sends the
 * typed account and phone number to request a verification code. The confirm button sends the
 * remembered account with the typed code for checking. Both paths go through toFindPwd, which
 * shows a progress dialog, runs the request on an AsyncTask and turns the integer result into a
 * toast in onPostExecute. A successful check registers this view as the reset screen's listener
 * and opens view 605 with the account. When that screen calls onChangePwdUsePhoneListener, this
 * view presses its own back button.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.custom.CustProgressDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.h5sdk.R;

/**
 * 忘记密码的view
 */
public class TfzInnerForgetPwdView extends TfzFrameInnerView implements View.OnClickListener,TfzListeners.OnChangePwdUsePhoneListener{
	private View mFrameView;
	
	private ScrollView mScrollView;
	private EditText mAccountEdit;//用户名（账号）输入框
	private EditText mPhoneEdit;//手机号输入框
	private EditText mCodeEdit;//验证码输入框
	private Button mConfirmBtn;//确认按钮
	private Button mPhoneBtn;
	private Dialog mProgressdialog = null;
	/**
	 * Blocks toFindPwd from starting a second request while one is running; it is cleared only in
	 * onPostExecute.
	 */
	private boolean isChanging = false;
	/**
	 * Set only when the phone button sends a code request, so the confirm step uses the account
	 * from the last code request, not the current text in the account box.
	 */
	private String userAccount;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	public TfzInnerForgetPwdView(Context context) {
		super(context);
	}
	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The form layout replaces whatever the frame layout put in its scroll view, so the form
		// scrolls inside the frame.
		mFrameView = inflater.inflate(R.layout.tfz_pay_frame, null);
		View view = inflater.inflate(R.layout.tfz_forgetpwd_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.tfz_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}
	@Override
	protected void initVariable() {
		isTitleVisible = false;	
		isScrollView = false;
	}
	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view
				.findViewById(R.id.tfz_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TfzChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(R.id.tfz_title_bar_title);
		mTitleTextView.setText("忘记密码");

		mAccountEdit = (EditText) view.findViewById(R.id.tfz_forgetpwd_account_edit);
		mPhoneEdit = (EditText) view.findViewById(R.id.tfz_forgetpwd_phone_edit);
		mCodeEdit  = (EditText) view.findViewById(R.id.tfz_forgetpwd_code_edit);
		mConfirmBtn = (Button) view.findViewById(R.id.tfz_forgetpwd_code_btn);
		mPhoneBtn = (Button) view.findViewById(R.id.tfz_forgetpwd_phone_btn);
		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}
	@Override
	protected void resume(boolean force, int reason) {
	}
	@Override
	public void onClick(View view) {
		// The confirm step (type 2) reads only the code box and takes the account from
		// userAccount. With no earlier code request, userAccount is empty and the user is told the
		// account is missing.
		if(view == mConfirmBtn){
			String code = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT)
						.show();
			}else if(TextUtils.isEmpty(userAccount)){
				Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT)
				.show();
			}else{
				toFindPwd(userAccount, code,2);
			}
		}
		// Request-code step (type 1).
		if(view == mPhoneBtn){
			String phone = mPhoneEdit.getText().toString().trim();
			String account = mAccountEdit.getText().toString().trim();
			if(TextUtils.isEmpty(account)){
				Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT)
				.show();
			}else if (TextUtils.isEmpty(phone)) {
				Toast.makeText(getContext(), "手机号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				toFindPwd(account, phone,1);
			}
		}
	}
	/**
	 * Type 1 requests a code and treats phoneOrCode as the phone number; any other type checks
	 * phoneOrCode as the code. For example, account "abc" with "1234" and type 2 calls
	 * startPasswordCodeCheck.
	 */
	private void toFindPwd(final String account, final String phoneOrCode, int type) {

		if (isChanging) {
			return;
		}
		isChanging = true;
		// This is recorded before the request runs, so it holds the account even when the request
		// later fails.
		userAccount = account;
		TfzControlCenter.getInstance().setContinue(true);
		mProgressdialog = new CustProgressDialog(getContext(),
				R.style.tfz_LoginDialog, "请稍等...");
		mProgressdialog.show();
		mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				if(type == 1){
					return TfzLoginControl.getInstance().startFindPasswordCode(
							getContext(), account, phoneOrCode);
				}else{
					return TfzLoginControl.getInstance().startPasswordCodeCheck(
							getContext(), account, phoneOrCode);
				}
			}

			@Override
			protected void onPostExecute(Integer result) {

				// The dialog is dismissed and the guard cleared before the result is handled, so
				// every result code, unknown ones included, leaves the form ready for another tap.
				CommonFunctionUtils.cancelDialog(mProgressdialog);
				isChanging = false;

				// Codes -16, -15, -17 and -14 each show their own message; any code not listed
				// falls to the generic failure toast.
				switch (result) {
				case -16: {
					Toast.makeText(getContext(), "账号没有绑定手机号码",
							Toast.LENGTH_SHORT).show();
					break;
				}
				case -15:
					Toast.makeText(getContext(), "每天只能发送3次手机验证码", Toast.LENGTH_SHORT).show();
					break;
				// Result 1 means success for both steps, but only the check step moves on to the
				// next view.
				case 1:
					if(type == 1){
						Toast.makeText(getContext(), "获取验证码成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getContext(), "验证成功", Toast.LENGTH_SHORT).show();
						TfzTransferInfo info = new TfzTransferInfo(605);
						info.addElement("account", account);
						// The listener is registered before switching views so the next view can
						// call back into this instance.
						TfzInnerResetPasswordView.setChangePwdUsePhoneListener(TfzInnerForgetPwdView.this);
						TfzChangeCenterView.toShowNextView(605,info);
						
					}
					break;
				case -17:
					Toast.makeText(getContext(), "输入的手机号码与绑定的手机号码不一致",
							Toast.LENGTH_SHORT).show();
					break;
				case -14:
					Toast.makeText(getContext(), "手机验证码输入错误", Toast.LENGTH_SHORT)
					.show();
					break;
				default:
					Toast.makeText(getContext(), "发送请求失败", Toast.LENGTH_SHORT)
							.show();
				}
				super.onPostExecute(result);
			
			}
			protected void onCancelled() {
				Log.i("oncancelled", "onCancelled");
				super.onCancelled();
			}
		};
		mAsyncTask.execute();
		
	
	}
	@Override
	protected void pause() {
		super.pause();
	}
	@Override
	public void onChangePwdUsePhoneListener() {
		// Goes back by simulating a tap on the title's back button, so it runs the same handler as
		// a manual tap.
		mTitleLeftButton.performClick();
	}
	
}
