/*
 * Resets an account's password from two input fields that must be non-empty and equal after
 * trimming. The account comes from the transfer info read in resume, so resume must run before a
 * submit. TfzLoginControl.startFindPassword runs on an AsyncTask, and its integer result picks a
 * toast. On result 1 the account and an MD5 of the new password are saved to shared preferences,
 * the view navigates back and the static listener is told. isChanging drops extra taps while a
 * request is running.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.h5sdk.R;

public class TfzInnerResetPasswordView extends TfzFrameInnerView implements OnClickListener {
	private Dialog progressdialog = null;
	private EditText editTextPwd;
	private EditText editTextPwdConferm;
	private Button mBtnSubmit;
	/**
	 * Set in resume and read in onClick for its "account" value.
	 */
	TfzTransferInfo info;
	private Activity mActivity;
	/**
	 * True from the start of toFindPwd until onPostExecute runs.
	 */
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private View mFrameView;
	private TextView mTitleLeftButton;
	private ScrollView mScrollView;
	private TextView mTitleTextView;
	/**
	 * Static, so it is shared by every instance. It must be set before a reset succeeds, because
	 * the success branch calls it directly.
	 */
	private static TfzListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;

	public TfzInnerResetPasswordView(Activity context) {
		super(context);
		mActivity = context;
	}

	public static void setChangePwdUsePhoneListener(TfzListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener) {
		mOnChangePwdUsePhoneListener = onChangePwdUsePhoneListener;
	}

	@Override protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(R.layout.tfz_pay_frame, null);
		View baseView = inflater.inflate(R.layout.tfz_set_password, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.tfz_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(baseView);
		return mFrameView;
	}

	@Override protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override protected void initChildView(View baseView) {
		mTitleLeftButton = (TextView) baseView.findViewById(R.id.tfz_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Only navigates back; the Activity is left running.
				TfzChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) baseView.findViewById(R.id.tfz_title_bar_title);
		mTitleTextView.setText("重置密码");

		editTextPwd = (EditText) baseView.findViewById(R.id.tfz_set_password_old);
		editTextPwdConferm = (EditText) baseView.findViewById(R.id.tfz_set_password_new);
		mBtnSubmit = (Button) baseView.findViewById(R.id.tfz_set_password_confirm);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override protected void resume(boolean force, int reason) {
		// Reads the transfer info stored under key 605 each time the view resumes.
		info = TfzChangeCenterView.getTransferInfo(605);
	}


	@Override public void onClick(final View v) {
		if (v == mBtnSubmit) {
			// Both inputs are trimmed, so a whitespace-only entry counts as empty, and "  abc "
			// matches "abc".
			String editPassword =  editTextPwd.getText().toString().trim();
			String editPasswordConferm = editTextPwdConferm.getText().toString().trim();
			if (TextUtils.isEmpty(editPassword)) {
				Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(editPasswordConferm)) {
				Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else if (!editPassword.equals(editPasswordConferm)) {
				Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the new password is sent; the account comes from the transfer info rather than
			// any field on this screen.
			toFindPwd((String) info.getValueByKey("account"), editPassword);
		}
	}

	private void toFindPwd(final String user, final String pwd) {
		// A tap while a request is still running returns here without showing a second dialog.
		if (isChanging) return;
		isChanging = true;
		TfzControlCenter.getInstance().setContinue(true);
		progressdialog = new CustProgressDialog(getContext(), R.style.tfz_LoginDialog, "请稍等...");
		progressdialog.show();
		mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
			// Runs off the UI thread; onPostExecute then runs on the UI thread, so the toasts and
			// navigation there are allowed.
			@Override protected Integer doInBackground(Void... params) {
				return TfzLoginControl.getInstance().startFindPassword(getContext(), user, pwd);
			}

			@Override protected void onPostExecute(Integer result) {
				// The dialog is dismissed and the guard cleared before the result is checked, so
				// every outcome allows another try.
				CommonFunctionUtils.cancelDialog(progressdialog);
				isChanging = false;
				switch (result.intValue()) {
					case 1:
						Toast.makeText(getContext(),
									  "重置成功",
									  Toast.LENGTH_SHORT).show();
						// 保存的密码属于重置的账号, 账号一并保存
						ImageUtils.setSharePreferences(mActivity,
								  "tfz_account", user);
						// The password is stored as its MD5 string, not as typed.
						ImageUtils.setSharePreferences(mActivity,
								  "tfz_password", MD5.getMD5String(pwd));
						TfzChangeCenterView.back(getContext());
						mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
						break;
					case -15:
						Toast.makeText(getContext(),
									  "每天只能发送3次手机验证码",
									  Toast.LENGTH_SHORT).show();
						break;
					case -16 :
						Toast.makeText(getContext(),
								"账号没有绑定手机号码",
								Toast.LENGTH_SHORT).show();
						break;
					case -17 :
						Toast.makeText(getContext(),
								"输入的手机号码与绑定的手机号码不一致",
								Toast.LENGTH_SHORT).show();
						break;
					case -14:
						Toast.makeText(getContext(),
									  "手机验证码输入错误",
									  Toast.LENGTH_SHORT).show();
						break;
					// Any code not listed, such as 0 or -1, gets the generic failure toast.
					default:
						Toast.makeText(getContext(),
									  "发送请求失败",
									  Toast.LENGTH_SHORT).show();
						break;
				}
				super.onPostExecute(result);
			}
			// Cancellation only logs: isChanging stays true and the dialog is not dismissed here.
			@Override protected void onCancelled() {
				Log.i("oncancelled", "onCancelled");
				super.onCancelled();
			}
		};
		mAsyncTask.execute();
	}

	@Override protected void pause() {
		super.pause();
	}

}
