/*
 * Shared constants: integer message codes for a handler that drives the floating button, pop-ups,
 * messages and gifts; fragment identifiers; a download folder name; string keys for login,
 * settings and game data; and two payment URLs. The integer codes are not all distinct across
 * groups, so a value alone does not always identify one constant.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.utils;

public class Constants {

	// 基本配置
	public static final int HANDLER_FLOATPOSITION = 10000;/* 获取浮动按钮位置 */
	public static final int HANDLER_ATTACHTOVIEW = 10001;/* 把浮动按钮添加到屏幕 */
	public static final int HANDLER_ATTACHLEAVEVIEW = 10018;/* 把浮动按钮从屏幕移除 */
	public static final int HANDLER_RUNONBACKGROUND = 10002;/* 当程序在后台运行 */
	public static final int HANDLER_POPSHOW_RIGHT = 10003;/* 封装的弹出框 */
	public static final int HANDLER_ERROR = -10000;/* 异常情况的处理 */
	public static final int HANDLER_RUNONFOREGROUND = 10017;/* 当程序在前台运行 */
	public static final int HANDLER_PERSONCENTER = 10004; // 个人中心
	// 消息
	public static final int HANDLER_MSG = 10005; // 消息列表
	public static final int HANDLER_MSGUPDATA = 10006; // 自动加载更多数据
	public static final int HANDLER_MSGUPDATAREFRESH = 10015; // 下拉刷新数据

	public static final int HANDLER_GIFT = 10007; // 礼包
	/**
	 * 10013 is also the value of FRAGMENT_FCM and HANDLER_POSITION_LEFT, so code comparing a
	 * message code against 10013 cannot tell these apart.
	 */
	public static final int HANDLER_GIFTPOP = 10013; // 礼包弹框
	public static final int HANDLER_AFTERGITGIFT = 10014; // 领取礼包后
	public static final int HANDLER_AFTERGETGIFTREFRESH = 10016; // 下拉刷新
	/**
	 * Same value as HANDLER_RUNONFOREGROUND (10017); a single Java switch can carry only one of
	 * them as a case label.
	 */
	public static final int HANDLER_FCMSWITCH = 10017; // 防沉迷开关
	public static final int HANDLER_DOWNLOAD = 10008; // 下载

	// fragment名字
	public static final int FRAGMENT_HOMEPAGE = 10009; // 首页
	public static final int FRAGMENT_MSG = 10010; // 消息
	public static final int FRAGMENT_GIFT = 10011; // 礼包
	public static final int FRAGMENT_RECOMMEND = 10012; // 推荐
	public static final int FRAGMENT_FCM = 10013; // 防沉迷

	// 悬浮框的移动
	public static final int HANDLER_POSITION_LEFT = 10013; // 最左边
	public static final int HANDLER_POSITION_RIGHT = 10022; // 最右边
	public static final int HANDLER_FLOAT_SMALL = 10021; // 小的浮动按钮
	public static final int HANDLER_POP_SHOW = 10020; // 浮动按钮加一个点击按钮
	public static final int HANDLER_FLOAT_MOVE = 10023;// 移动浮动按钮
	public static final int HANDLER_POPDISMISS = 10024; // 关闭弹框
	public static final int HANDLER_POPSHOW_LEFT = 100023;// 弹出框
	public static final int HANDLER_POP_HINT = 10025;

	// 图片的路径
	public static final String TFZ_PATH = "/TfzDownload/";

	/**
	 * Code stores or matches the key text, not the constant name, so renaming a constant is
	 * harmless but changing its string is not.
	 */
	public static final String TFZ_LGOIN_PLATFORMTYPE = "tfz_login_platformType";
	// ======================= 已经初始化数据 ===============================
	public static final String TFZ_CHECKBOX_STUTE_TEMP = "tfz_checkbox_stute_temp"; // 记住密码与自动登录临时的Checkbox的状态
	public static final String TFZ_IMAGE_LENGTH = "tfz_image_length"; // 下载图片的大小
	public static final String TFZ_IS_RESTART_SWITCH = "tfz_is_restart_switch_account"; // 切换账号返回登录界面
	/**
	 * Unlike most keys here, this text has no tfz prefix.
	 */
	public static final String TFZ_ROLENAME = "game_role"; // 角色名
	public static final String TFZ_IS_LOGIN_FIRST = "tfz_islogin_first"; // 是否第一次登录
	public static final String TFZ_LAST_POP_STUTE = "tfz_last_pop_stute"; // 上次弹框状态
	public static final String TFZ_RECHARGE_NUMBER = "tfz_recharge_number"; // 充值页面RadioButton选中的状态
	public static final String TFZ_PERSONCENTER_RADIOBUTTON_NUMBER = "tfz_personcenter_radiobutton_number"; // 个人中心RadioButton选中的状态
	public static final String TFZ_LAST_IMG_PATH = "tfz_last_img_path"; // 上次图片路径
	public static final String TFZ_PHONE_BIND = "tfz_phone_bind"; // 是否绑定手机号
	// ======================= SDK登录相关信息 ===============================
	public static final String TFZ_ORDERID = "tfz_orderid"; // 我们返回的orderid
	public static final String TFZ_IS_UPLOAD_SERVER = "tfz_is_upload"; // 是否已上传服务器
	public static final String TFZ_ACCOUNT = "tfz_account";
	public static final String TFZ_PASSWORD = "tfz_password";
	public static final String TFZ_LOGIN = "tfz_login"; // Login是否登录过
	// 直客-储存游戏相关的数据
	public static final String GAME_KEY = "tfz_game_key";
	public static final String GAME_NAME = "tfz_game_name";
	public static final String GAME_ID = "tfz_game_id";
	public static final String GAME_COIN_NAME = "tfz_coin_name";
	public static final String GAME_COIN_EXCHANGE_RATE = "tfz_exchange_rate";
	public static final String GAME_RATE = "tfz_rate";
	public static final String TFZ_PAY_PRICE = "tfz_pay_price";
	public static final String TFZ_H5_VERSION = "tfz_h5_version";
	public static final String TFZ_CALLBACK = "tfz_callback";

	/**
	 * Compile-time String constants are inlined into the classes that use them, so changing a URL
	 * needs those classes recompiled.
	 */
	public final static String server_url = "https://msp.alipay.com/x.htm";
	public final static String return_url = "http://pay.example/api_v2/sdk/rsync_alipay.php";

}
