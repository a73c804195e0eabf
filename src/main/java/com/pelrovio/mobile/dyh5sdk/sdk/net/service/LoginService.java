/*
 * Builds signed, form-encoded POST bodies for account operations and turns the server's replies
 * into model objects or int status codes. These operations are login, registration, phone binding,
 * password reset and change, account history and logout. Each method takes the current time in
 * milliseconds and MD5-hashes the appid-filled key string followed by that time to form the sign.
 * It then sends the body through callHttpRequestAndResponse inherited from BaseService, usually
 * runs transformsException on the reply, and then parses the JSON with JsonUtility. Several
 * methods take a phpsessid from the caller and forward it unchanged, so the server session is
 * carried by whoever calls them.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.service;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.StringHelper;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpCallResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.pelrovio.mobile.dyh5sdk.sdk.net.context.ApplicationContext;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.CommenHttpResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.EncryptType;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.HistoryLoginResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginReturn;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.RegisterModel;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.json.JsonUtility;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields, so each call is independent apart from the shared ApplicationContext UDID used
 * by encryptUDID and the history check.
 */
public class LoginService extends BaseService {

	/**
	 * Sends a login request and parses the reply into LoginReturn; uname and psw are URL-encoded,
	 * and appid feeds both the sign and the body.
	 */
	public LoginReturn login(String uname,String psw,EncryptType encrytype,String appid)throws Exception{
		String loginUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		// The sign depends on appid and time, and the same time value is sent as the time field,
		// so the two must come from one currentTimeMillis call.
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		int logintype=1;
		// A 32-character password is sent with type=2 and anything else with type=1; for example
		// "abc123" (length 6) gives type 1. A null psw throws NullPointerException here, before
		// any request.
		if(psw.length()==32 ){
			logintype=2;
		}
		String utf8Parameter = String.format("sign=%s&time=%s&do=%s&uname=%s&pwd=%s&uuid=%s&type=%s&appid=%s",sign,time,"login",URLEncoder.encode(uname, "UTF-8"),URLEncoder.encode(psw, "UTF-8"),encryptUDID(),logintype,appid);
		Log.i("LoginService", "login request sent");
		HttpCallResult callResult = callHttpRequestAndResponse(loginUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "login result = " + callResult.result);
		// Runs on the raw reply before parsing, so an exception raised here means JSON parsing is
		// never attempted.
		transformsException(callResult);

		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class), callResult.result);
	}

	/**
	 * Registers an account; params must supply appid, agent_id, placeid, cplaceid, adid and
	 * server_id. A missing key formats as the text "null" in the body.
	 */
	public RegisterModel register(String phone,String psw,HashMap<String,String> params) throws Exception{
		String registerUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		// The appid comes from params rather than an argument, so a missing "appid" key signs the
		// text with "null" in place of the appid.
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", params.get("appid")) + time);
		// Only psw is URL-encoded; phone and every params value are inserted as given, and
		// reg_type is always 1.
		String utf8Parameter = String.format("sign=%s&time=%s&do=reg&uname=%s&pwd=%s&agent_id=%s&placeid=%s&cplaceid=%s&adid=%s&appid=%s&server_id=%s&uuid=%s&reg_type=1",
				sign,time,phone,URLEncoder.encode(psw, "UTF-8"),params.get("agent_id"),params.get("placeid"),params.get("cplaceid"),params.get("adid"),params.get("appid"),params.get("server_id"),encryptUDID());
		Log.i("LoginService", "register request sent");
		HttpCallResult callResult = callHttpRequestAndResponse(registerUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "register result = " + callResult.result);
		transformsException(callResult);

		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), callResult.result);
	}

	/**
	 * Registers by phone on a second endpoint path, using a verification code and the caller's
	 * phpsessid, and parses the reply into RegisterModel.
	 */
	public RegisterModel registerByPhone(String appid,String phpsessid,String pwd,String code) throws Exception{
		String registerUrlRequest = "https://passport.gamehost.example/api/sdk/game.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		// Only pwd is URL-encoded here; code, phpsessid and appid go in as given.
		String utf8Parameter = String.format("sign=%s&time=%s&do=reg_phone&os=android&uuid=%s&pwd=%s&code=%s&phpsessid=%s&appid=%s",
				sign,time,encryptUDID(),URLEncoder.encode(pwd, "UTF-8"),code,phpsessid,appid);
		Log.i("LoginService", "registerByPhone request sent");
		HttpCallResult callResult = callHttpRequestAndResponse(registerUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "registerByPhone result = " + callResult.result);
		transformsException(callResult);
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), callResult.result);

	}

	/**
	 * Asks the server to send a registration code to phone and returns the parsed reply for the
	 * caller to inspect.
	 */
	public CommenHttpResult getRegisterVerificationCode(String appid,String phone) throws Exception{
		String registerUrlRequest = "https://passport.gamehost.example/api/sdk/game.php";
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=get_reg_phone_code&os=android&phone=%s&appid=%s&uuid=%s",
				sign, time,phone,appid,encryptUDID());
		Log.i("LoginService", "getRegisterVerificationCode parameter = " + utf8Parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(registerUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "getRegisterVerificationCode result = " + callResult.result);
		// This method parses the reply without calling transformsException first, so failures
		// arrive as a CommenHttpResult rather than an exception from that step.
		CommenHttpResult result = JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
		// getMsg() is logged directly after parsing, so a null result from the parser fails here
		// with NullPointerException.
		Log.i("tfzregister",result.getMsg());
		return result;
	}

	/**
	 * Fetches accounts linked to this device and returns their LoginInfo list, or null when the
	 * reply is too short to hold data.
	 */
	public List<LoginInfo> getHistoryAccount(String appid,HashMap<String, String> params,String mtype) throws Exception {
		// Refuses to run without a device id, because the uuid field sent to the server is derived
		// from it via encryptUDID.
		if(StringHelper.isBlank(ApplicationContext.shareContext().UDID))
			throw new IllegalArgumentException("设备id不能为空");
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);

		String historyAccountHttpRequest = "https://passport.gamehost.example/user/sdk_passport.php";
		String utf8Parameter;
		// Appid "17" uses the autogetuuid action with the channel fields from params and
		// reg_type=1; every other appid sends only uuid, appid and mtype with getuuid.
		if(appid.equals("17")){
		 	utf8Parameter = String.format("sign=%s&time=%s&do=%s&os=android&agent_id=%s&placeid=%s&cplaceid=%s&adid=%s&server_id=%s&reg_type=1&uuid=%s&appid=%s&mtype=%s",
					sign,time,"autogetuuid",params.get("agent_id"),params.get("placeid"),params.get("cplaceid"),params.get("adid"),params.get("server_id"),encryptUDID(),appid,mtype);
		}else
		{
			utf8Parameter = String.format("sign=%s&time=%s&do=%s&os=android&uuid=%s&appid=%s&mtype=%s",
					sign,time,"getuuid",encryptUDID(),appid,mtype);
		}
		Log.i("LoginService", "getHistoryAccount parameter = " + utf8Parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(historyAccountHttpRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "getHistoryAccount result = " + callResult.result);
		transformsException(callResult);
		HistoryLoginResult result;
		// Replies shorter than 10 characters (for example "[]" or "0") are treated as no history
		// and return null without parsing, so callers must handle null as well as a list.
		if(callResult.result!=null && callResult.result.length()>=10)
		{
			result = JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(HistoryLoginResult.class), callResult.result);
			return result.getData();
		}
		else
		{
			 return null;
		}
	}

	/**
	 * Binds an email to an account and returns the reply body as an int.
	 */
	public int bindMail(String uname,String psw,String email)throws Exception{

		String bindMailUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX" + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=%s&uname=%s&pwd=%s&email=%s",
				sign, time,"bindemail", uname, URLEncoder.encode(psw, "UTF-8"),email);
		Log.i("LoginService", "bindMail request sent");
		HttpCallResult callResult = callHttpRequestAndResponse(bindMailUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "bindMail result = " + callResult.result);
		transformsException(callResult);
		// The reply must be a plain integer string; any other body, including JSON, throws
		// NumberFormatException.
		return Integer.parseInt(callResult.result);
	}

	/**
	 * Requests a phone-binding code for uname; the return is 1 on success, otherwise the server's
	 * error code from getError.
	 */
	public int bindPhoneCode(String uname,String appid,String phone,String phpsessid)throws Exception{
		String bindPhoneCodeUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=bind_phone_code&os=android&uname=%s&phone=%s&appid=%s&phpsessid=%s",
				sign,time,uname,phone,appid,phpsessid);
		Log.i("LoginService", "bindPhoneCode parameter = " + utf8Parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(bindPhoneCodeUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "bindPhoneCode result = " + callResult.result);
		transformsException(callResult);
		CommenHttpResult result =  JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
		// Success is signalled only by ret == 1; for example ret 0 with error 1003 returns 1003,
		// so callers compare against 1 rather than 0.
		if(result.getRet() == 1)
		{
			return result.getRet();
		}
		else
		{
			return result.getError();
		}

	}

	/**
	 * Completes phone binding with the received code; it returns 1 on success or the server error
	 * code otherwise, following the same rule as bindPhoneCode.
	 */
	public int bindPhone(String appid,String code,String phpsessid)throws Exception{
		String bindPhoneCodeUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=bind_phone&os=android&code=%s&appid=%s&phpsessid=%s",
				sign,time,code,appid,phpsessid);
		Log.i("LoginService", "bindPhone parameter = " + utf8Parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(bindPhoneCodeUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "bindPhone result = " + callResult.result);
		transformsException(callResult);
		CommenHttpResult result =  JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
		if(result.getRet() == 1)
		{
			return result.getRet();
		}
		else
		{
			return result.getError();
		}
	}

	/**
	 * Sets a new password through the phone reset flow, with newpwd URL-encoded; it returns 1 on
	 * success or the server error code.
	 */
	public int findPassword(String account,String pwd,String appid,String phpsessid)throws Exception{
		String bindPhoneCodeUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=getpwd_mobile_reset&uname=%s&newpwd=%s&appid=%s&os=android&phpsessid=%s",
				sign,time,account,URLEncoder.encode(pwd, "UTF-8"),appid,phpsessid);
		Log.i("LoginService", "findPassword request sent");
		HttpCallResult callResult = callHttpRequestAndResponse(bindPhoneCodeUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "findPassword result = " + callResult.result);
		transformsException(callResult);
		CommenHttpResult result =  JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
		if(result.getRet() == 1)
		{
			return result.getRet();
		}
		else
		{
			return result.getError();
		}
	}

	/**
	 * Requests a password-reset code for the account and phone, and returns the whole parsed
	 * result so the caller can read both ret and message.
	 */
	public CommenHttpResult findPasswordCode(String account,String phone,String appid)throws Exception{
		String bindPhoneCodeUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=getpwd_mobile_code&uname=%s&phone=%s&appid=%s&os=android",
				sign,time,account,phone,appid);
		Log.i("LoginService", "findPasswordCode parameter = " + utf8Parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(bindPhoneCodeUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "findPasswordCode result = " + callResult.result);
		transformsException(callResult);
		return JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
	}

	/**
	 * Checks the reset code against the server session in phpsessid; it returns 1 on success or
	 * the server error code.
	 */
	public int findPasswordCodeCheck(String account,String code,String appid,String phpsessid)throws Exception{
		String bindPhoneCodeUrlRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=getpwd_mobile_check&uname=%s&code=%s&appid=%s&os=android&phpsessid=%s",
				sign,time,account,code,appid,phpsessid);
		Log.i("LoginService", "findPasswordCodeCheck parameter = " + utf8Parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(bindPhoneCodeUrlRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "findPasswordCodeCheck result = " + callResult.result);
		transformsException(callResult);
		CommenHttpResult result =  JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
		if(result.getRet() == 1)
		{
			return result.getRet();
		}
		else
		{
			return result.getError();
		}
	}

	/**
	 * Logs the session out and returns ret as is; unlike the bind and password methods it never
	 * substitutes getError, so a failure yields the raw ret value.
	 */
	public int logout(String appid)throws Exception{
		String logoutRequest = "https://passport.gamehost.example/user/sdk_passport.php";

		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=%s&&appid=%s&os=android",
				sign,time,"unlogin",appid);
		Log.i("LoginService", "logout parameter = " + utf8Parameter);
		HttpCallResult callResult = callHttpRequestAndResponse(logoutRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "logout result = " + callResult.result);
		transformsException(callResult);
		CommenHttpResult result =  JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
		return result.getRet();
	}

	/**
	 * Changes the password, URL-encoding both the old and new values, while uname, appid and
	 * phpsessid are inserted as given.
	 */
	public int changePassword(String uname,String password,String newpassword,String appid,String phpsessid)throws Exception{
		String changePwdRequest = "https://passport.gamehost.example/user/sdk_passport.php";
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appid) + time);
		String utf8Parameter = String.format("sign=%s&time=%s&do=password&os=android&uname=%s&pwd=%s&newpwd=%s&appid=%s&phpsessid=%s",
				sign,time,uname,URLEncoder.encode(password, "UTF-8"),URLEncoder.encode(newpassword, "UTF-8"),appid,phpsessid);
		Log.i("LoginService", "changePassword request sent");
		HttpCallResult callResult = callHttpRequestAndResponse(changePwdRequest, "utf8", utf8Parameter, HttpUtility.HttpMethod.POST);
		Log.i("LoginService", "changePassword result = " + callResult.result);
		transformsException(callResult);
		CommenHttpResult result =  JsonUtility.createStrongObjectFromJSON( ReflectionUtils.discoverType(CommenHttpResult.class), callResult.result);
		// As in the other int-returning methods, 1 means success and any other ret is replaced by
		// the server's error code.
		if(result.getRet() == 1)
			return result.getRet();
		else
			return result.getError();
	}
}
