/*
 * Connects a game to one platform's login, payment, role-data reporting and exit flows through a
 * single shared instance. initSDK reads app settings from manifest meta-data and registers a
 * TfzSDK listener that relays results to the game's TfzSDKCallBack. It also starts a background
 * query that decides whether login goes through ThreeFiveZeroUser (flag "0") or the platform's own
 * notice and login screens (flag "1"). sdkPay first fetches an order id from the server; doPay
 * then asks which charge platform to use and either pays in coins through TfzControlCenter or
 * hands the params to ThreeFiveZeroPay. Logout and exit clear the token held by TfzSDK and report
 * through the callback, while the lifecycle methods only forward to TfzSDK. initSDK must run
 * before any other call, because the others use the callback, the ids and the login task it sets
 * up.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.connect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzInitResult;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPayParams;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPayResult;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDKListener;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUserExtraData;
import com.pelrovio.mobile.dyh5sdk.game.sdk.order.TfzOrder;
import com.pelrovio.mobile.dyh5sdk.game.sdk.plugin.ThreeFiveZeroPay;
import com.pelrovio.mobile.dyh5sdk.game.sdk.plugin.ThreeFiveZeroUser;
import com.pelrovio.mobile.dyh5sdk.game.sdk.utils.TfzHttpUtils;
import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzToken;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.base.TfzAppInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.dialogfragment.TfzExitDiglogFragment;
import com.pelrovio.mobile.dyh5sdk.mobile.floatView.FloatMenuManager;
import com.pelrovio.mobile.dyh5sdk.mobile.gamenotice.TfzShowGameNotice;
import com.pelrovio.mobile.dyh5sdk.mobile.service.TfzAppInfoService;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.PayService;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.statistics.TfzManage;
import com.pelrovio.mobile.dyh5sdk.statistics.util.ToastUtils;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login-platform decision, the current pay params and the loading dialog as instance
 * state, while the callback is static, so every caller shares one routing state through
 * getInstance.
 */
public class TfzConnectSDK {

    /**
     * Result interface the game implements; every call on it is made from the anonymous listeners
     * and tasks below.
     */
    public interface TfzSDKCallBack {

        void onInitResult(int code);  //0--初始化成功

        void onLoginResult(TfzToken tToken);  //登录token

        void onLogoutResult(int code);

        void onPayResult(int code);

        void onExit();

    }

    /**
     * Created lazily by getInstance and reused for the life of the process.
     */
    private static TfzConnectSDK mInstance;
    /**
     * Set by initSDK; the listener, pay and exit paths call it without a null check, so initSDK
     * must come first.
     */
    private static TfzSDKCallBack mSDKCallBack;

    /**
     * Filled by setGameInfo and sent with the login-type query and the platform login JSON.
     */
    private String mAgentId, mSiteId, mDeviceId;
    private TfzPayParams mPayParams;

    /**
     * Upper bound of 10000 on TfzPayParams.getPrice(), checked in doPay before any payment starts.
     */
    private final int mMaxPrice = 1000 * 10;

    /**
     * Possible answers of the login and charge platform queries; "-1" marks a failed lookup.
     */
    private final String FAILPLATFORM = "-1";
    private final String THIRDPLATFORM = "0";
    private final String TFZPLATFORM = "1";

    /**
     * Starts as the third-party flag, so before the query answers, logout, exit support and
     * extra-data forwarding all take the ThreeFiveZeroUser path.
     */
    private String mLoginPlatformFlag = THIRDPLATFORM;

    /**
     * Kept in a field so sdkLogin can cancel a running query before starting a new one.
     */
    private AsyncTask<String, Integer, String> loginAsyncTask;
    private AsyncTask<String, Void, String> getOrderTask;
    private AsyncTask<String, Integer, String> payAsyncTask;

    private final int ENTER_GAME = 3;
    /**
     * isGetLoginType is true once the query returned a flag other than "-1"; isLoginAfter records
     * a login requested before that, to be replayed when the answer arrives.
     */
    private boolean isGetLoginType = false;
    private boolean isLoginAfter = false;

