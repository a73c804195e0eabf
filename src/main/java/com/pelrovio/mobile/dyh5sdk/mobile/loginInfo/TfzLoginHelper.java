/*
 * Builds a login config for the login screen from the login file that TfzManagerLoginConfig reads,
 * rather than from what the user types. It compares the device's current IMSI with the one saved
 * in the file, and rejects the saved login when they differ. If the file can't be loaded, it
 * returns an empty config. If the IMSIs don't match or no user name was saved, it returns null.
 * Otherwise it copies the user name and, when auto-login or save-password is on, a masked password
 * and the flags.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.loginInfo;

import android.content.Context;
import android.text.TextUtils;

import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzInitBaseInfo;

/**
 * 此类用来直接通过文件中获取设置信息，而不是通过登录界面
 */
public class  TfzLoginHelper
{
    public TfzLoginHelper()
    {}
    
    /**
     * 通过本地文件获取登录成功后保存的相关信息
     * @return 返回由本地文件中获取的设置信息；SIM 卡号不一致或用户名为 null 时返回 null
     */
    public TfzLoginConfig getLoginConfigFromFile(Context mContext)
    {
        String simNum = TfzInitBaseInfo.initIMSI(mContext) ;
        //文件不存在或读取失败时返回空的登录配置
        TfzLoginConfig loginconfig = new TfzLoginConfig();
        // A null file name makes the loader use its default name, so the file is read from the
        // default path.
        TfzManagerLoginConfig config = new TfzManagerLoginConfig(null);    
        if(config.initConfig())
        {
            String account = config.getmUserName();
            boolean isAutoLogin = config.isAutoLogin();
            String savedSimNum = config.getmSimNum();
            // The SIM counts as changed only when both IMSIs are non-null and differ. If either
            // one is missing, the saved login is still accepted.
            boolean isSameSim = true;
            if(simNum!=null&&savedSimNum!=null){
                if(!simNum.equals(savedSimNum))
                    isSameSim=false;
            }
            if (isSameSim)
            {
                // A null user name, which the loader stores when the JSON has no "userName" key,
                // makes the method return null. An empty name falls through and returns the empty
                // config.
                if(account!=null){
                if(config.getmUserName().length() > 0)
                {
                    loginconfig.setmUserName(config.getmUserName());
                    boolean isSavePassword = config.isSavePassword();
                    if(isAutoLogin||isSavePassword)
                    {
                        String loginSign = config.getmAutoLoginSign() ;                    
                        // The real password is never filled in. When a login sign exists, a fixed
                        // mask is shown instead.
                        if(loginSign != null && !loginSign.equals(""))
                            loginconfig.setmPassword("********");
                        // The auto-login flag comes from whether a sign is present, not from the
                        // saved autoLogin value. For example, autoLogin=false with
                        // isSavePassword=true and a sign of "abc" still yields auto-login true.
                        loginconfig.setmAutoLogin(!TextUtils.isEmpty(loginSign));
                        loginconfig.setmSavePassword(isSavePassword);
                    }
                    else return loginconfig;
                }
            }
                else
                	return null;
            }
            else
            	return null;
        }
        return loginconfig;
    }
}
