/*
 * Public entry point the game calls into, kept as one lazily created instance. inital copies the
 * app ID, key, context and channel into TfzBaseInfo statics that later calls read, and the
 * listener setters store game callbacks in TfzCallBackListener statics. UI entry points open SDK
 * screens by passing a numeric view code to TfzChangeCenterView. login and autoLogin do their
 * network work on an AsyncTask behind the shared mDialog progress dialog and hand results back on
 * the main thread.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.base.Rfile;
import com.pelrovio.mobile.dyh5sdk.mobile.base.TfzAppInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.custom.CustProgressDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.floatView.FloatMenuManager;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.StringHelper;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.context.ApplicationContext;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.LoginService;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.h5sdk.R;

import java.util.HashMap;
import java.util.List;

public class TfzControlCenter {

	private static final String TAG = "TfzControlCenter";

	private static TfzControlCenter instance;

	/**
	 * 上下文引用
	 */
	private Context mContext;

	/**
	 * Set by login and read on the background thread to build the UDID.
	 */
	private TelephonyManager mTeleManager = null;

	/**
	 * 加载进度条
	 * */
	private Dialog mDialog;

	/** 系统服务模块 */
	private SystemService mSystemService;
	/** 登陆服务模块 */
	private LoginService mLoginService;

	/**
	 * 切换账号状态
	 * */
	private boolean isContinue = true;

	private TfzControlCenter() {
		mSystemService = new SystemService();
		mLoginService = new LoginService();
	}

	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	/**
	 * Cancels the dialog currently held before replacing it, so only one progress dialog is
	 * tracked at a time.
	 */
	public void setmDialog(Dialog dialog) {
		CommonFunctionUtils.cancelDialog(this.mDialog);
		this.mDialog = dialog;
	}

	/**
	 * Besides closing the dialog, this clears isContinue, which stays false until setContinue is
	 * called.
	 */
	public void cancelDialog() {
		CommonFunctionUtils.cancelDialog(mDialog);
		isContinue = false;
	}

	public static TfzControlCenter getInstance() {
		if (instance == null) {
			instance = new TfzControlCenter();
		}
		return instance;
	}

	/**
	 * 获取切换账号状态
	 */
	public boolean isRestartSwitchAccount() {
		return TfzBaseInfo.gIsRestartWhenSwitchAccount;
	}

	/**
	 * 切换账号后游戏重启
	 */
	public void setRestartSwitchAccount(boolean value) {
		TfzBaseInfo.gIsRestartWhenSwitchAccount = value;
	}

	/**
	 * 判断是否登陆
	 * 
	 * @param ctx
	 * @return true：已登录 false:未登录
	 */
	public boolean isLogin(Context ctx) {
		// Logged in means TfzSDK holds a token whose user ID is non-zero; ctx is not consulted.
		return TfzSDK.getInstance().getUToken() != null
				&& TfzSDK.getInstance().getUToken().getUserID() != 0;
	}

	/**
	 * 获取登录账号名字
	 * 
	 * @param ctx
	 * @return 账号名
	 */
	public String getAccount(Context ctx) {
		return ImageUtils.getStringKeyForValue(ctx, "tfz_account");
	}

	/**
	 * 获取角色名字
	 * 
	 * @param ctx
	 * @return 角色名
	 */
	public String getGameRoleName(Context ctx) {
		return ImageUtils.getStringKeyForValue(ctx, "game_role");
	}

	/**
	 * 开始支付(充值平台币)
	 * 
	 * @param ctx
	 *            上下文对象，一般为activity
	 * @param price
	 *            充值的钱数
	 * @param orderCode
	 *            支付描述
	 * @param serverId
	 *            区服id,为空时使用"1"
	 * @param listener
	 *            支付处理回调
	 * @return 见提示码
	 */
	public int payForCoin(Context ctx, int price, String orderCode,
			String serverId, TfzCallBackListener.OnPayProcessListener listener) {
		// Returns -181 without storing the listener when not logged in. Once past this check, a
		// null listener keeps the one stored earlier.
		if (!isLogin(ctx)) {
			Toast.makeText(ctx, "未登录", Toast.LENGTH_SHORT).show();
			return -181;
		}
		if (listener != null) {
			TfzCallBackListener.mOnPayProcessListener = listener;
		}

		if (ctx == null) {
			return -4;
		}
		// A blank serverId becomes "1" and a negative price is clamped, so -5 is sent as
		// productCount 0.
		if (TextUtils.isEmpty(serverId)) {
			serverId = "1";
		}
		if (price < 0) {
			price = 0;
		}
		TfzTransferInfo info = new TfzTransferInfo(9001);
		info.addElement("productCount", price);
		info.addElement("payDescription", orderCode);
		info.addElement("payServerId", serverId);
		// Returns 0 once view 9001 is requested with these fields; the payment outcome is not part
		// of the return value.
		TfzChangeCenterView.toShowView(ctx, -1, 9001, info, -1);
		return 0;
	}

	/**
	 * 设置退出回调
	 * 
	 * @param listener
	 *            退出回调
	 */
	public void setOnExitPlatform(
			TfzCallBackListener.OnExitPlatformListener listener) {
		if (listener != null) {
			TfzCallBackListener.mExitPlatformListener = listener;
		}
	}

	/**
	 * 初始化sdk参数
	 * 
	 * @param initInfo
	 *            sdk参数封装对象
	 * @return 见提示码
	 */
	public int inital(TfzAppInfo initInfo) {
		// Returns -4 if initInfo, its context, its app ID or its app key is null. The channel ID
		// is copied even when null.
		if (initInfo == null || initInfo.getCtx() == null) {
			return -4;
		}

		if (initInfo.getAppId() == null || initInfo.getAppKey() == null) {
			return -4;
		}

		// Signing in TfzVerify, login and other calls read these TfzBaseInfo statics, so inital
		// has to run before them.
		TfzBaseInfo.gAppId = initInfo.getAppId();
		TfzBaseInfo.gAppKey = initInfo.getAppKey();
		TfzBaseInfo.gContext = initInfo.getCtx();
		TfzBaseInfo.gChannelId = initInfo.getChannelId();
		TfzPlatformApplication.getApp();
		// Any earlier session object is dropped, so getSessionId and getUserID return null until a
		// new one is stored.
		TfzBaseInfo.gSessionObj = null;
		Rfile.init(initInfo.getCtx());

		/* 是否上报设备信息 */
		if (ImageUtils.getStringKeyForBoolValue(initInfo.getCtx(),
				"tfz_is_upload"))
			TfzLoginControl.getInstance().uploadInfo(initInfo.getCtx());
		Log.d(TAG, "sdk version:" + getVersion());

		return 0;
	}

	/**
	 * 设置横竖屏
	 * 
	 * @param screenOrientation
	 *            0:竖屏；1:横屏；其他:随传感器
	 */
	public void setScreenOrientation(int screenOrientation) {
		// Any value other than 0 or 1 keeps SCREEN_ORIENTATION_SENSOR, so 2 gives sensor. The
		// result is only stored in TfzBaseInfo.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		switch (screenOrientation) {
		case 0:
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		case 1:
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;
		}
		TfzBaseInfo.screenOrientation = orientation;
	}

	/**
	 * 调用登陆接口
	 * 
	 * @param isAuto
	 *            true:自动登录
	 * @param account
	 *            账号信息 (仅游戏渠道方式游戏可为空)
	 */
	public void login(final Context context, boolean isAuto,
			final String account) {
		// 在登录时销毁 悬浮窗
		FloatMenuManager.getInstance().destroy();
		// mTeleManager and mContext are kept in fields because the task below reads them.
		mTeleManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		mContext = context;
		// Any progress dialog left from an earlier call is closed before a new one is created
		// further down.
		CommonFunctionUtils.cancelDialog(mDialog);
		// 获得历史账户的异步线程
		final AsyncTask<Void, Integer, List<LoginInfo>> asyncTask = new AsyncTask<Void, Integer, List<LoginInfo>>() {

			@Override
			protected List<LoginInfo> doInBackground(Void... params) {
				List<LoginInfo> histroyAccountLists = null;
				try {
					if (mSystemService == null) {
						mSystemService = new SystemService();
					}
					// The private key for the app ID is installed in the shared ApplicationContext
					// before the history request is made on this same thread.
					String key = mSystemService.getPrivateKey(TfzBaseInfo.gAppId);
					ApplicationContext.shareContext().constructPrivateKey(key);

					String androidId = Settings.System
							.getString(context.getContentResolver(),
									Settings.Secure.ANDROID_ID);
					// The UDID joins the Android ID and the telephony device ID with a hyphen, so
					// a and b give "a-b".
					ApplicationContext.shareContext().UDID = androidId + "-"
							+ mTeleManager.getDeviceId();

					HashMap<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("server_id", "1");
					paramMap.put("appid", TfzBaseInfo.gAppId);
					paramMap.put("agent_id",
							CommonFunctionUtils.getAgentId(mContext));
					paramMap.put("placeid",
							CommonFunctionUtils.getSiteId(mContext));
					// The saved int preference tfz_login_platformType is sent as text, so 2
					// becomes "2".
					int account_type = ImageUtils.getIntKeyForValue(context,
							"tfz_login_platformType");
					histroyAccountLists = mLoginService.getHistoryAccount(
							TfzBaseInfo.gAppId, paramMap, account_type + "");

				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG, "1234567890+" + e.toString());
				}
				// This is null when any step above threw, and onPostExecute receives it unchanged.
				return histroyAccountLists;
			}

			@Override
			protected void onPostExecute(final List<LoginInfo> result) {
				// Runs on the main thread; the Runnables posted below run after this callback
				// returns.
				CommonFunctionUtils.cancelDialog(mDialog);
				// 新的handler，这里的线程为主线程
				Handler handler = new Handler(Looper.getMainLooper());
				LoginInfo info = TfzLoginControl.getLastLoginInfo(context,
						result);
				// When the saved boolean tfz_login is set, this logs in straight away with the
				// stored account and password and ignores the fetched history. Otherwise it shows
				// a login dialog, passing the history only when the last login has a non-blank
				// getU value.
				if (ImageUtils.getStringKeyForBoolValue(mContext, "tfz_login")) {
					String account = ImageUtils.getStringKeyForValue(mContext,
							"tfz_account");
					String pwd = ImageUtils.getStringKeyForValue(mContext,
							"tfz_password");
					TfzLoginControl.getInstance().startLoginThread(mContext,
							account, pwd, true);
				} else {
					if (info != null && !StringHelper.isBlank(info.getU())) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Dialog dialog = TfzLoginControl
										.createLoginDialog(mContext,
												result, false);
								dialog.show();
							}
						});

					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Dialog dialog = TfzLoginControl
										.createLoginDialog(mContext,
												null, true);
								dialog.show();
							}
						});
					}
				}
				super.onPostExecute(result);
			}
		};
		mDialog = new CustProgressDialog(context, R.style.tfz_LoginDialog,
				"检测账号");
		// Dismissing the progress dialog cancels the task, and a cancelled AsyncTask skips
		// onPostExecute, so no login dialog appears.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Log.d(TAG, "login: getHistoryAccount dialog onDismiss listener");
				if (asyncTask != null) {
					asyncTask.cancel(true);
				}
			}
		});
		// The dialog is shown before the task starts, so it stays up while the history is being
		// fetched.
		mDialog.show();
		asyncTask.execute();
		return;
	}

	/**
	 * 用于游戏渠道方式的登出
	 * 
	 * */
	public void logout(Context ctx,
			TfzCallBackListener.OnCallbackListener listener) {
		// A null listener leaves any earlier logout listener in place.
		if (listener != null) {
			TfzCallBackListener.mLogoutListener = listener;
		}

		TfzLoginControl.getInstance().startLogoutThread(ctx);
	}

	/**
	 * 修改密码
	 * 
	 * @param ctx
	 *            上下文
	 * @param account
	 *            修改密码账号
	 * @param oldPwd
	 *            旧密码
	 * @param newPwd
	 *            新密码
	 * @param listener
	 *            修改密码回调
	 */
	public void changePassword(Context ctx, String account, String oldPwd,
			String newPwd, TfzCallBackListener.OnCallbackListener listener) {
		if (listener != null) {
			TfzCallBackListener.mChangePasswordListener = listener;
		}
		TfzLoginControl.getInstance().startChangePasswordThread(ctx, account,
				oldPwd, newPwd);
	}

	/**
	 * 注册
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void register(Context ctx) {
		TfzChangeCenterView.toShowView(ctx, -1, 100, null, -1);
	}

	/**
	 * 手机注册
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void registerbyphone(Context ctx) {
		TfzChangeCenterView.toShowView(ctx, -1, 101, null,
				-1);
	}

	/**
	 * 跳转至论坛
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void enterAppBBS(Context ctx) {
		TfzChangeCenterView.toShowView(ctx, -1,
				200, null, -1);
	}

	/**
	 * 进入个人中心
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void enterPersonalCenter(Context ctx) {
		ImageUtils.setSharePreferences(ctx,
				"tfz_personcenter_radiobutton_number", 1);
		TfzChangeCenterView.toShowView(ctx, -1,
				600, null, -1);
	}

	/**
	 * 进入忘记密码的验证码界面
	 * 
	 * @param ctx
	 */
	public void enterForgetPwdCenter(Context ctx) {
		TfzChangeCenterView.toShowView(ctx, -1,
				604, null, -1);
	}

	/**
	 * 自动登陆
	 * 
	 * @param ctx
	 *            上下文
	 * @param strUser
	 *            用户名
	 * @param strPwd
	 *            密码
	 * @param isThirdAccount
	 *            传给登录流程的标记
	 */
	public void autoLogin(final Context ctx, final String strUser,
			final String strPwd, final boolean isThirdAccount) {

		// The task returns TfzLoginControl's int result code, which onPostExecute forwards to the
		// login listener as msg.what.
		final AsyncTask<Void, Integer, Integer> task = new AsyncTask<Void, Integer, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				return TfzLoginControl.getInstance().startAutoLogin(ctx,
						strUser, strPwd, isThirdAccount);
			}

			@Override
			protected void onPostExecute(Integer result) {
				CommonFunctionUtils.cancelDialog(mDialog);
				if (TfzCallBackListener.mOnLoginProcessListener != null) {
					TfzCallBackListener.mOnLoginProcessListener
							.sendEmptyMessage(result);

				} else {
					Log.d(TAG, "TfzCallBackListener.mOnLoginProcessListener = null");
				}
				super.onPostExecute(result);
			}

		};

		// The progress dialog is reused only if one is already held. Its dismiss listener is
		// replaced, so dismissal now cancels this task and steps TfzChangeCenterView back. With no
		// dialog, the task runs without one.
		if (mDialog != null) {
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					Log.d(TAG,
							"autoLogin: autoLogin dialog onDismiss listener");
					if (task != null) {
						// After cancel(true), onPostExecute does not run, so the login listener
						// gets no result.
						task.cancel(true);
					}
					TfzChangeCenterView.back(ctx);
				}
			});
			mDialog.show();
		}

		task.execute();
	}

	/**
	 * 获取sessionid
	 * 
	 * @return sessionid
	 */
	public String getSessionId(Context ctx) {
		// Returns null when not logged in or when no session object has been stored, for example
		// right after inital clears it.
		if (!isLogin(ctx)) {
			return null;
		}
		if (TfzBaseInfo.gSessionObj != null)
			return TfzBaseInfo.gSessionObj.getSessionid();
		return null;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return 用户ID
	 */
	public String getUserID() {
		// Unlike getSessionId, this does not check isLogin and reads only the session object.
		if (TfzBaseInfo.gSessionObj != null)
			return TfzBaseInfo.gSessionObj.getUid();
		return null;

	}

	/**
	 * 设置注册的回调
	 * */
	public void setRegisterListener(
			TfzCallBackListener.OnCallbackListener listener) {
		if (listener != null) {
			TfzCallBackListener.mRegisterListener = listener;
		}
	}

	/**
	 * 设置注册成功后，自动登录
	 * */
	public void registerSuccess(Context ctx, String strUser, String strPwd,
			boolean isThirdAccount) {
		// Prefers the context saved by the last login call over ctx, falling back to ctx when
		// login has not run.
		this.autoLogin(mContext != null ? mContext : ctx, strUser, strPwd, isThirdAccount);
	}

	/**
	 * 进入应用推广
	 * */
	public int enterAppPromotion(Context ctx) {
		return -1;
	}

	/**
	 * 获取SDK版本号
	 * */
	public String getVersion() {
		// The same string is logged by inital.
		return "1.0";
	}
}
