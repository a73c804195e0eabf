/*
 * Loads saved login state (user name, login sign, auto-login and save-password flags, IMSI and a
 * saved time) from a JSON file in a fixed folder on external storage. The constructor sets empty
 * defaults, and initConfig then replaces them from the file if the file exists and parses. Callers
 * should call initConfig first and read the getters only after it returns true. If it returns
 * false, the fields keep their constructor defaults. Path building also creates the folder on
 * disk.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.loginInfo;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来管理用户登录的类
 * 如果手机序列卡号变换了，不进行自动登录和记住密码操作
 *
 */
public class TfzManagerLoginConfig {
	
    /**
     * 默认的配置文件名
     */
    private static final String CONFIG_FILE_NAME = "config.xml";

    /**
     * 配置文件所在的目录
     */
    private static final String CONFIG_PATH = "wdcommplatform/preference";

    /**
     * 用来存储文件的名字
     */
    protected String mFileName;

    /**
     * 自动登录用户名
     */
    protected String mUserName;

    /**
     * 自动登录的用户的登录时的密钥
     */
    protected String mAutoLoginSign;

    /**
     * 判断是否保存自动登录信息
     */
    protected boolean isAutoLogin;

    /**
     * 判断是否保存用户密码
     */
    protected boolean isSavePassword;

	public String getmFileName() {
		return mFileName;
	}

	public void setmFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getmAutoLoginSign() {
		return mAutoLoginSign;
	}

	public void setmAutoLoginSign(String mAutoLoginSign) {
		this.mAutoLoginSign = mAutoLoginSign;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public boolean isSavePassword() {
		return isSavePassword;
	}

	public void setSavePassword(boolean isSavePassword) {
		this.isSavePassword = isSavePassword;
	}

    /**
	 * @return the mSimNum
	 */
	public String getmSimNum() {
		return mSimNum;
	}

	/**
	 * @param mSimNum
	 *            the mSimNum to set
	 */
	public void setmSimNum(String mSimNum) {
		this.mSimNum = mSimNum;
	}

	/**
	 * @return the mMarkTime
	 */
	public long getmMarkTime() {
		return mMarkTime;
	}

	/**
	 * @param mMarkTime
	 *            the mMarkTime to set
	 */
	public void setmMarkTime(long mMarkTime) {
		this.mMarkTime = mMarkTime;
	}

	/**
	 * SIMNUM
	 */
	protected String mSimNum;
    
    /**
	 * 保存此次保存信息的日期
	 */
    protected long mMarkTime;

    /**
     * A null file name is allowed and means the default name is used. String fields start empty
     * rather than null, so a failed load leaves them safe to call length() on.
     */
    public TfzManagerLoginConfig(String filename) {
        mFileName = filename;
        mUserName = "";
        mAutoLoginSign = "";
        isAutoLogin = false;
        isSavePassword = false;
        mSimNum = "";
        mMarkTime = 0L;
    }

    /**
     * 获取存储文件路径
     */
    public String getFilePath() {
        // The ".json" suffix is appended to whatever name is chosen. With a null name the path
        // ends in "wdcommplatform/preference/config.xml.json".
        return getDefaultFilrPath()+".json";
    }

    /**
     * 初始化相关的配置
     */
    public boolean initConfig() {
     
            // The path is built once here for the existence check, and again inside
            // initConfigExistFile, which checks existence a second time.
            String path = getFilePath();
            File file = new File(path);
            if (file.exists()) {
                return initConfigExistFile();
            } else {
                return initConfigNotExistFile();
            }

     
    }

    /**
     * 文件存在的情况，从文件中读取 JSON 格式的登录信息
     */
    private boolean initConfigExistFile() {
        // If CommonFunctionUtils reports no SD card, the load fails even when the file was found.
        if(!CommonFunctionUtils.isSDCardExist()) {
            return false ;
        }
        String path = getFilePath();
        File file = new File(path) ;
        if(!file.exists()) {
            return false ;
        }
        try {
            FileInputStream fin = new FileInputStream(file) ;
            String string = inputStream2String(fin) ;
            fin.close() ;
            JSONObject root = new JSONObject(string) ;
            // The null fallback means a file without "userName" sets mUserName to null, not "".
            // TfzLoginHelper treats that case as no saved login.
            String userName = root.optString("userName", null) ;
            String loginsign = root.optString("autoLoginSign", "") ;
            boolean isauto = root.optBoolean("autoLogin", false) ;
            boolean issave = root.optBoolean("isSavePassword", false) ;
            String simnum = root.optString("simNum", "") ;
            long markTime = root.optLong("markTime", 0) ;
            
            // Fields are assigned only after every key has been read, so an I/O or JSON error
            // leaves all of them at their previous values.
            mUserName = userName ;
            mAutoLoginSign = loginsign ;
            isAutoLogin = isauto ;
            isSavePassword = issave ;
            mSimNum = simnum ;
            mMarkTime = markTime ;
            
            return true ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false ;
    }

    /**
     * Reads the whole stream into a byte array that grows by 1024 bytes each time it fills, then
     * decodes it as UTF-8. For example, a 1500-byte file fills the first 1024 bytes, the array
     * grows to 2048, the next read adds 476, and a read of -1 ends the loop with len=1500.
     */
    private static String inputStream2String(InputStream in) throws IOException {
        byte[] buf = new byte[1024] ;
        int len = 0 ;
        
        do {
            int read = in.read(buf, len, buf.length - len) ;
            if(read == -1) {
                break ;
            }
            len += read ;
            
            // Growing as soon as the array is full keeps the next read's length above zero. A
            // zero-length read would return 0 and the loop would never see -1.
            if(buf.length == len) {
                byte[] cp = buf ;
                buf = new byte[cp.length + 1024] ;
                System.arraycopy(cp, 0, buf, 0, cp.length) ;
            }
        } while(true) ;
        
        return new String(buf, 0, len, "UTF-8") ;
    }

    /**
     * 文件不存在的情况
     */
    private boolean initConfigNotExistFile() {
    	// A missing file just reports failure and writes nothing.
    	return false;
    }

    /**
     * 默认保存文件路径
     */
    @SuppressLint("SdCardPath")
	public String getDefaultFilrPath() {
        // Falls back to "/sdcard" when external storage reports an empty path.
        String defPath = Environment.getExternalStorageDirectory().getPath();
        if (defPath == null || defPath.equals("")) {
            defPath = "/sdcard";
        }
        File dir = new File(defPath+File.separator+CONFIG_PATH);
        // Creates the folder on every path lookup, even for reads. Its result is ignored.
        dir.mkdirs();
        return dir.getPath()+File.separator+(mFileName==null?CONFIG_FILE_NAME:mFileName) ;
    }


}
