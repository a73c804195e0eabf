/*
 * Sends signed requests to the SDK's server endpoints and turns each JSON reply into a model
 * object. Two call styles share one request recipe. Blocking methods return the parsed object and
 * throw on failure. Handler-based methods start a fresh thread per call and post one Message:
 * `what` holds the caller's success code and `obj` the parsed bean, or `what` holds the error
 * code. Most requests carry `sign` (MD5 of the formatted app id string with the same `time` value
 * appended) so the server can recompute it. `checkAppUpdate` also installs a server-sent key into
 * the shared ApplicationContext.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpCallResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.pelrovio.mobile.dyh5sdk.sdk.net.context.ApplicationContext;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.AlreadyReadJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.BBSUrl;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.DownLoadFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.FastRegResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftCodeJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.PrivateKeyResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.ShowPopImgData;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.TfzNewAppVersionInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.json.JsonUtility;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class SystemService extends BaseService {

    /**
     * Appended to the IMEI before hashing in uploadBaseInfo, so that request's sign depends on
     * both values and changing this changes every device upload signature.
     */
    private static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";
    /**
     * Shared instance handed out by getInstance; all callers reach the same object, so the
     * synchronized methods below lock on this one instance.
     */
    private static SystemService mInstance;

    public static SystemService getInstance() {
        // Built lazily on the first call and reused afterwards.
        if (mInstance == null) {
            mInstance = new SystemService();
        }

        return mInstance;
    }

    /**
     * 日志输出前隐藏会话及身份信息
     */
    private static String maskSecrets(String parameter) {
        // Rewrites the value after each phpsessid=, idcard= or truename= up to the next & (or the
        // end) as ***. For example "a=1&phpsessid=abc&b=2" becomes "a=1&phpsessid=***&b=2". Other
        // keys are left untouched, including username and userid. The match is not anchored at
        // '&', so a longer key ending in one of these words is masked too.
        return parameter.replaceAll("(phpsessid|idcard|truename)=[^&]*", "$1=***");
    }

    /**
     * 检测新的APP版本
     */
    public TfzNewAppVersionInfo checkAppUpdate(final String appid, String version, String agentId) throws Exception {

        // Millisecond clock; the same value goes into the hash input and into the time field so
        // the server can rebuild the sign.
        long time = System.currentTimeMillis();
        String time_s = String.valueOf(time);
        // The app id is placed between fixed prefix and suffix text. The time digits are appended
        // when hashing. For time 12345 the MD5 input is the formatted string followed by "12345".
        String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid);
        // Values are concatenated without URL encoding, so an argument containing & or = would
        // split into extra fields.
        String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=update" + "&appid=" + appid + "&version=" + version + "&agent_id=" + agentId;
        HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
        // Runs before parsing so a failed call surfaces as the exception thrown here rather than
        // as a parse of bad text.
        transformsException(result);
        TfzNewAppVersionInfo info = JsonUtility.<TfzNewAppVersionInfo>createStrongObjectFromJSON(ReflectionUtils.discoverType(TfzNewAppVersionInfo.class), result.result);
        // TextUtils.isEmpty treats null and "" alike, so the private key in ApplicationContext is
        // replaced only when the reply actually carries a key. Otherwise any earlier key stays in
        // place.
        if (!TextUtils.isEmpty(info.getKey())) {
            ApplicationContext.shareContext().constructPrivateKey(info.getKey());
        }

        return info;
    }

    /**
     * 弹窗数据的获取
     * 获取appid，device_id
     */
    public synchronized ShowPopImgData getShowPopImgData(final String appid, final String device_id) throws Exception {

        long time = System.currentTimeMillis();
        String time_s = String.valueOf(time);
        String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid);
        // Same sign recipe as checkAppUpdate, but sent by GET with do=news and the device id.
        String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=news&os=android" + "&appid=" + appid + "&device_id=" + device_id;

        // Logged unmasked; this parameter carries no session or identity fields.
        Log.i("SystemService", "ShowPopImgData parameter = " + parameter);
        Log.i("tfz", "parameter : " + parameter);

        HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/api/sdk/game.php", "utf8", parameter, HttpUtility.HttpMethod.GET);
        Log.i("SystemService", "getShowPopImgData result.result = " + result.result);
        transformsException(result);

        return JsonUtility.<ShowPopImgData>createStrongObjectFromJSON(ReflectionUtils.discoverType(ShowPopImgData.class), result.result);
    }

    /**
     * 获取消息是否已阅读
     *
     * @param game_id
     * @param device_id
     * @param msgReadHandler
     */

    public void getMsgIsAlreadyRead(final String game_id, final String device_id, final Handler msgReadHandler, final int what, final int error, final String phpsessid, final String notice_id, final String username, final String userid) {
        // Each call spawns a new unpooled thread. The result reaches the caller only through
        // msgReadHandler, on whatever thread that Handler's Looper runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                long time = System.currentTimeMillis();
                String time_s = String.valueOf(time);
                String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", game_id);
                // The sign is built from game_id, which is also sent as appid. notice_id selects
                // the notice being marked as read, and the session and user fields identify who
                // read it.
                String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=notice_read&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&notice_id=" + notice_id
                        + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid;
                // The phpsessid value is masked before logging; username and userid are logged as
                // given.
                Log.i("SystemService", "getMsgIsAlreadyRead parameter = " + maskSecrets(parameter));
                HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/api/sdk/game.php", "utf8", parameter, HttpUtility.HttpMethod.GET);
                Log.i("SystemService", "getMsgIsAlreadyRead result.result = " + result.result);
                // Obtained before parsing so the Message is already targeted at this Handler. Both
                // branches below fill it and send it exactly once.
                message = msgReadHandler.obtainMessage();
                try {
                    transformsException(result);
                    AlreadyReadJBean alreadyReadJBean = JsonUtility.<AlreadyReadJBean>createStrongObjectFromJSON(ReflectionUtils.discoverType(AlreadyReadJBean.class), result.result);
                    Log.i("tfz", "AlreadyReadJBean : " + alreadyReadJBean);
                    message.what = what;
                    message.obj = alreadyReadJBean;
                } catch (Exception e) {
                    message.what = error;
                    msgReadHandler.sendMessage(message);
                    e.printStackTrace();
                    // Return prevents the send after the try block from posting the same Message a
                    // second time.
                    return;
                }
                msgReadHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取客服消息
     *
     * @param game_id
     * @param device_id
     * @param msgHandler
     */

    public void getMsgData(final String game_id, final String device_id, final Handler msgHandler, final int what, final int error, final String phpsessid, final String username, final String userid) {
        // Same thread-and-Handler pattern as getMsgIsAlreadyRead, without notice_id and with
        // do=notice. Its replies become MsgFragmentJBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                long time = System.currentTimeMillis();
                String time_s = String.valueOf(time);
                String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", game_id);
                String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=notice&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid;
                Log.i("SystemService", "getMsgData parameter = " + maskSecrets(parameter));
                HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/api/sdk/game.php", "utf8", parameter, HttpUtility.HttpMethod.GET);
                // Logs the HttpCallResult's own toString rather than only the body; the next line
                // logs the body.
                Log.i("SystemService", "getMsgData result.result = " + result.toString());
                Log.i("tfz", "result.result : " + result.result);
                message = msgHandler.obtainMessage();
                try {
                    transformsException(result);
                    MsgFragmentJBean msg = JsonUtility.<MsgFragmentJBean>createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgFragmentJBean.class), result.result);
                    Log.i("tfz", "msg : " + msg);
                    message.what = what;
                    message.obj = msg;

                } catch (Exception e) {
                    message.what = error;
                    msgHandler.sendMessage(message);
                    return;
                }
                msgHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取下载数据列表
     *
     * @param game_id
     * @param suggestHandler
     */

    public void getDownLoadData(final String game_id, final String device_id, final Handler suggestHandler, final int what, final int error) {
        // Fetches the game list for this app and device. No session or user fields are sent, so no
        // masking is applied before logging.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                long time = System.currentTimeMillis();
                String time_s = String.valueOf(time);
                String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", game_id);
                String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=gamelist&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id;
                Log.i("SystemService", "getDownLoadData parameter = " + parameter);
                HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/api/sdk/game.php", "utf8", parameter, HttpUtility.HttpMethod.GET);
                Log.i("SystemService", "getDownLoadData result.result = " + result.result);
                Log.i("tfz", "result.result : " + result.result);
                message = suggestHandler.obtainMessage();
                try {
                    transformsException(result);
                    // The parsed DownLoadFragmentJBean becomes message.obj for the success code.
                    DownLoadFragmentJBean games = JsonUtility.<DownLoadFragmentJBean>createStrongObjectFromJSON(ReflectionUtils.discoverType(DownLoadFragmentJBean.class), result.result);
                    message.what = what;
                    message.obj = games;
                } catch (Exception e) {
                    message.what = error;
                    suggestHandler.sendMessage(message);
                    return;
                }
                suggestHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取FCMswitch开关
     *
     * @param game_id
     * @param suggestHandler
     */

    public void getFCMSwitch(final String game_id, final String device_id, final Handler suggestHandler, final int what, final int error) {
        // Fetches the switch with do=fcmswitch and logs nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                long time = System.currentTimeMillis();
                String time_s = String.valueOf(time);
                String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", game_id);
                String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=fcmswitch&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id;
                HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/api/sdk/game.php", "utf8", parameter, HttpUtility.HttpMethod.GET);
                message = suggestHandler.obtainMessage();
                try {
                    transformsException(result);
                    message.what = what;
                    // The raw response string is posted as obj without JSON parsing, so the
                    // receiver must cast obj to String and interpret it itself.
                    message.obj = result.result;
                } catch (Exception e) {
                    message.what = error;
                    suggestHandler.sendMessage(message);
                    return;
                }
                suggestHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 礼包数据的获取
     *
     * @param game_id
     * @param giftHandler
     */

    public void getGiftData(final String game_id, final String device_id, final Handler giftHandler, final int what, final int error, final String phpsessid, final String username, final String userid) {
        // Gift list request with the same session and user fields as getMsgData but do=gamecode.
        // Its replies become GiftFragmentJBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                long time = System.currentTimeMillis();
                String time_s = String.valueOf(time);
                String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", game_id);
                String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=gamecode&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id
                        + "&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid;
                Log.i("SystemService", "getGiftData parameter = " + maskSecrets(parameter));
                HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/api/sdk/game.php", "utf8", parameter, HttpUtility.HttpMethod.GET);
                Log.i("SystemService", "getGiftData result.result = " + result.result);
                Log.i("tfz", "result.result : " + result.result);
                message = giftHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftFragmentJBean gift = JsonUtility.<GiftFragmentJBean>createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftFragmentJBean.class), result.result);
                    // Reached only when both the check and the parse succeeded; the catch branch
                    // logs the opposite marker.
                    Log.i("SystemService", "don't catch getGiftData result.result ");
                    message.what = what;
                    message.obj = gift;
                } catch (Exception e) {
                    Log.i("SystemService", "catch getGiftData result.result ");
                    message.what = error;
                    giftHandler.sendMessage(message);
                    return;
                }
                giftHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 领取礼包码
     *
     * @param hd
     * @param popHandler
     */

    public synchronized void getGiftCodeData(final String game_id, final String device_id, final String hd, final String phpsessid, final Handler popHandler, final int what, final int error, final String username, final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message;
                long time = System.currentTimeMillis();
                String time_s = String.valueOf(time);
                String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", game_id);
                // hd identifies which gift to claim. It is sent unencoded alongside the session
                // fields, and a successful reply is parsed as GiftCodeJBean.
                String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=get_gamecode&os=android&from=u8" + "&appid=" + game_id + "&device_id=" + device_id + "&hd=" + hd
                        + "&phpsessid=" + phpsessid+ "&username=" + username + "&userid=" + userid;
                Log.i("SystemService", "getGiftCodeData parameter = " + maskSecrets(parameter));
                HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/api/sdk/game.php", "utf8", parameter, HttpUtility.HttpMethod.GET);
                Log.i("SystemService", "getGiftCodeData result.result = " + result.result);
                message = popHandler.obtainMessage();
                try {
                    transformsException(result);
                    GiftCodeJBean getCode = JsonUtility.<GiftCodeJBean>createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftCodeJBean.class), result.result);
                    message.what = what;
                    message.obj = getCode;
                } catch (Exception e) {
                    message.what = error;
                    popHandler.sendMessage(message);
                    e.printStackTrace();
                    return;
                }
                popHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取数据私钥
     */
    public String getPrivateKey(final String appid) throws Exception {

        // Blocking request over HTTPS by POST with do=getprivkey.
        long time = System.currentTimeMillis();
        String time_s = String.valueOf(time);
        String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid);
        String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=getprivkey&os=android" + "&appid=" + appid;
        HttpCallResult result = callHttpRequestAndResponse("https://sdkapi.gamesdk.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
        Log.i("SystemService", "getPrivateKey result.state = " + result.state);
        transformsException(result);
        PrivateKeyResult keyResult = JsonUtility.<PrivateKeyResult>createStrongObjectFromJSON(ReflectionUtils.discoverType(PrivateKeyResult.class), result.result);
        // Only the pri_k2 field is returned. Unlike checkAppUpdate, nothing is stored in
        // ApplicationContext, so the caller decides what to do with the key.
        return keyResult.getPri_k2();
    }

    /**
     * 随机获取用户（快速注册）
     */

    public FastRegResult getRandomAccount(HashMap<String, String> params) throws Exception {

        long time = System.currentTimeMillis();
        String time_s = String.valueOf(time);
        // The app id is read from params for the sign and read again below for the appid field. A
        // missing key makes HashMap.get return null, which concatenation writes as the text
        // "null".
        String appid = params.get("appid");
        String sign = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid);
        // reg_type is fixed at 1 and uuid comes from encryptUDID in the base class. The other
        // fields are copied from params by name without encoding.
        String parameter = "sign=" + MD5.getMD5String(sign + time) + "&time=" + time_s + "&do=fastreg"
                + "&os=android" + "&agent_id=" + params.get("agent_id") + "&placeid="
                + params.get("placeid") + "&cplaceid=" + params.get("cplaceid")
                + "&adid=" + params.get("adid") + "&appid=" + params.get("appid")
                + "&server_id=" + params.get("server_id") + "&reg_type=1&uuid=" + encryptUDID();
        // Logged unmasked; none of these keys match maskSecrets' patterns.
        Log.i("SystemService", "getRandomAccount parameter = " + parameter);

        HttpCallResult result = callHttpRequestAndResponse("https://sdkapi.gamesdk.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
        Log.i("SystemService", "getRandomAccount result.result = " + result.result);
        transformsException(result);
        return JsonUtility.<FastRegResult>createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class), result.result);
    }

    /**
     * 上传设备基础信息
     * do=device
     * sign=md5(IMEI+UPLOAD_KEY)
     *
     * @param params
     * @throws Exception
     */

    public int uploadBaseInfo(HashMap<String, String> params, String sessionid) throws Exception {
        // Uses a different sign from the other requests: MD5 of the IMEI followed by UPLOAD_KEY,
        // with no time field, so the same IMEI always yields the same sign.
        String parameter = "do=device" + "&sign=" + MD5.getMD5String(params.get("imei") + UPLOAD_KEY) + "&IMEI=" + params.get("imei") + "&agent_id=" + params.get("agent_id") + "&networkType=" + params.get("networkType")
                + "&cpuHz=" + params.get("cpuHz") + "&cpuCores=" + params.get("cpuCores") + "&totalMemory=" + params.get("totalMemory") + "&ipAdress=" + params.get("ipAdress") + "&androidVersion=" + params.get("androidVersion") + "&placeid=" + params.get("placeid")
                + "&cplaceid=" + params.get("cplaceid") + "&adid=" + params.get("adid") + "&uuid=" + encryptUDID() + "&phpsessid=" + sessionid;

        // Masks phpsessid, the session id placed last in the string.
        Log.i("SystemService", "uploadBaseInfo parameter = " + maskSecrets(parameter));
        HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
        Log.i("SystemService", "uploadBaseInfo result.result = " + result.result);
        transformsException(result);

        // The reply body must be a bare integer. Any other text, null included, makes
        // Integer.parseInt throw NumberFormatException to the caller after the call already
        // succeeded.
        return Integer.parseInt(result.result);
    }

    /**
     * BBS跳转链接
     *
     * @param appid
     * @return
     */
    public BBSUrl getBBSUrl(String appid) throws Exception {
        // No sign or time is sent here. The fields are appended to the URL after "?" and the body
        // argument is null, unlike the other GET calls, which pass the parameter string
        // separately.
        String parameter = "do=bbsUrl" + "&appid=" + appid;
        HttpCallResult result = callHttpRequestAndResponse("http://sdkapi.gamesdk.example/user/sdk_passport.php" + "?" + parameter, "utf8", null, HttpUtility.HttpMethod.GET);
        transformsException(result);
        // The reply is parsed into BBSUrl once transformsException accepts it.
        return JsonUtility.<BBSUrl>createStrongObjectFromJSON(ReflectionUtils.discoverType(BBSUrl.class), result.result);
    }


    // 上报角色数据
    public void upDataToServer(final int dataType, final String appId, final String mType, final String serverID, final String serverName, final String userId, final String roleId, final String roleName, final String roleLevel, final String moneyNum) {
        // Fire-and-forget: no Handler or return value, and the reply is only logged.
        // transformsException is not called, so a failed upload is not reported to the caller.
        new Thread(new Runnable() {
            // A field initializer, so the clock is read in seconds when the Runnable is built on
            // the calling thread, not when run() starts.
            long time = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                // A sign scheme of its own: MD5 of appId, the seconds value and mType joined with
                // no separators. For appId "7", time 100 and mType "login" the hash input is
                // "7100login".
                String sign = appId + time + mType;
                sign = MD5.getMD5String(sign);
                // Only serverName and roleName are URL-encoded, since those free-text names can
                // contain spaces, & or non-ASCII characters. The other fields go out as given, and
                // dataType is written as its decimal digits.
                String parameter = "sign=" + sign
                        + "&time=" + time
                        + "&dataType=" + dataType
                        + "&appid=" + appId
                        + "&mtype=" + mType
                        + "&serverID=" + serverID
                        + "&serverName=" + URLEncoder.encode(serverName)
                        + "&userid=" + userId
                        + "&roleID=" + roleId
                        + "&roleName=" + URLEncoder.encode(roleName)
                        + "&roleLevel=" + roleLevel
                        + "&moneyNum=" + moneyNum;
                Log.i("SystemService", "upDataToServer parameter = " + parameter);
                Log.i("updata", "parameter = " + parameter);
                // Posted to a different host from the rest of this class.
                HttpCallResult result = callHttpRequestAndResponse("https://msdk.gamesdk.example/getUserInfo.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
                Log.i("SystemService", "upDataToServer result.result = " + result.result);
            }
        }).start();
    }


    /**
     * Blocking real-name submission. Unlike the other sign users, time here is in seconds, while
     * the sign recipe matches checkAppUpdate's. The session id is read from
     * TfzBaseInfo.gSessionObj, which must already be set before this is called.
     */
    public String fcm(final String appId, final String trueName, final String idCard) {
        // 游戏认证
        long time = System.currentTimeMillis() / 1000;
        String signSrc = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appId) + time;
        // trueName is URL-encoded, while idCard is sent as given.
        String parameter = "sign=" + MD5.getMD5String(signSrc) + "&time=" + time + "&idcard=" + idCard + "&truename=" + URLEncoder.encode(trueName) + "&do=setFcm&appid=" + appId + "&phpsessid=" + TfzBaseInfo.gSessionObj.getSessionid();
        HttpCallResult result = callHttpRequestAndResponse("https://sdkapi.gamesdk.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

        Log.i("915", "BASE_URL : https://sdkapi.gamesdk.example/user/sdk_passport.php");
        // maskSecrets hides the idcard, truename and phpsessid values before logging.
        Log.i("915", "parameter : " + maskSecrets(parameter));
        Log.i("915", "result.result : " + result.result);

        // Failures are swallowed here: the caller receives the raw response text when
        // transformsException accepts the reply, and null when it throws.
        try {
            transformsException(result);

            Log.i("915", "fcm result: " + result.result);
            // Writes the same line a second time through the platform logger directly, bypassing
            // the SDK's Log wrapper.
            android.util.Log.i("915", "fcm result: " + result.result);
            return result.result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only from the catch branch, so null tells the caller the submission was rejected
        // or failed.
        return null;
    }
}