    /**
     * Last order id and extension parsed in getOrderId, kept after the pay call ends.
     */
    private String orderid = "", ext = "";

    /**
     * At most one dialog at a time; showProgressDialog does nothing while this is non-null and
     * hideProgressDialog resets it.
     */
    private ProgressDialog loadingDialog = null;

    /**
     * Not synchronized, so the first call is expected on one thread, normally the UI thread.
     */
    public static TfzConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new TfzConnectSDK();
        }
        return mInstance;
    }

    public void initSDK(Activity activity, Bundle bundle, TfzConnectSDK.TfzSDKCallBack listener) {

        // A missing application is only logged; setup continues in either case.
        if (TfzSDK.getInstance().application == null) {
            Log.e("tfz", "don't have onAppCreate");
        }
        Log.i("tfz", "application is already");

        TfzPlatform.getInstance().tfzSavePlatformType(activity);
        ImageUtils.setSharePreferences(activity, "tfz_h5_version", true);
        TfzPlatform.getInstance().tfzPrintVersion();

        // The callback and listener are stored before TfzSDK.init and the login-type query, so
        // results they report early already reach the game.
        mSDKCallBack = listener;
        setCallBackListener(activity);
        //获取配置信息
        setGameInfo(activity);
        //获取游戏信息
        TfzAppInfoService getAppInfoService = new TfzAppInfoService(activity);
        getAppInfoService.getAppInfoThread();

        // getLoginType then sends onResult(1) when the platform flag is "1", which the listener
        // turns into onInitResult(0).
        TfzSDK.getInstance().init(activity);
        getLoginType(activity);
        onCreate(bundle);
    }

    /**
     * Builds the app info from manifest meta-data and passes it to TfzControlCenter, then caches
     * the agent, site and device ids.
     */
    private void setGameInfo(Activity activity) {
        TfzAppInfo tfzGameInfo = new TfzAppInfo();
        tfzGameInfo.setCtx(activity);
        tfzGameInfo.setAppId(TfzHttpUtils.getIntFromMateData(activity, "TFZ_GAME_ID") + "");
        tfzGameInfo.setAppKey(TfzHttpUtils.getStringFromMateData(activity, "TFZ_APP_KEY"));
        // A channel meta value of 0 (also what the helper gives when the key is absent, if it
        // defaults to 0) becomes "67"; any other value is used as text, e.g. 12 gives "12".
        tfzGameInfo.setChannelId((TfzHttpUtils.getIntFromMateData(activity, "TFZ_CHANNELID") == 0 ? 67 : TfzHttpUtils.getIntFromMateData(activity, "TFZ_CHANNELID") + "") + "");

        TfzControlCenter.getInstance().inital(tfzGameInfo);
        TfzManage.getInstance().activateGame(activity);
        mAgentId = CommonFunctionUtils.getAgentId(activity);
        mSiteId = CommonFunctionUtils.getSiteId(activity);
        mDeviceId = Util.getDeviceParams(activity);
    }

    /**
     * Runs the login-platform query off the UI thread and stores its answer in mLoginPlatformFlag;
     * AsyncTask delivers onPostExecute on the UI thread, where the flags are updated.
     */
    private void getLoginType(final Activity activity) {
        loginAsyncTask = new AsyncTask<String, Integer, String>() {
            String result;

            @Override
            protected String doInBackground(String... strings) {
                PayService payService = new PayService();
                // Sends the game id, the stored platform type and the agent and site ids read by
                // setGameInfo.
                result = payService.getLoginPlatformFlag(TfzHttpUtils.getIntFromMateData(activity, "TFZ_GAME_ID") + "",
                        ImageUtils.getIntKeyForValue(activity, "tfz_login_platformType") + "",
                        mAgentId,
                        mSiteId);

                // For a cancelled task AsyncTask calls onCancelled instead of onPostExecute, so a
                // query cancelled by sdkLogin leaves the flags untouched.
                if (isCancelled()) {
                    return null;
                }

                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                Log.i("tfz", "login result : " + s);
                // A null answer only shows a network toast and leaves isGetLoginType false, so the
                // next sdkLogin starts a new query.
                if (s == null) {
                    ToastUtils.toastShow(activity, "网络异常");
                } else if (!s.equals(FAILPLATFORM)) {
                    // Any answer other than "-1" counts as known; "1" selects the platform login
                    // and every other value, not only "0", selects third-party login.
                    isGetLoginType = true;
                    Log.i("tfz", "isGetLoginType : " + isGetLoginType);
                    if (s.equals(TFZPLATFORM)) {
                        Log.i("tfz", "TFZPLATFORM : " + TFZPLATFORM);
                        mLoginPlatformFlag = TFZPLATFORM;
                        // Fires the init callback only for the platform flag; for the third-party
                        // flag this method never calls onResult(1).
                        TfzSDK.getInstance().onResult(1, "init success");
                    } else {
                        Log.i("tfz", "THIRDPLATFORM : " + THIRDPLATFORM);
                        mLoginPlatformFlag = THIRDPLATFORM;
                    }
                    // Replays the login that sdkLogin deferred, then clears the flag so a later
                    // answer does not log in again.
                    if (isLoginAfter) {

                        sdkLogin(activity);
                        isLoginAfter = false;
                    }
                } else {
                    isGetLoginType = false;
                }
                super.onPostExecute(s);
            }
        };
        loginAsyncTask.execute("");
    }

    //接SDK的回调
    private void setCallBackListener(final Activity activity) {
        // Translates TfzSDK events into TfzSDKCallBack calls; only codes 1 and -82 reach the game,
        // the others are only logged or dropped.
        TfzSDK.getInstance().setSDKListener(new TfzSDKListener() {

            @Override
            public void onResult(int code, String msg) {
                switch (code) {
                    case 1:
                        mSDKCallBack.onInitResult(0);
                        Log.i("tfz", "onResult:init success");
                        break;
                    case 2:
                        Log.i("tfz", "onResult:init fail");
                        break;
                    case 5:
                        Log.i("tfz", "onResult:login fail");
                        break;
                    case 10:
                        break;
                    // -82 is the logout code used in this file: onLogout below sends it directly
                    // and sdkLogout routes it back through onResult.
                    case -82:
                        mSDKCallBack.onLogoutResult(code);
                        break;
                    default:
                        Log.i("tfz", "code :" + code);
                        break;
                }
            }

            @Override
            public void onAuthResult(TfzToken tToken) {
                // Only a successful token closes the loading dialog and reaches onLoginResult; a
                // failed one is only logged, so the game gets no login callback.
                if (tToken.isSuc()) {
                    hideProgressDialog(activity);
                    mSDKCallBack.onLoginResult(tToken);

                } else {
                    Log.i("tfz", "get Token fail !");
                }
            }

            @Override
            public void onLogout() {
                // Posts to the UI thread so the game's logout callback runs there whatever thread
                // TfzSDK reports from.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("tfz", "logout sdk inner");

                        mSDKCallBack.onLogoutResult(-82);
                    }

                });
            }

            @Override
            public void onLoginResult(String loginResult) {

            }

            @Override
            public void onPayResult(TfzPayResult payResult) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    }

                });
            }

            @Override
            public void onInitResult(TfzInitResult initResult) {

            }
        });
    }

    /**
     * Needs initSDK first: loginAsyncTask is dereferenced without a null check when the platform
     * type is still unknown.
     */
    public void sdkLogin(final Activity activity) {
        Log.i("tfz", "sdkLogin1");
        // While the platform is unknown, the login is deferred: the old query is cancelled, a new
        // one starts, and its onPostExecute calls sdkLogin again because isLoginAfter is set.
        if (!isGetLoginType) {
            Log.i("tfz", "getlogin type fail");
            isLoginAfter = true;
            loginAsyncTask.cancel(true);
            getLoginType(activity);
            return;
        }

        Log.i("tfz", "sdkLogin2");
        // Flag "0" hands login to ThreeFiveZeroUser on the UI thread; its result comes back
        // through the listener's onAuthResult.
        if (mLoginPlatformFlag == THIRDPLATFORM) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("tfz", "now to do tsdk login");
                    ThreeFiveZeroUser.getInstance().login();
                }
            });

        } else {
            // Platform flag: show the game notice and login flow, whose outcome arrives in the two
            // callbacks below.
            TfzShowGameNotice.getInstance().show(activity, new TfzCallBackListener.OnLoginProcessListener() {

                @Override
                public void finishLoginProcess(int resultCode) {
                    switch (resultCode) {
                        // Only result 0 is acted on: the session from TfzBaseInfo is packed with
                        // platflag "1" and fed to TfzSDK.onLoginResult; other codes are ignored.
                        case 0: {
                            String jsonLoginParam = gettfzLoginParam(TfzBaseInfo.gSessionObj.getUname(), TfzBaseInfo.gSessionObj.getSessionid(), mDeviceId, mAgentId, mSiteId, "1");
                            TfzSDK.getInstance().onLoginResult(jsonLoginParam);
                        }
                        break;
                    }
                }

                @Override
                public void finishLogoutProcess(int resultCode) {
                    // Empties every field of the shared token rather than replacing it, so code
                    // holding the same object sees the logged-out state; onLogout then reaches the
                    // game as onLogoutResult(-82).
                    if (TfzSDK.getInstance().getUToken() != null) {
                        TfzSDK.getInstance().getUToken().setExtension(null);
                        TfzSDK.getInstance().getUToken().setSdkUserID(null);
                        TfzSDK.getInstance().getUToken().setSdkUsername(null);
                        TfzSDK.getInstance().getUToken().setSuc(false);
                        TfzSDK.getInstance().getUToken().setToken(null);
                        TfzSDK.getInstance().getUToken().setUserID(0);
                        TfzSDK.getInstance().getUToken().setUsername(null);
                    }
                    TfzSDK.getInstance().onLogout();
                }
            });
        }
    }

    /**
     * Builds the login JSON, e.g.
     * {"openid":..,"sessionid":..,"uuid":..,"agent_id":..,"site_id":..,"platflag":"1"}; if a put
     * throws, the error is printed and the keys added so far are still returned.
     */
    private String gettfzLoginParam(String openid, String seesionId, String uuid, String agent_id, String site_id, String platFlag) {
        JSONObject loginParam = new JSONObject();

        try {
            loginParam.put("openid", openid);
            loginParam.put("sessionid", seesionId);
            loginParam.put("uuid", uuid);
            loginParam.put("agent_id", agent_id);
            loginParam.put("site_id", site_id);
            loginParam.put("platflag", platFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginParam.toString();
    }

    /**
     * Keeps the params for getPayParams and starts the order request; payment itself begins only
     * after an order id arrives.
     */
    public void sdkPay(final Activity activity, TfzPayParams tfzPayParams) {
        mPayParams = tfzPayParams;
        getOrderId(activity, mPayParams);

    }

    public TfzPayParams getPayParams() {
        return mPayParams;
    }

    private void getOrderId(final Activity activity, final TfzPayParams tfzPayParams) {

        // Fetches an order id in the background, holding a non-cancellable dialog up meanwhile,
        // then starts doPay on success.
        getOrderTask = new AsyncTask<String, Void, String>() {

            @Override
            protected void onPreExecute() {

                showProgressDialog(activity, "正在获取订单号，请稍后...");

            }

            @Override
            protected String doInBackground(String... strings) {
                String json = null;
                Log.i("tfz", " getThirdOrderId...doInBackground : ");
                PayService payService = PayService.getInstance();
                // Built here on the worker thread; it reads the login token, so a pay request
                // before login gives JSON without the user fields.
                String jsonParam = getThirdPayParam(activity, tfzPayParams);
                json = payService.getThirdOrderId(TfzBaseInfo.gAppId,
                        TfzBaseInfo.gAppKey,
                        TfzBaseInfo.gChannelId,
                        jsonParam);
                Log.i("tfz", "json : " + json);
                // Only a body starting with "{" is parsed; the order data is returned only when
                // "ret" is "1", e.g. {"ret":"1","data":"{...}"} yields the inner data string, and
                // everything else yields the sentinel "-1".
                if (json != null && json.startsWith("{")) {
                    JSONObject orderIdForm = null;
                    try {
                        orderIdForm = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (orderIdForm != null && orderIdForm.optString("ret").equals("1")) {
                        return orderIdForm.optString("data");
                    }
                }

                return "-1";
            }

            @Override
            protected void onPostExecute(String ret) {
                Log.i("tfz", "data : " + ret);

                // The dialog is closed and the order status set before the result is checked, so
                // both happen on success and on failure.
                hideProgressDialog(activity);
                TfzPlatform.GETORDER_STATU = TfzPlatform.GETORDER_END;
                // The data string is parsed as JSON for orderID and ext, stored in the fields, the
                // params and preferences; if parsing throws, doPay still runs with the params as
                // they were.
                if (!ret.equals("-1")) {
                    try {
                        JSONObject orderData = new JSONObject(ret);
                        orderid = orderData.optString("orderID");
                        ext = orderData.optString("ext");
                        tfzPayParams.setOrderID(orderid);
                        tfzPayParams.setExtension(ext);
                        Log.i("tfz", "orderid : " + orderid);
                        Log.i("tfz", "ext : " + ext);
                        ImageUtils.setSharePreferences(activity, "tfz_orderid", orderid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            doPay(activity, tfzPayParams);
                        }
                    });
                } else {

                    // On failure only a toast is shown; the game gets no onPayResult.
                    Toast.makeText(activity, "获取订单号失败！", Toast.LENGTH_SHORT).show();

                }
            }
        };
        getOrderTask.execute();
    }

    /**
     * A missing token throws a NullPointerException inside the try, which is caught, so the
     * request goes out with only the keys set before it.
     */
    private String getThirdPayParam(final Activity activity, final TfzPayParams tfzPayParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", TfzSDK.getInstance().getUToken().getSdkUserID());
            jsonObject.put("uuid", Util.getDeviceParams(activity));
            jsonObject.put("userID", TfzSDK.getInstance().getUToken().getUserID());
            jsonObject.put("roleName", tfzPayParams.getRoleName());
            jsonObject.put("serverID", tfzPayParams.getServerId());
            jsonObject.put("money", tfzPayParams.getPrice() + "");
            // String concatenation turns a null extension into the text "null" rather than
            // omitting the key.
            jsonObject.put("ext", tfzPayParams.getExtension() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * A second call while a dialog is showing is ignored, so the first message stays; the dialog
     * can't be closed by back press or touch.
     */
    private void showProgressDialog(Activity activity, String message) {
        if (loadingDialog != null) {
            return;
        }

        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(message);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        loadingDialog.show();
    }

    private void hideProgressDialog(Activity activity) {
        if (loadingDialog == null) {
            return;
        }
        // Resetting the field lets the next showProgressDialog create a new dialog.
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * Alternate way into payment when the caller already has an order: a null order only shows a
     * network toast and does not pay, otherwise its id and extension go into the params and doPay
     * runs.
     */
    public void onGotOrder(final Activity activity, final TfzPayParams tfzPayParams, TfzOrder tfzOrder) {
        Log.i("tfz", "Get Order Success");
        if (tfzOrder == null) {
            Log.i("tfz", "获取订单号失败，随机生成测试订单号");
            ToastUtils.toastShow(activity, "网络异常");
        }
        if (tfzOrder != null) {
            Log.d("tfz", "orderid:" + tfzOrder.getOrder());
            tfzPayParams.setOrderID(tfzOrder.getOrder());
            tfzPayParams.setExtension(tfzOrder.getExtension());
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    doPay(activity, tfzPayParams);
                }
            });
        }
    }

    private void doPay(final Activity activity, final TfzPayParams tfzPayParams) {

        // Asks which charge platform to use, then in onPostExecute checks the price cap and starts
        // either coin payment or the third-party pay.
        payAsyncTask = new AsyncTask<String, Integer, String>() {
            String result;

            @Override
            protected String doInBackground(String... strings) {
                Log.i("tfz", "ch : " + TfzHttpUtils.getIntFromMateData(activity, "TFZ_CHANNELID"));
                // Channel meta value 1 skips the server query and returns "0", so payment always
                // goes to ThreeFiveZeroPay.
                if (TfzHttpUtils.getIntFromMateData(activity, "TFZ_CHANNELID") == 1) {
                    return "0";
                } else {
                    PayService payService = new PayService();
                    // Reads the username from the login token, so this path also expects a
                    // logged-in user.
                    result = payService.getChargePlatformFlag(TfzHttpUtils.getIntFromMateData(activity, "TFZ_GAME_ID") + "",
                            ImageUtils.getIntKeyForValue(activity, "tfz_login_platformType") + "",
                            TfzSDK.getInstance().getUToken().getUsername(),
                            CommonFunctionUtils.getAgentId(activity),
                            CommonFunctionUtils.getSiteId(activity));
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                Log.i("tfz", "sumitpay " + s);
                // The server is expected to return "-1", "0" or "1"; a null result (network
                // failure) is treated like "-1".
                if (s != null && !s.equals(FAILPLATFORM)) {
                    // Prices above 10000 are refused with a toast, e.g. 10001 is rejected and
                    // 10000 passes; no pay callback is sent.
                    if (tfzPayParams.getPrice() > mMaxPrice) {
                        Toast.makeText(activity, "充值金额过大，请重新选择", Toast.LENGTH_SHORT).show();
                    } else {
                        if (s.equals(TFZPLATFORM)) {
                            // Saves the price in preferences before paying; the coin call takes
                            // the price times 100, e.g. 60 becomes 6000.
                            ImageUtils.setSharePreferences(activity, "tfz_pay_price", tfzPayParams.getPrice());
                            TfzControlCenter.getInstance().payForCoin(activity, tfzPayParams.getPrice() * 100, tfzPayParams.getOrderID(), tfzPayParams.getServerId(), new TfzCallBackListener.OnPayProcessListener() {
                                @Override
                                public void finishPayProcess(int code) {
                                    // Maps platform results to game codes: 0 to 10, -150 to 11,
                                    // -152 to 33; any other code sends no callback.
                                    switch (code) {
                                        case 0:
                                            mSDKCallBack.onPayResult(10);
                                            break;
                                        case -150:
                                            mSDKCallBack.onPayResult(11);
                                            break;
                                        case -152:
                                            mSDKCallBack.onPayResult(33);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        } else {
                            // Other flags hand the params, now holding the order id, to
                            // ThreeFiveZeroPay, whose result is not relayed in this file.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("tfz", "t pay : ");
                                    ThreeFiveZeroPay.getInstance().pay(tfzPayParams);
                                }
                            });
                        }
                    }
                } else {

                    ToastUtils.toastShow(activity, "网络异常");

                }
                super.onPostExecute(s);
            }
        };
        payAsyncTask.execute("");

    }

    /**
     * Role data goes to ThreeFiveZeroUser only when the third-party flag is set, but is uploaded
     * to the server every time.
     */
    public void submitExtendData(final Activity activity, final TfzUserExtraData tfzUserExtraData) {

        if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            ThreeFiveZeroUser.getInstance().submitExtraData(tfzUserExtraData);
        }

        // The type switch only logs; types outside 1 to 5 are still uploaded.
        switch (tfzUserExtraData.getDataType()) {
            case 1:
                Log.i("tfz", "proxy");
                break;
            case 2:
                Log.i("tfz", "create role");
                break;
            case ENTER_GAME:
                Log.i("tfz", "enter game");
                break;
            case 4:
                Log.i("tfz", "leavel up");
                break;
            case 5:
                Log.i("tfz", "exit");
                break;
        }
        Log.i("tfz", "createroletime : " + tfzUserExtraData.getRoleCreateTime());

        SystemService.getInstance().upDataToServer(tfzUserExtraData.getDataType(),
                TfzHttpUtils.getIntFromMateData(activity, "TFZ_GAME_ID") + "",
                ImageUtils.getIntKeyForValue(activity, "tfz_login_platformType") + "",
                tfzUserExtraData.getServerID(),
                tfzUserExtraData.getServerName(),
                TfzSDK.getInstance().getUToken()==null?"nologin":TfzSDK.getInstance().getUToken().getUserID() + "",
                tfzUserExtraData.getRoleID(),
                tfzUserExtraData.getRoleName(),
                tfzUserExtraData.getRoleLevel(),
                tfzUserExtraData.getMoneyNum());
    }

    public void sdkExit(final Activity activity) {
        Log.i("tfz", "exit");
        // A third-party SDK that supports exit handles it itself; otherwise the platform's own
        // confirm dialog is shown.
        if (isSupportExit()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThreeFiveZeroUser.getInstance().exit();
                }
            });
        } else {
            TfzExitDiglogFragment exitDialog = new TfzExitDiglogFragment(new TfzExitDiglogFragment.TfzExitListener() {

                @Override
                public void exitSuccess(int code) {
                    //退出时关闭悬浮窗口
                    FloatMenuManager.getInstance().destroy();

                    if (TfzSDK.getInstance().getUToken() != null) {
                        TfzSDK.getInstance().getUToken().setExtension(null);
                        TfzSDK.getInstance().getUToken().setSdkUserID(null);
                        TfzSDK.getInstance().getUToken().setSdkUsername(null);
                        TfzSDK.getInstance().getUToken().setSuc(false);
                        TfzSDK.getInstance().getUToken().setToken(null);
                        TfzSDK.getInstance().getUToken().setUserID(0);
                        TfzSDK.getInstance().getUToken().setUsername(null);
                    }
                    mSDKCallBack.onExit();
                    return;
                }

            });
            exitDialog.show(activity.getFragmentManager(), "退出确认");
        }

    }

    public void sdkLogout(final Activity activity) {
        Log.i("tfz", "logout");
        // Third-party logout reports back through the listener's onLogout; the platform branch
        // reports through onResult(-82).
        if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            ThreeFiveZeroUser.getInstance().logout();
        } else {
            TfzPlatform.getInstance().tfzLogout(activity, new TfzCallBackListener.OnCallbackListener() {

                @Override
                public void callback(final int code) {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //退出时关闭悬浮窗口
                            FloatMenuManager.getInstance().destroy();

                            // The -82 result is sent only when a token exists, so logging out with
                            // no token gives the game no logout callback.
                            if (TfzSDK.getInstance().getUToken() != null) {
                                TfzSDK.getInstance().getUToken().setExtension(null);
                                TfzSDK.getInstance().getUToken().setSdkUserID(null);
                                TfzSDK.getInstance().getUToken().setSdkUsername(null);
                                TfzSDK.getInstance().getUToken().setSuc(false);
                                TfzSDK.getInstance().getUToken().setToken(null);
                                TfzSDK.getInstance().getUToken().setUserID(0);
                                TfzSDK.getInstance().getUToken().setUsername(null);

                                Log.i("tfz", "logout game inner");

                                TfzSDK.getInstance().onResult(-82, "logout success");
                            }
                        }

                    });
                }
            });
        }
    }

    /**
     * The platform flag never uses a third-party exit, so sdkExit always shows the dialog for it.
     */
    private boolean isSupportExit() {
        if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            return ThreeFiveZeroUser.getInstance().isSupport("exit");
        } else {
            return false;
        }
    }

    /**
     * These lifecycle methods only forward to TfzSDK; the game's Activity is expected to call each
     * from the matching callback.
     */
    public void onCreate(Bundle bundle) {
        TfzSDK.getInstance().onCreate(bundle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TfzSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onStart() {
        TfzSDK.getInstance().onStart();
    }

    public void onPause() {
        TfzSDK.getInstance().onPause();
    }

    public void onResume() {
        TfzSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        TfzSDK.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        TfzSDK.getInstance().onStop();
    }

    public void onDestroy() {
        TfzSDK.getInstance().onDestroy();
    }

    public void onRestart() {
        TfzSDK.getInstance().onRestart();
    }

    /**
     * Forwards permission results so plugins that asked for permissions through TfzSDK receive the
     * answer.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TfzSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        TfzSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Forwards the outgoing state bundle; the matching input reaches TfzSDK through onCreate,
     * called by initSDK.
     */
    public void onSaveInstanceState(Bundle outState) {

        TfzSDK.getInstance().onSaveInstanceState(outState);

    }

}
