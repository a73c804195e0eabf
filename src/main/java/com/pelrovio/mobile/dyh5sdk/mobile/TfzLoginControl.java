/*
 * Runs account operations against LoginService and SystemService: login on a worker thread or
 * blocking, logout, password change and recovery, phone binding, registration, random accounts,
 * device info upload and forum address lookup. A lazily created instance owns the two services,
 * while the dialogs, login listener and result Handler are static and shared. Most network calls
 * first run init, which fetches a private key and builds a device UDID. A successful login stores
 * the session in TfzBaseInfo.gSessionObj, whose session id the binding, password and upload calls
 * then send.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.base.NetReturnCode;
import com.pelrovio.mobile.dyh5sdk.mobile.base.PhoneBaseInfoHelper;
import com.pelrovio.mobile.dyh5sdk.mobile.dialog.TfzForgetPasswordDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.dialog.TfzLoginDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.floatView.FloatMenuManager;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.context.ApplicationContext;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.BBSUrl;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.CommenHttpResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.EncryptType;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.FastRegResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginReturn;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.RegisterModel;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.LoginService;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;

import java.util.HashMap;
import java.util.List;

public class TfzLoginControl {
	private static final String TAG = "TfzLoginControl";
	private static SystemService mSystemService;
	/**
	 * Both services are assigned by the private constructor, so the instance methods need
	 * getInstance to have run at least once.
	 */
	private static LoginService mLoginService;
	private static TfzLoginControl mLoginControl;
	/**
	 * Holds the most recently built login dialog; each createLoginDialog replaces it and
	 * clearAllDialog dismisses and nulls it.
	 */
	private static TfzLoginDialog mLoginDialog;
	private static TfzForgetPasswordDialog mForgetPasswordDialog;
	/**
	 * Called on the login worker thread for startLoginThread and on the caller's thread for
	 * startAutoLogin.
	 */
	private static TfzListeners.OnLoginSendListener	 mOnLoginSendListener;
	/**
	 * When set, LoginThread sends its NetReturnCode result here and skips TfzCallBackListener's
	 * login process listener.
	 */
	private static Handler mHandler;
	public static void setOnLoginSendListener(TfzListeners.OnLoginSendListener onLoginSendListener) {
		mOnLoginSendListener = onLoginSendListener;
	}
	/**
	 * Builds a dialog with empty account and password and forget enabled only when none exists;
	 * otherwise it returns the current one with whatever text it was built with.
	 */
	public static TfzLoginDialog getmLoginDialog(Context context){
		if (mLoginDialog==null){
			createLoginDialog(context,"","",true);
		}
		return mLoginDialog;
	}
	public static TfzForgetPasswordDialog getmForgetPasswordDialog(Context context){
		// createForgetPasswordDialog first dismisses both tracked dialogs, so calling this also
		// drops the login dialog.
		if (mForgetPasswordDialog==null){
			createForgetPasswordDialog(context);
		}
		return mForgetPasswordDialog;
	}
	
	public static TfzLoginControl getInstance() {
		if (mLoginControl == null)
			mLoginControl = new TfzLoginControl();
		return mLoginControl;
	}

	private TfzLoginControl() {
		mSystemService = new SystemService();
		mLoginService = new LoginService();
	}
	public static Handler getmHandler() {
		return mHandler;
	}

	public static void setmHandler(Handler mHandler) {
		TfzLoginControl.mHandler = mHandler;
	}
	/*Thread--登录*/
	public void startLoginThread(final Context ctx, final String account,
			final String pwd, final boolean isEncrypt) {
		// Returns at once; the result arrives later through mHandler or the login process
		// listener. A true isEncrypt sends the password with EncryptType.no and false with md5.
		new LoginThread(ctx, account, pwd, isEncrypt).start();
	}
	/**
	 * Prefers the account and password saved by the last successful login. Only when either is
	 * empty does it take the last element of lastLoginList, and with neither it returns a blank
	 * LoginInfo. Example: a saved account with an empty password and a three-entry list yields the
	 * third entry.
	 */
	public static LoginInfo getLastLoginInfo(Context context,List<LoginInfo> lastLoginList) {

		LoginInfo loginInfo  = new LoginInfo();

		String lastAccount = ImageUtils.getStringKeyForValue(context,"tfz_account");
		String lastPassword = ImageUtils.getStringKeyForValue(context,"tfz_password");
		// 优先使用最近一次保存的账号密码
		if (!TextUtils.isEmpty(lastAccount) && !TextUtils.isEmpty(lastPassword)) {
			loginInfo.setU(lastAccount);
			loginInfo.setP(lastPassword);
		} else if(lastLoginList!=null && lastLoginList.size() > 0) {// store最后一组
			loginInfo = lastLoginList.get(lastLoginList.size() -1);
			Log.d("TfzLoginControl", "u:" + loginInfo.getU() + ", ");
		}
		return loginInfo;
	}
	public static TfzLoginDialog createLoginDialog(Context context,String accountText,String passwordText,boolean isEnableForget) {
		mLoginDialog = new TfzLoginDialog(context);
		// The context must be an Activity because of this cast.
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// In landscape the dialog is as wide as the screen height, so a 1920x1080 display gives a
		// 1080-wide dialog; in portrait it fills the parent.
		if(width > height){
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(rl);
		}else{
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(rl);
		}
		mLoginDialog.setAccountText(accountText);
		mLoginDialog.setPasswordText(passwordText);
		mLoginDialog.setIsInput(isEnableForget);
		return mLoginDialog;
	}
	public static TfzLoginDialog createLoginDialog(Context context,final List<LoginInfo> lastLoginList,boolean isEnableForget) {
		mLoginDialog = new TfzLoginDialog(context);
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Fills the account and password fields from the saved login or the last list entry.
		LoginInfo loginInfo=getLastLoginInfo(context,lastLoginList);
		if(width > height){
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(rl);
		}else{
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mLoginDialog.setViewSize(rl);
		}
		mLoginDialog.setAccountText(loginInfo.getU());
		mLoginDialog.setPasswordText(loginInfo.getP());
		mLoginDialog.setIsInput(isEnableForget);
		// Passes the list through TfzLoginDialog's static setList, so it is not tied to this
		// dialog instance.
		TfzLoginDialog.setList(lastLoginList);
		return mLoginDialog;
	}
	public static TfzForgetPasswordDialog createForgetPasswordDialog(Context context) {
		//先清除已有的dialog
		clearAllDialog();
		mForgetPasswordDialog = new TfzForgetPasswordDialog(context);
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		if(width > height){
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(height, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mForgetPasswordDialog.setViewSize(ll);
		}else{
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mForgetPasswordDialog.setViewSize(ll);
		}
		return mForgetPasswordDialog;
	}
	/** 登录成功，启动悬浮窗口 */
	private void startFloatViewService(final Activity context) {
		// Posts to the UI thread because the login paths call this from a worker thread or the
		// caller's thread.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				FloatMenuManager.getInstance().startFloatView(context);
			}
		});
	}
	/** 登录请求线程 */
	public class LoginThread extends Thread {
		/**
		 * Worker thread that performs one login and reports its result; isInput carries the
		 * isEncrypt flag.
		 */
		private String mAccount;
		private String mPassword;
		private boolean isInput;
		private Context mContext;

		public LoginThread(Context ctx, String account, String password, boolean isEncrypt) {
			mAccount = account;
			mPassword = password;
			isInput = isEncrypt;
			mContext = ctx;
		}

		/**
		 * init runs inside the try, so a failed key fetch leaves loginReturn null and the result
		 * falls to the network error code.
		 */
		@Override
		public void run() {
			LoginReturn loginReturn = null;
			try {
				init(mContext);
				loginReturn = mLoginService.login(mAccount, mPassword, isInput ? EncryptType.no:EncryptType.md5,TfzBaseInfo.gAppId);
			} catch (Exception e) {
				Log.d(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();
			}
			Log.d("activity", "status:" + loginReturn);
			int processCode = NetReturnCode.NET_RETURN_NET_ERROR;
			if (loginReturn != null) {
				if (loginReturn.getRet() == 1) {
					processCode = NetReturnCode.LOGIN_SUCCESS;
					// The saved session supplies the session id to the binding, password change
					// and upload calls.
					TfzBaseInfo.gSessionObj = loginReturn;

					/* 登录成功，则保存账号与密码的MD5 (32位的已是MD5，按login的type=2原样保存) */
					ImageUtils.setSharePreferences(mContext,
							"tfz_account", mAccount);
					// A 32-character password is taken as already an MD5 digest and stored as is;
					// any other length is hashed first, so "abc12345" is stored as its
					// 32-character MD5.
					ImageUtils.setSharePreferences(mContext,
							"tfz_password", mPassword.length() == 32 ? mPassword : MD5.getMD5String(mPassword));
					// The tfz_login flag is set only on this path, not by startAutoLogin.
					ImageUtils.setSharePreferences(mContext, "tfz_login", true);
					if (mOnLoginSendListener != null) {
						mOnLoginSendListener.onLoginSendListenr();
					}
					/* 登录成功，则显示悬浮窗口 */
					startFloatViewService((Activity) mContext);
				} else {
					// Maps server error -5 to a parameter error and -2 to a format error; every
					// other failure counts as a network error.
					if(loginReturn.getError() == -5)
						processCode = NetReturnCode.LOGIN_ERROR_PARAM;
					else if(loginReturn.getError() == -2)
						processCode = NetReturnCode.LOGIN_ERROR_FORMAT;
					else
						processCode = NetReturnCode.NET_RETURN_NET_ERROR;
				}
			}

			// Maps to the login process listener's codes: success 0, network error -3, parameter
			// error -4; a format error or any other code stays -100.
			int handleCode = -100;
			if(processCode == NetReturnCode.LOGIN_SUCCESS)
				handleCode = 0;
			else if(processCode == NetReturnCode.NET_RETURN_NET_ERROR)
				handleCode = -3;
            else if(processCode == NetReturnCode.LOGIN_ERROR_PARAM)
                handleCode = -4;
          
 
			// Only one receiver is told: the Handler if one is set, otherwise the login process
			// listener.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(processCode);
			} else {
				if(TfzCallBackListener.mOnLoginProcessListener != null)
					TfzCallBackListener.mOnLoginProcessListener.sendEmptyMessage(handleCode);
			}
		}

	}
	
	/** 自动登录 */
	public int startAutoLogin(final Context ctx, final String account,
			final String pwd, final boolean isEncrypt) {
		// Blocks on the caller's thread until the login call returns. Returns 0 on success, -4 on
		// a parameter error and -100 otherwise, including network and format errors, and it never
		// posts to mHandler.
		int code = -100;
		LoginReturn loginReturn = null;

		try {
			init(ctx);
			loginReturn = mLoginService.login(account,
					pwd, isEncrypt ? EncryptType.no:EncryptType.md5,TfzBaseInfo.gAppId);
		} catch (Exception e) {
			Log.d(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "status:" + loginReturn);
		int processCode = NetReturnCode.NET_RETURN_NET_ERROR;
		if (loginReturn != null) {
			if (loginReturn.getRet() == 1) {
				processCode = NetReturnCode.LOGIN_SUCCESS;
				TfzBaseInfo.gSessionObj = loginReturn;

				/* 登录成功，则保存账号与密码的MD5 (32位的已是MD5，按login的type=2原样保存) */
				ImageUtils.setSharePreferences(ctx, "tfz_account",
						account);
				ImageUtils.setSharePreferences(ctx, "tfz_password",
						pwd.length() == 32 ? pwd : MD5.getMD5String(pwd));

				if (mOnLoginSendListener != null) {
					mOnLoginSendListener.onLoginSendListenr();
				}

				startFloatViewService((Activity) ctx);

			} else {
				if(loginReturn.getError() == -5)
					processCode = NetReturnCode.LOGIN_ERROR_PARAM;
				else if(loginReturn.getError() == -2)
					processCode = NetReturnCode.LOGIN_ERROR_FORMAT;
				else
					processCode = NetReturnCode.NET_RETURN_NET_ERROR;
			}
		}

		if(processCode == NetReturnCode.LOGIN_SUCCESS)
			code = 0;
        else if(processCode == NetReturnCode.LOGIN_ERROR_PARAM)
            code = -4;

		return code;
	}

	/** 获取绑定验证码 */
	public int startGetBindingCode(final Context ctx, final String phonenum) {
		// Sends the saved account and the login session id. If gSessionObj is null the resulting
		// exception is caught and -1 is returned, as on any failure.
		int status = -1;

		try {
			status = mLoginService.bindPhoneCode(ImageUtils.getStringKeyForValue(ctx, "tfz_account"), TfzBaseInfo.gAppId, phonenum, TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;
	}

	/** 获取找回密码验证码 */
	public int startFindPasswordCode(final Context ctx, final String account,final String phone) {
		// Needs no prior login: on success it creates a session holder if none exists, or replaces
		// its session id, for the check and reset steps that follow. Returns 1 on success, the
		// server error otherwise and -1 on exception.
		int status = -1;
		try {
			CommenHttpResult commenHttpResult = mLoginService.findPasswordCode(account, phone,TfzBaseInfo.gAppId);
			if(commenHttpResult.getRet()==1){
				if (TfzBaseInfo.gSessionObj==null){
					LoginReturn loginReturn = new LoginReturn();
					loginReturn.setSessionid(commenHttpResult.getSessionid());
					TfzBaseInfo.gSessionObj = loginReturn;
				}else{
					TfzBaseInfo.gSessionObj.setSessionid(commenHttpResult.getSessionid());
				}
					status = 1;
			}else{
				status = commenHttpResult.getError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;
	}
	/**
	 * Second step of password recovery; it sends the session id saved by startFindPasswordCode and
	 * returns -1 on exception.
	 */
	public int startPasswordCodeCheck(final Context ctx, final String account,final String checkcode) {
		int status = -1;

		try {
			status = mLoginService.findPasswordCodeCheck(account, checkcode,TfzBaseInfo.gAppId,TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;
	}
	/**
	 * Last step of password recovery, after startPasswordCodeCheck, with the same session id;
	 * returns -1 on exception.
	 */
	public int startFindPassword(final Context ctx, final String account,final String password) {
		int status = -1;

		try {
			status = mLoginService.findPassword(account, password,TfzBaseInfo.gAppId,TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;
	}
	/** 绑定 */
	public int startGetBinding(final Context ctx, final String code) {
		// Finishes phone binding with the code obtained through startGetBindingCode, using the
		// login session.
		int status = -1;

		try {
			status = mLoginService.bindPhone(TfzBaseInfo.gAppId, code, TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;
	}

	/** 登出线程 */
	public void startLogoutThread(final Context ctx) {
		// Status stays -2 if init or logout throws; only status 1 counts as success. The listener
		// is called on this worker thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				int status = -2;
				try {
					init(ctx);
					status = mLoginService.logout(TfzBaseInfo.gAppId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG, "startLogoutThread exception:" + e.toString());
				}
				Log.d("tfz", "logout status : " + status);

				int processCode = NetReturnCode.LOGOUT_ACCOUNT_FAIL;
				if (status == 1) {
					processCode = NetReturnCode.LOGOUT_ACCOUNT_SUCCESS;
				}

				if (TfzCallBackListener.mLogoutListener != null)
					TfzCallBackListener.mLogoutListener.callback(processCode);
			}
		});

		thread.start();
	}

	/** 修改密码线程 */
	public void startChangePasswordThread(final Context ctx,
			final String account, final String oldpwd, final String pwd) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// -99 marks an exception; the account sent is the one saved in preferences.
				int status = -99;
				try {
					init(ctx);
					status = mLoginService.changePassword(ImageUtils
							.getStringKeyForValue(ctx,
									"tfz_account"), oldpwd, pwd,
							TfzBaseInfo.gAppId,
							TfzBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Any status other than 1, including the -99 exception marker, reports
				// MODIFY_PASSWORD_FAIL.
				int code = NetReturnCode.MODIFY_PASSWORD_FAIL;
				if (status == 1) {// 成功
					code = NetReturnCode.MODIFY_PASSWORD_SUCCESS;
				}

				if (TfzCallBackListener.mChangePasswordListener != null)
					TfzCallBackListener.mChangePasswordListener
							.callback(code);
			}
		});

		thread.start();
	}

	/** 修改密码 */
	public int startChangePassword(final Context ctx, final String account,
			final String oldpwd, final String pwd) {
		// Blocking variant: it returns MODIFY_PASSWORD_SUCCESS for status 1, the server status for
		// other results and -1 on exception.
		int status = -1;

		try {
			status = mLoginService.changePassword(ImageUtils
					.getStringKeyForValue(ctx, "tfz_account"),
					oldpwd, pwd, TfzBaseInfo.gAppId,
					TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();
		}

		int code = status;
		if (status == 1) {// 成功
			code = NetReturnCode.MODIFY_PASSWORD_SUCCESS;
		}
		return code;
	}

	/** 注册用户 */
	public int startRegister(final Context ctx, final String account,
			final String pwd) {
		// -99 marks an exception; the request carries a fixed server_id "1" plus the channel ids
		// from CommonFunctionUtils.
		int resultStatus = NetReturnCode.NET_RETURN_NET_ERROR;
		int status = -99;
		try {
			init(ctx);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", TfzBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(ctx));
			map.put("placeid", CommonFunctionUtils.getSiteId(ctx));
			map.put("cplaceid", CommonFunctionUtils.getCorpsId(ctx));


			RegisterModel registerModel = mLoginService
					.register(account, pwd, map);
			if (registerModel.getRet() == 1) {// 成功
				status = 1;
			} else {
				status = registerModel.getError();
			}

		} catch (Exception e) {
			Log.d(TAG, "exception:" + e.toString());
			status = -99;
		}
		Log.d(TAG, "registerStatus:" + status);
		// Maps status: 1 gives REGISTER_SUCCESS and saves the account, -6 gives already exists, -8
		// gives -94, and any other value except -99 gives unknown. Example: server error -7
		// becomes REGISTER_ERROR_UNKNOWN, while an exception stays NET_RETURN_NET_ERROR.
		int processCode = resultStatus;
		if (status == 1) {// 成功
			processCode = NetReturnCode.REGISTER_SUCCESS;
			/* 注册成功后保存用户账号 */
			ImageUtils.setSharePreferences(ctx, "tfz_account",
					account);
		} else if (status == -6) {// 用户已注册
			processCode = NetReturnCode.REGISTER_ALREADY_EXIST;
		} else if (status == -8) {// IP被禁
			processCode = -94;
		} else if (status == -3 || status != -99) {// 其他错误
			processCode = NetReturnCode.REGISTER_ERROR_UNKNOWN;
		}
		return processCode;
	}

	/** 根据手机号及账号和密码以及验证码进行注册 */
	public RegisterModel startphoneregister(Context ctx,
											final String account,
											final String password,
											final String code, final String phonenum) {
		// Does not call init. It returns the server model, or null on exception, and saves the
		// account argument only when ret is 1, although the phone number is what the request
		// sends.
		int resultcode = -99;
		RegisterModel phoneregister = null;
		try {
			phoneregister = mLoginService.registerByPhone(
					TfzBaseInfo.gAppId, phonenum, password, code);
			if(phoneregister.getRet() == 1){
				resultcode = 1;
			}else{
				resultcode = phoneregister.getError();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resultcode== 1) {
			ImageUtils.setSharePreferences(ctx, "tfz_account",
					account);
		}
		return phoneregister;
	}

	/** 获取注册验证码 */
	public CommenHttpResult getregistervericationcode(
			final Context ctx, final String phonenum) {
		// Returns null if init or the request throws, so callers must check before reading the
		// result.
		CommenHttpResult getregistervericationcode = null;
		try {
			init(ctx);
			getregistervericationcode = mLoginService
					.getRegisterVerificationCode(TfzBaseInfo.gAppId,
							phonenum);

		} catch (Exception e) {
			Log.d(TAG, "getregistervericationcode exception:" + e.toString());
			e.printStackTrace();
		}
		Log.d("tfzregister", "getregistervericationcode:"
				+ getregistervericationcode);

		return getregistervericationcode;
	}

	/** 获取随机账号 */
	public FastRegResult getRandomAccount(final Context ctx) {
		// Builds the same channel map as startRegister but without cplaceid; returns null on
		// exception.
		FastRegResult randAccountResult = null;

		try {
			init(ctx);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", TfzBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(ctx));
			map.put("placeid", CommonFunctionUtils.getSiteId(ctx));

			randAccountResult = mSystemService.getRandomAccount(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return randAccountResult;
	}

	/** 上传基本信息 */
	public void uploadInfo(final Context ctx) {
		// Gathers device data on a worker thread before any network call. Status stays 0 if init
		// or the upload throws.
		Thread uploadInfoThread = new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String deviceIMEI = PhoneBaseInfoHelper.getIMEI(ctx);
				String deviceNetType = PhoneBaseInfoHelper.getNetWorkType(ctx);

				String deviceCpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
				String deviceCpuCores = String.valueOf(PhoneBaseInfoHelper.getNumCores());
				String deviceTotalMemory = PhoneBaseInfoHelper.getTotalMemory(ctx);
				// The IP string is converted to an int by ip2int and sent as its decimal text.
				String deviceIpAdress = String.valueOf(CommonFunctionUtils.ip2int(CommonFunctionUtils.getStringIPAdress(ctx)));
				String androidVersion = PhoneBaseInfoHelper.getSysVersion(ctx)[1];
				String agentid = CommonFunctionUtils.getAgentId(ctx);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("imei", deviceIMEI);
				map.put("networkType", deviceNetType);
				map.put("cpuHz", deviceCpuHz);
				map.put("cpuCores", deviceCpuCores);
				map.put("totalMemory", deviceTotalMemory);
				map.put("ipAdress", deviceIpAdress);
				map.put("androidVersion", androidVersion);
				map.put("agent_id", agentid);
				try {
					init(ctx);
					status = mSystemService.uploadBaseInfo(map,
							TfzBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.d(TAG, "uploadInfo exception:" + e.toString());

				}

				Log.d(TAG, "uploadStatus: " + status);
				// tfz_is_upload is set to true after a failed upload and to false after a
				// successful one.
				if (status == 1) {// 成功
					ImageUtils.setSharePreferences(ctx,
							"tfz_is_upload", false);
				} else {// 上传失败
					ImageUtils.setSharePreferences(ctx,
							"tfz_is_upload", true);
				}
			}
		});

		uploadInfoThread.start();
	}

	/** privateKey & UDID初始化 */
	private void init(Context ctx) throws Exception {
		// Runs only while the UDID or the private key is missing. The key is built before the UDID
		// is assigned, so if getPrivateKey throws the UDID stays null and the next call tries
		// again. The UDID is the ANDROID_ID setting, a dash and the telephony device id.
		if (ApplicationContext.shareContext().UDID == null
				|| ApplicationContext.shareContext().privateKey == null) {
			TelephonyManager phoneMgr = (TelephonyManager) ctx
					.getSystemService(Activity.TELEPHONY_SERVICE);
			/** get PrivateKey / 客户端请求服务器返回给客户端的私钥 **/
			String key = mSystemService.getPrivateKey(TfzBaseInfo.gAppId);
			/** construct / 构建成服务器传递过来的 **/
			ApplicationContext.shareContext().constructPrivateKey(key);
			/** get UDID / 获取设备ID **/
			String UDID = Settings.System.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID)
					+ "-" + phoneMgr.getDeviceId();
			ApplicationContext.shareContext().UDID = UDID;
		}
	}

	/**
	 * 清除所有dialog显示
	 */
	public static void clearAllDialog(){
		// Dismisses and nulls both dialogs, so the next getter call builds fresh ones.
		if (mForgetPasswordDialog!=null){
			mForgetPasswordDialog.dismiss();
			mForgetPasswordDialog = null;
		}
		if (mLoginDialog!=null){
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}
	}
	//获得论坛地址
	public BBSUrl getBBSAdress(String key){
		// Needs no init or session; returns null if the request throws.
		BBSUrl bbsUrl = null;
		try {
			bbsUrl = mSystemService.getBBSUrl(key);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "getBBSAdress exception:" + e.toString());
		}

		return bbsUrl;
	}
}
