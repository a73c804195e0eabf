/*
 * Builds signed form-encoded POST requests to the platform's SDK endpoints and returns raw or
 * parsed responses. The requests cover order-id creation, several payment channels, order-result
 * polling and payment-mode flags. Most methods read the current time, hash it with a prefix built
 * from a format string (or with plain field concatenation) to make an MD5 sign, add a do= action
 * naming the operation, and send the body in utf8 through the inherited
 * callHttpRequestAndResponse. Most then pass the HttpCallResult to transformsException before
 * reading result.result, which is returned as is, parsed as an int, or mapped from JSON into a
 * model through JsonUtility. A single lazily created instance is reached through getInstance, and
 * the class keeps no other state.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.service;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpCallResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.HeepayInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.OrderResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.RechargeWebJavaBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.ShenzhoufuResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.json.JsonUtility;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection.ReflectionUtils;

public class PayService extends BaseService {
    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    private static PayService mInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PayService getInstance() {
        if (mInstance == null) {
            mInstance = new PayService();
        }
        return mInstance;
    }

    /**
     * 获取玩家设备登录此app在服务器上产生的订单id，后续需要支付时使用此订单id
     *
     * @param parameter 获取玩家设备登录app在服务器上产生订单需要的参数
     * @return String 订单id
     */
    public String getOrderId(String parameter) throws Exception {
        // This format string has a %s slot, but here it is hashed as literal text, so the sign
        // varies only with time and not with any app id.
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        // Read once, so the value hashed into the sign and the value sent in the time field are
        // identical.
        long time = System.currentTimeMillis();
        // the key is concatenated as is, without filling in the %s placeholder
        String sign = MD5.getMD5String(SECRET + time);

        // The caller's parameter is appended after the fixed fields unchanged, so it must already
        // be in key=value&key=value form; an empty string leaves a trailing &.
        String parameterString = "sign=" + sign + "&time=" + time + "&do=getorderid&" + parameter;
        Log.i("PayService", "getOrderId parameter = " + parameterString);
        String address = "https://sdkapi.gameplatform.example/user/sdk_passport.php";
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8",
                parameterString, HttpUtility.HttpMethod.POST);
        Log.i("PayService", "getOrderId result = " + result.result);
        // Runs before the body is returned, so any exception it throws reaches the caller in place
        // of a result.
        transformsException(result);
        return result.result;
    }

    /**
     * 使用神州付支付
     *
     * @param appId appid
     * @param serverId 服务器id
     * @param agentId 代理id
     * @param cardParameter 支付神州付时需要的卡信息
     * @param orderId 订单id
     * @param money 充值金额
     * @param placeId 渠道id
     * @return ShenzhoufuResult 神州付结果
     */
    public ShenzhoufuResult payByShenzhou(String appId, String serverId, String agentId, String cardParameter,
                                          String orderId, String money, String placeId)
            throws Exception {
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();
        // String.format places appId in the %s slot, then the millisecond time is appended; with
        // appId "5" and time 1234567890123, the hashed text is the formatted prefix containing 5
        // followed directly by 1234567890123.
        String sign = MD5.getMD5String(String.format(SECRET, appId) + time);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/index.php";
        // orderId travels as corpsid and money as ext; cardParameter is appended last in raw
        // key=value form, so it must not start with &.
        String parameter = "sign=" + sign + "&do=shenzhoufu&os=android&appid=" + appId + "&corpsid=" + orderId +
                "&ext=" + money + "&placeid=" + placeId + "&time=" + time + "&" + cardParameter;

        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameter, HttpUtility.HttpMethod.POST);

        transformsException(result);
        // The response body is read as JSON into a ShenzhoufuResult only after transformsException
        // has returned normally.
        return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ShenzhoufuResult.class),
                result.result);
    }

    /**
     * 使用JCard支付
     *
     * @param appId appid
     * @param serverId 服务器id
     * @param agentId 参与签名的值
     * @param cardParameter 支付时需要的卡信息
     * @param orderId 订单id
     * @param money 充值金额
     * @param placeId 渠道id
     * @return int 请求返回值
     */
    public int payByJCard(String appId, String serverId, String agentId, String cardParameter,
                          String orderId, String money, String placeId)
            throws Exception {
        long time = System.currentTimeMillis();
        // appId "7", serverId "3" and agentId "9" give "73JCard9".
        String signParameter = appId + serverId + "JCard" + agentId;
        // The sign is a double MD5: the hex hash of signParameter with serverId appended is hashed
        // again, so for the example above the outer input is that hash followed by "3".
        String sign = MD5.getMD5String(MD5.getMD5String(signParameter) + serverId);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/index.php";
        // time is sent here but takes no part in this sign, unlike the other channel methods in
        // this class.
        String parameter = "sign=" + sign + "&do=JCard&payversion=2&os=android&appid=" + appId + "&corpsid=" + orderId +
                "&ext=" + money + "&placeid=" + placeId + "&time=" + time + "&" + cardParameter;

        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameter, HttpUtility.HttpMethod.POST);

        transformsException(result);
        // The whole body must be a plain integer; JSON text or surrounding whitespace makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(result.result);
    }

    /**
     * 提交支付宝支付请求
     *
     * @param appId 应用id
     *             <p/>
     *             各字段解释：
     *             appid：  应用id
     *             agentid：代理id
     *             serverid：        服务器id
     *             placeid：        渠道id
     *
     *             agentid	            必选	副渠道id
     *             appid	            必选	应用的id
     *             serverid	            必选	所在服id
     *             os	                必选	手机类型(android或者ios)
     *             paymoney	            必选	充值金额
     *             username	        必选	用户名
     *             orderid	            必选	应用生成的订单id
     *             placeid	            必选	渠道id
     *             time	                必选	时间戳
     *             sign	                必选	签名
     */
    public RechargeWebJavaBean alipayUpload(String appId, String agentId, String serverId, String money, String userName, String userId, String placeId,String orderId) throws Exception {
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();
        // userId, not agentId, fills the agentid field; the sign is the app-id-formatted prefix
        // followed by the millisecond time, the same scheme payByShenzhou uses.
        String parameter = "sign=" + MD5.getMD5String(String.format(SECRET, appId) + time) +
                "&do=sdk_heepay_alipay" + "&appid=" + appId + "&serverid=" + serverId + "&os=android&paymoney=" + money + "&username=" + userName + "&agentid=" + userId + "&placeid=" + placeId + "&time=" + time+"&orderid="+orderId;
        Log.i("PayService", "alipayUpload parameter = " + parameter);
        Log.i("tfz", "alipayUpload---parameter : " + parameter);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/index.php";
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameter, HttpUtility.HttpMethod.POST);

        Log.i("PayService", "alipayUpload result = " + result.result);

        transformsException(result);
        // The body is parsed once for this log line and parsed again by the return statement, so
        // the logged object and the returned object are separate instances.
        Log.i("pay","没解析之前"+JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class),
                result.result));
        return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class),
                result.result);
    }

    /**
     * 提交银联支付请求
     *
     * 各字段解释：
     *appid：  应用id
     *agentid：代理id
     *serverid：        服务器id
     *placeid：        渠道id
     *
     *agentid	            必选	副渠道id
     *appid	            必选	应用的id
     *serverid	            必选	所在服id
     *os	                必选	手机类型(android或者ios)
     *paymoney	            必选	充值金额
     *username	        必选	用户名
     *orderid	            必选	应用生成的订单id
     *placeid	            必选	渠道id
     *time	                必选	时间戳
     *sign	                必选	签名
     */
    public RechargeWebJavaBean UpmpUpload(String appId, String agentId, String serverId, String money, String userName, String userId, String orderId,String placeId) throws Exception {
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();
        // Same field layout as alipayUpload apart from do=heepay_upmp, but orderId comes before
        // placeId in this signature and after it in alipayUpload's, so positional callers must
        // match each order.
        String parameter = "sign=" + MD5.getMD5String(String.format(SECRET, appId) + time) +
                "&do=heepay_upmp" + "&appid=" + appId + "&serverid=" + serverId + "&os=android&paymoney=" + money + "&username=" + userName + "&agentid=" + userId + "&placeid=" + placeId + "&time=" + time+"&orderid="+orderId;
        Log.i("PayService", "UpmpUpload parameter = " + parameter);
        Log.i("tfz", "UpmpUpload--parameter : " + parameter);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/index.php";
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameter,
                HttpUtility.HttpMethod.POST);

        Log.i("PayService", "UpmpUpload result = " + result.result);

        transformsException(result);
        return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class),
                result.result);
    }

    /**
     * 通过orderid获取订单的处理结果。
     * @param orderId 支付时服务器产生的订单id
     * @return int 服务器返回的订单状态
     * @throws java.lang.Exception
     */
    public int getPayResult(String orderId) throws Exception
    {
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();
        // the key is concatenated as is, without filling in the %s placeholder
        String sign = MD5.getMD5String(SECRET + time);

        // Unlike getOrderId, the orderid field is built here from one argument; the request goes
        // to sdk_passport.php with do=getorderresult and the same time-only sign.
        String parameterString = "sign=" + sign + "&time=" + time + "&do=getorderresult&orderid=" + orderId;
        Log.i("PayService", "getPayResult parameter = " + parameterString);
        String address = "https://sdkapi.gameplatform.example/user/sdk_passport.php";
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameterString, HttpUtility.HttpMethod.POST);
        Log.i("PayService", "getPayResult result = " + result.result);
        transformsException(result);
        // The order status is the entire body read as an int; a non-numeric body throws
        // NumberFormatException after transformsException has passed.
        return Integer.parseInt(result.result);
    }

    /**
     * 提交微信支付请求
     *
     * @param appId       appid
     * @param agentId     代理id
     * @param serverId    服务器id
     * @param payMoney    支付多少钱
     * @param userName    角色Id
     * @param userId      站点用户id
     * @param order       订单id
     * @param placeId     渠道Id
     * @return            返回一个result对象
     */
    public RechargeWebJavaBean wechatUpload(String appId, String agentId,String serverId,String payMoney,String userName,String userId,String order,String placeId) throws Exception{
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();
        // order is sent as orderid and userId as agentid; the userName argument, which the Javadoc
        // describes as a role id, is sent as username.
        String parameter = "sign=" + MD5.getMD5String(String.format(SECRET, appId) + time) +
                "&do=h5_wx" + "&appid=" + appId + "&serverid=" + serverId + "&os=android&paymoney=" + payMoney + "&username=" + userName + "&agentid=" + userId + "&orderid=" + order + "&placeid=" + placeId + "&time=" + time;
        Log.i("PayService", "wechatUpload parameter = " + parameter);
        Log.i("tfz", "parameter : " + parameter);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/index.php";
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameter,
                HttpUtility.HttpMethod.POST);

        Log.i("PayService", "wechatUpload result = " + result.result);

        transformsException(result);
        Log.i("pay","没解析之前"+JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class),
                result.result));
        return  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class),
                result.result);
    }

    /**
     * 微信wap汇付天下支付
     *
     * agentid：代理id
     * serverid：        服务器id
     * placeid：        渠道id
     * <p/>
     * agentid	            必选	副渠道id
     * appid	            必选	应用的id
     * serverid	            必选	所在服id
     * os	                必选	手机类型(android或者ios)
     * paymoney	            必选	充值金额
     * username	        必选	用户名
     * placeid	            必选	渠道id
     * time	                必选	时间戳
     * sign	                必选	签名
     */
    public HeepayInfo heepayWechatUpload(String appId, String order, String serverId, String payMoney, String userName, String agentId, String corpsid,  String ext, String placeId) throws Exception {
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();

        // Unlike wechatUpload, this sends the agentId argument itself as agentid, together with
        // corpsid and ext fields, and no orderid field.
        String parameter = "sign=" + MD5.getMD5String(String.format(SECRET, appId) + time) +
                "&do=sdk_heepay_wx" + "&appid=" + appId + "&serverid=" + serverId + "&os=android&paymoney=" + payMoney + "&username=" + userName + "&agentid=" + agentId + "&corpsid=" + corpsid + "&ext=" + ext + "&placeid=" + placeId + "&time=" + time;
        Log.i("PayService", "heepayWechatUpload parameter = " + parameter);
        Log.i("tfz", "parameter : " + parameter);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/index.php";
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameter, HttpUtility.HttpMethod.POST);

        Log.i("PayService", "heepayWechatUpload result = " + result.result);
        // Logs result.state before transformsException runs, so the state appears in the log even
        // when an exception follows.
        Log.i("tfz","result.state : " +result.state);

        transformsException(result);
        Log.i("pay", "没解析之前" + JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HeepayInfo.class),
                result.result));
        // The response JSON is mapped to HeepayInfo rather than RechargeWebJavaBean.
        return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HeepayInfo.class),
                result.result);


    }

    /*
     * 登陆前台访问接口
     */
    public String getLoginPlatformFlag(String appId, String platForm, String agentId, String siteId) {
        // Whole seconds rather than milliseconds; for example, 1234567890123 ms becomes
        // 1234567890.
        long time = System.currentTimeMillis() / 1000;
        // No format-string prefix here: appId "12", time 1234567890 and platForm "android" hash
        // the text "121234567890android".
        String sign = MD5.getMD5String(appId + time + platForm);
        String param = "sign=" + sign + "&do=login&appid=" + appId + "&platform=" + platForm + "&time=" + time
                + "&agent_id=" + agentId + "&site_id=" + siteId;
        Log.i("tfz", "getLoginPlatformFlag parameter = https://sdkapi.gameplatform.example/user/state.php?" + param);
        String address = "https://sdkapi.gameplatform.example/user/state.php";
        // No transformsException call follows, so result.result is returned to the caller as is,
        // whatever the call produced.
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8",
                param, HttpUtility.HttpMethod.POST);
        Log.i("tfz", "getLoginPlatformFlag result.result = " + result.result);
        return result.result;
    }

    /*
     * 用户支付前台访问接口
     */
    public String getChargePlatformFlag(String appId, String platForm, String userName, String agentId, String siteId) {
        long time = System.currentTimeMillis() / 1000;
        // Same seconds-based sign as getLoginPlatformFlag; userName is sent as uname but is not
        // part of the hashed text.
        String sign = MD5.getMD5String(appId + time + platForm);
        String param = "sign=" + sign + "&do=pay&appid=" + appId + "&platform=" + platForm + "&time=" + time
                + "&uname=" + userName + "&agent_id=" + agentId + "&site_id=" + siteId;
        Log.i("PayService", "getChargePlatformFlag parameter = " + param);
        String address = "https://sdkapi.gameplatform.example/user/state.php";
        // Like getLoginPlatformFlag, this method returns result.result directly without passing it
        // through transformsException.
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8",
                param, HttpUtility.HttpMethod.POST);
        Log.i("PayService", "getChargePlatformFlag result.result = " + result.result);
        return result.result;
    }

    /**
     * 获得威富通支付方式(后台控制)
     * @param appId 游戏的appid
     * @return String 后台返回的请求结果
     */
    public String getWftPayWay(String appId){
        String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();
        // The time value is part of the hashed text, but the body carries only sign and do, so the
        // time field is not sent with this request.
        String sign = MD5.getMD5String(String.format(SECRET, appId) + time);
        String address = "https://sdkapi.gameplatform.example/user/p_change.php";
        String parameterString = "sign=" + sign + "&do=wft_wx";
        Log.i("PayService", "getWftPayWay parameter = " + parameterString);
        // The raw body is returned without transformsException, leaving its interpretation to the
        // caller.
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameterString, HttpUtility.HttpMethod.POST);
        return result.result;
    }


    public String getThirdOrderId(String appID,String channel,String channelID,String extension){
        Log.i("tfz","---getThirdOrderId--- : ");
        // The sign has no time component: appID "1", channelID "2", extension "x" and channel "c"
        // hash the text "appID=1channelID=2extension=xc", and channel appears only in the sign.
        String sign = MD5.getMD5String("appID=" + appID + "channelID=" + channelID+"extension="+extension + channel);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/getOrderID.php";
        // The field names here use appID, channelID and extension casing, unlike the lowercase
        // appid used by the other requests.
        String parameterString = "sign="+sign+ "&appID=" + appID + "&channelID=" + channelID+"&extension="+extension;
        Log.i("PayService", "getThirdOrderId parameter = " + parameterString);
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameterString, HttpUtility.HttpMethod.POST);
        Log.i("tfz","result.result : " + result.result);
        return result.result;
    }

    /**
     * 获取微信支付方式后台接口
     * @param appId 游戏id
     * @return String 后台返回的请求结果
     */
    public String getWxPayWay(String appId){
        String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(SECRET, appId) + time);
        String address = "https://sdkapi.gameplatform.example/pay/p_change.php";
        // uid is read from the TfzPlatform singleton at call time; this request goes to
        // pay/p_change.php rather than the user/ path that getWftPayWay uses with the same do
        // value.
        String parameterString = "sign=" + sign + "&do=wft_wx&uid="+ TfzPlatform.getInstance().tfzGetUid();
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameterString, HttpUtility.HttpMethod.POST);
        Log.i("getWxPayWay","getWxPayWay " + parameterString);
        return result.result;
    }



    public OrderResult wechatwftUpload(String appId, String order, String serverId, String payMoney, String userName, String agentId, String corpsid, String ext, String placeId) throws Exception {
        final String SECRET = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";
        long time = System.currentTimeMillis();

        // Same fields as heepayWechatUpload except do=wft_wx, the same action value that
        // getWftPayWay and getWxPayWay send to their own endpoints.
        String parameter = "sign=" + MD5.getMD5String(String.format(SECRET, appId) + time) +
                "&do=wft_wx" + "&appid=" + appId + "&serverid=" + serverId + "&os=android&paymoney=" + payMoney + "&username=" + userName + "&agentid=" + agentId + "&corpsid=" + corpsid + "&ext=" + ext + "&placeid=" + placeId + "&time=" + time;
        // Writes through android.util.Log directly rather than the SDK Log wrapper used elsewhere
        // in this class.
        android.util.Log.i("swl", "parameter : " + parameter);
        String address = "https://sdkapi.gameplatform.example/pay/sdk/index.php";
        HttpCallResult result = callHttpRequestAndResponse(address, "utf8", parameter, HttpUtility.HttpMethod.POST);
        // Concatenates the HttpCallResult object itself, so what appears in the log depends on
        // that class's toString.
        Log.i("swl", "result.result : " + result);
        transformsException(result);
        // After transformsException returns normally, the response JSON is mapped to OrderResult.
        return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(OrderResult.class),
                result.result);


    }


}
