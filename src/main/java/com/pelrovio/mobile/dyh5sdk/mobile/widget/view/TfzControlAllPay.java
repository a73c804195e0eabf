/*
 * Builds payment requests for several channels. getAlipayOrderInfo concatenates a quoted key=value
 * string from the server's Alipay order result, the transfer info and the SDK's pay params, and
 * getSignType supplies the signature type in the same format. Each other public method makes one
 * PayService upload call with the app id and key from TfzBaseInfo plus agent, corps or site ids,
 * and returns the server's result, or null when the call throws. The pay-finish listener is static
 * and shared across instances. alipayId is per instance and should be set before
 * getAlipayOrderInfo, which reads it into out_trade_no.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.content.Context;

import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzConnectSDK;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.AlipayOrderResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.HeepayInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.OrderResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.RechargeWebJavaBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.PayService;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.Rsa;

public class TfzControlAllPay {

    private static final String TAG = "TfzControlAllPay";

    /**
     * Static, so one listener is shared by every instance and replaced by each
     * setOnPayFinishListener call.
     */
    private static TfzListeners.OnPayFinishListener mOnPayFinishListener;
    private static final Object object = new Object();

    private Context mContext;
    /**
     * Per instance; set through setAlipayId before an Alipay order string is built from it.
     */
    private String alipayId = null;

    public static void setOnPayFinishListener(TfzListeners.OnPayFinishListener oMonPayFinishListener) {
        mOnPayFinishListener = oMonPayFinishListener;
    }

    /**
     * get the id used in the out_trade_no of an order.
     */
    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String value) {
        alipayId = value;
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getAlipayOrderInfo(Context context, TfzTransferInfo info, AlipayOrderResult mAlipayOrderResult) {
        // out_trade_no joins the app id and alipayId with an underscore, e.g. gAppId "1001" and id
        // "77" give "1001_77".
        String partnerIdStr = TfzBaseInfo.gAppId + "_" + getAlipayId();
        // Each value is wrapped in double quotes and pairs are joined with &, so the string begins
        // partner="<id>"&seller_id="<id>"; the same partner id fills both fields.
        String orderInfo = "partner=" + "\"" + mAlipayOrderResult.getPartnerid() + "\"";
        orderInfo += "&";
        orderInfo += "seller_id=" + "\"" + mAlipayOrderResult.getPartnerid() + "\"";
        orderInfo += "&";
        orderInfo += "out_trade_no=" + "\"" + partnerIdStr + "\"";
        orderInfo += "&";
        orderInfo += "subject=" + "\"" + "虚拟币购买" + "\"";

        orderInfo += "&";
        // Description and count are looked up by key in the transfer info, and the cast expects
        // payDescription to hold a String; e.g. "Gold" and 10 give body="Gold:10".
        String Description = (String) info.getValueByKey("payDescription");
        orderInfo += "body=" + "\"" + Description + ":" + info.getValueByKey("productCount") + "\"";

        orderInfo += "&";
        // The amount comes from the pay params held by the TfzConnectSDK singleton, not from the
        // transfer info, so it reflects whatever params that singleton currently holds.
        orderInfo += "total_fee=" + "\"" + TfzConnectSDK.getInstance().getPayParams().getPrice() + "\"";

        orderInfo += "&";
        orderInfo += "notify_url=" + "\"" + mAlipayOrderResult.getNotify_url() + "\"";

        orderInfo += "&service=\"mobile.securitypay.pay\"";// 接口名称， 固定值

        orderInfo += "&payment_type=\"1\"";// 支付类型， 固定值

        orderInfo += "&" + "_input_charset=\"utf-8\"";// 参数编码， 固定值

        // it_b_pay sets the payment timeout, here 30 minutes.
        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"m.alipay.com\"";

        Log.i(TAG, "alipay getOrderInfo:" + orderInfo);

        return orderInfo;
    }

    /**
     * sign the order info with an empty key. 对订单信息进行签名
     *
     * @param privateKey
     *            not used
     * @param content
     *            待签名订单信息
     */
    public String sign(String privateKey, String content) {
        return Rsa.sign(content, "");
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Already in the quoted key=value form used by getAlipayOrderInfo.
        return "sign_type=\"RSA\"";
    }

    /**
     * Overloads the getter above by its four arguments. It sends the order through a new
     * PayService and returns its RechargeWebJavaBean, or null if the upload throws, so callers
     * must check for null.
     */
    public RechargeWebJavaBean getAlipayId(String code, String amount, String payChannel, String otherInfo) {
        String gAppId = TfzBaseInfo.gAppId;
        String mAppKey = TfzBaseInfo.gAppKey;

        PayService mPayService = new PayService();

        RechargeWebJavaBean alipayResult = null;
        try {
            alipayResult = mPayService.alipayUpload(gAppId, mAppKey, code, amount, payChannel, CommonFunctionUtils.getAgentId(mContext), CommonFunctionUtils.getSiteId(mContext), otherInfo);
        } catch (Exception e) {
            Log.e(TAG, "getAlipayId exc:" + e.toString());
            e.printStackTrace();
        }

        return alipayResult;
    }

    // 银联网关
    public RechargeWebJavaBean getUpmpOrderInfo(String code, String amount, String payChannel, String otherInfo) {
        String gAppId = TfzBaseInfo.gAppId;
        String mAppKey = TfzBaseInfo.gAppKey;
        RechargeWebJavaBean UpmpOrderInfo = null;
        try {
            // Unlike the other uploads, this uses the shared PayService.getInstance() instead of a
            // new PayService, and passes otherInfo ahead of the site id.
            UpmpOrderInfo = PayService.getInstance().UpmpUpload(gAppId, mAppKey, code, amount, payChannel,
                    CommonFunctionUtils.getAgentId(mContext), otherInfo, CommonFunctionUtils.getSiteId(mContext));
        } catch (Exception e) {
            Log.e(TAG, "getUpmpOrderInfo exc:" + e.toString());
            e.printStackTrace();
        }
        return UpmpOrderInfo;

    }

    /**
     * Sends a WeChat order through wechatUpload, with the device imei in the slot other uploads
     * use for extra info. Any exception is only logged, and the method returns null.
     */
    public RechargeWebJavaBean getWechatId(String ordercode, String amount, String paychannel, String imei) {

        String gAppId = TfzBaseInfo.gAppId;
        String mAppKey = TfzBaseInfo.gAppKey;

        PayService mPayService = new PayService();

        RechargeWebJavaBean wechartResult = null;
        try {
            wechartResult = mPayService.wechatUpload(gAppId, mAppKey, ordercode, amount,paychannel, CommonFunctionUtils.getAgentId(mContext), imei, CommonFunctionUtils.getSiteId(mContext));
        } catch (Exception e) {
            Log.e(TAG, "getAlipayId exc:" + e.toString());
            e.printStackTrace();
        }

        return wechartResult;
    }

    /**
     * Passes the product name and info and the corps id rather than the agent id, and yields a
     * HeepayInfo instead of a RechargeWebJavaBean; the result is null on failure.
     */
    public HeepayInfo heepayWechatUpload(String ordercode, String amount, String productName, String productInfo, String imei) {

        String gAppId = TfzBaseInfo.gAppId;
        String mAppKey = TfzBaseInfo.gAppKey;

        PayService mPayService = new PayService();

        HeepayInfo wechartResult = null;
        try {
            wechartResult = mPayService.heepayWechatUpload(gAppId, mAppKey, ordercode, amount, productName,
                                                           productInfo, CommonFunctionUtils.getCorpsId(mContext),imei, CommonFunctionUtils.getSiteId(mContext));
        } catch (Exception e) {
            Log.e(TAG, "getAlipayId exc:" + e.toString());
            e.printStackTrace();
        }

        return wechartResult;
    }

    /**
     * Unlike the other methods, this reads the agent, corps and site ids from the global
     * TfzBaseInfo.gContext, not mContext. It swallows exceptions without logging them and returns
     * null.
     */
    public OrderResult getWftWechatId(String ordercode, String amount, String paychannel, String imei){
        OrderResult wechartResult = null;
        String gAppId = TfzBaseInfo.gAppId;
        String mAppKey = TfzBaseInfo.gAppKey;
        PayService mPayService = new PayService();

        try {
            wechartResult = mPayService.wechatwftUpload(gAppId, mAppKey, ordercode, amount, paychannel, CommonFunctionUtils.getAgentId(TfzBaseInfo.gContext), CommonFunctionUtils.getCorpsId(TfzBaseInfo.gContext), imei, CommonFunctionUtils.getSiteId(TfzBaseInfo.gContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wechartResult;
    }
}
