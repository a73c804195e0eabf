/*
 * Defines int status codes reporting the outcomes of SDK operations such as login, registration,
 * binding, password recovery, logout, payment, Alipay top-up and game updates. Apart from the two
 * exit codes, each value is NET_RETURN_CODE_BASE plus an offset from 1 to 36. These codes fill -99
 * through -64 with no value repeated. The class is final and declares only static constants.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.base;

public final class NetReturnCode {

    /**
     * 退出游戏
     */
    public final static int EIXT_SUCCESS = 100001;
    /**
     * The exit pair sits outside the base-plus-offset scheme, so 100001 and -10000 cannot collide
     * with any code in -99 to -64.
     */
    public final static int EIXT_FAIL = -10000;

    /**
     * SDK
     */
    public final static int NET_RETURN_CODE_BASE = -100;

    /**
     * Worked value: -100 + 1 = -99. Changing NET_RETURN_CODE_BASE shifts every derived code below
     * by the same amount.
     */
    public final static int NET_RETURN_NET_ERROR = NET_RETURN_CODE_BASE + 1;

    /***********************************************************************
     * 游戏更新部分返回
     *************************************************************************/
    /**
     * 游戏自动更新
     **/
    public final static int UPDATE_RECOMMEND_LOADING = NET_RETURN_CODE_BASE + 36;
    /**
     * Within each group, offsets count downward in declaration order: this is -100 + 35 = -65,
     * just below -64 above.
     */
    public final static int UPDATE_FORCES_LOADING = NET_RETURN_CODE_BASE + 35;
    public final static int UPDATE_HAVE_NEW_VERSION = NET_RETURN_CODE_BASE + 34;
    public final static int UPDATE_IS_LOADING = NET_RETURN_CODE_BASE + 33;
    public final static int UPDATE_CHECK_FAIL = NET_RETURN_CODE_BASE + 32;
    public final static int UPDATE_CANCEL_UPDATE = NET_RETURN_CODE_BASE + 31;
    public final static int UPDATE_NO_SDCARD = NET_RETURN_CODE_BASE + 30;
    public final static int UPDATE_NO_NEW_VERSION = NET_RETURN_CODE_BASE + 29;


    /**
     * 支付宝充值
     */
    public final static int PAY_ZHIFUBAO_SUCCESS = NET_RETURN_CODE_BASE + 28;
    public final static int PAY_ZHIFUBAO_FAIL = NET_RETURN_CODE_BASE + 27;
    public final static int PAY_ZHIFUBAO_FLAG = NET_RETURN_CODE_BASE + 26;//支付宝处于支付成功未领取状态
    /**
     * Offset 25 gives -75, the bottom of the Alipay group, which spans -75 to -72.
     */
    public final static int PAY_ZHIFUBAO_UPDATE_FLAG = NET_RETURN_CODE_BASE + 25;//更新支付宝支付成功未领取的状态到服务器
    /**
     * 支付
     */
    public final static int PAY_ORDER_SUBMIT = NET_RETURN_CODE_BASE + 24;
    public final static int PAY_SIGN_ERROR = NET_RETURN_CODE_BASE + 23;
    public final static int PAY_PARAMS_LACK = NET_RETURN_CODE_BASE + 22;
    public final static int PAY_FAILED = NET_RETURN_CODE_BASE + 21;
    public final static int PAY_SUCCESS = NET_RETURN_CODE_BASE + 20;
    public final static int PAY_WILL_START = NET_RETURN_CODE_BASE + 19;

    /**
     * 账号注销
     */
    public final static int LOGOUT_ACCOUNT_SUCCESS = NET_RETURN_CODE_BASE + 18;
    public final static int LOGOUT_ACCOUNT_FAIL = NET_RETURN_CODE_BASE + 17;
    /**
     * 修改密码
     */
    public final static int MODIFY_PASSWORD_SUCCESS = NET_RETURN_CODE_BASE + 16;
    public final static int MODIFY_PASSWORD_FAIL = NET_RETURN_CODE_BASE + 15;

    public final static int FIND_SUCCESS = NET_RETURN_CODE_BASE + 14;
    /**
     * Declared out of numeric order: this is -88 and the next line is -87, so the three find codes
     * cover -88 to -86.
     */
    public final static int FIND_EMAIL_NO_BIND = NET_RETURN_CODE_BASE + 12;
    public final static int FIND_OTHER_ERROR = NET_RETURN_CODE_BASE + 13;

    /**
     * 绑定邮箱/手机
     */
    public final static int BIND_SUCCESS = NET_RETURN_CODE_BASE + 11;
    public final static int BIND_OTHER_ERROR = NET_RETURN_CODE_BASE + 10;
    public final static int BIND_ACCOUNT_ALREADY = NET_RETURN_CODE_BASE + 9;
    /**
     * 注册
     */
    public final static int REGISTER_SUCCESS = NET_RETURN_CODE_BASE + 8;
    public final static int REGISTER_ERROR_UNKNOWN = NET_RETURN_CODE_BASE + 7;
    public final static int REGISTER_ERROR_FORMAT = NET_RETURN_CODE_BASE + 6;
    public final static int REGISTER_ALREADY_EXIST = NET_RETURN_CODE_BASE + 5;
    /**
     * 登录
     */
    public final static int LOGIN_SUCCESS = NET_RETURN_CODE_BASE + 4;
    public final static int LOGIN_ERROR_FORMAT = NET_RETURN_CODE_BASE + 3;
    /**
     * Offset 2 gives -98, so the login codes cover -98 to -96.
     */
    public final static int LOGIN_ERROR_PARAM = NET_RETURN_CODE_BASE + 2;


}
