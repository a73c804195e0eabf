package com.pelrovio.mobile.dyh5sdk.mobile.alipay;

/**
 * 说明：支付类型
 */
public enum TfzPayType {


    /**
     * Constants are listed in a fixed order, so reordering them changes every ordinal.
     */
    upmp,//银联
    wechat,//微信
    zhifubao,//支付宝
    /**
     * Declared last, so its ordinal, 3, is one past the real pay types. A new type must go before
     * it.
     */
    maxError

}
