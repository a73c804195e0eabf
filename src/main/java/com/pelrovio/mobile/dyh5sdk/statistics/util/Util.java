/*
 * Static helpers for statistics. activate sends an install report and statisticsPay sends a
 * payment report, both as GET requests through GetDataImpl, using ids from CommonFunctionUtils and
 * the manifest meta-data. An activation flag in shared preferences, keyed by the prefix plus
 * TfzBaseInfo.gAppId, decides whether activate sends. GetDataImpl sets that flag to "yes" after a
 * 200. The class also has meta-data readers, a network check, MD5 hex, click-interval guards and
 * screen and density conversions.
 */
package com.pelrovio.mobile.dyh5sdk.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.statistics.entity.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Util {
	private static final String TAG = "Util";
	private static long mLastClickTime = 0;
	private static final long mIntervalTime = 1500;
	private static long firsttime; // 双击事件
	
	/**
	 * 游戏激活
	 */
	public static void activate(Context context) {
		String s_id = CommonFunctionUtils.getSiteId(context);
		String u_id = CommonFunctionUtils.getAgentId(context);
		// Built from an int, so game_id is never null or empty, and it is "0" when the meta-data
		// is missing.
		String game_id = getIntFromMateData(context, "TFZ_GAME_ID") + "";
		Log.i("feng", "s_id:" + s_id + "   u_id:" + u_id + "   gameId:"
				+ game_id + "   url:" + "http://tj.stats.example/tongji.php" + "      包名:"
				+ context.getPackageName());
		// These checks only log; the request is still sent.
		if (game_id == null || "0".equals(game_id) || "".equals(game_id)) {
			Log.i("feng", "不存在gid");
		}

		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("feng", "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("feng", "不存在uid");
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("ref", context.getPackageName());
		map.put("uid", u_id);
		map.put("gid", game_id);
		map.put("aid", "");
		map.put("sid", s_id);
		map.put("rand", "");
		map.put("type", "");
		map.put("step", "3");
		map.put("adagent", "2");
		map.put("cplaceid", getDeviceParams(context));
		map.put("model", Build.MODEL);
		android.util.Log.i("tfz",  "u_id   --- " + u_id
				+ "   s_id   --- " + s_id);
		SharedPreferences sp = context.getSharedPreferences(
				Constants.ACTIVATE_XML, Context.MODE_PRIVATE);
		// The flag is read before it is stored, so on first run the local value stays "NULL" and
		// the send below still happens.
		String flag = sp.getString(Constants.FLAG + TfzBaseInfo.gAppId,
				"NULL");
		if ("NULL".equals(flag)) {
			setActivateFlag(Constants.NO, context);
		}
		// On first run the request goes out without a network check. After that it is retried only
		// while the flag is "no" and a network is up. It turns "yes" only after a 200.
		if ("NULL".equals(flag)
				|| (Constants.NO.equals(flag) && isNetworkConnected(context))) {
			GetDataImpl.getInstance(context).activateGame("http://tj.stats.example/tongji.php", map, true);
		}
	}
	
	/**
	 * Sends with activate false, so the activation flag is left alone. The result is only logged.
	 */
	public static void statisticsPay(Context context, String money,
			String orderid, String sid, String data) {
		String s_id = CommonFunctionUtils.getSiteId(context);
		String u_id = CommonFunctionUtils.getAgentId(context);
		String game_id = getIntFromMateData(context, "TFZ_GAME_ID") + "";
		long time = System.currentTimeMillis() / 1000;
		String times = time + "";
		if (game_id == null || "0".equals(game_id) || "".equals(game_id)) {
			Log.i("feng", "不存在gid");
		}

		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("feng", "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("feng", "不存在uid");
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("os", "2");
		map.put("orderid", orderid);
		map.put("device_id", getDeviceParams(context));
		map.put("money", money + "");
		map.put("game_id", game_id + "");
		map.put("server_id", sid);
		map.put("agent_id", u_id);
		map.put("site_id", s_id);
		map.put("data", data);
		map.put("time", times);
		// The token is the MD5 of seconds + KEY + game_id. For example, time 1234567890 and game 7
		// hash "1234567890" + KEY + "7".
		map.put("token", Util.MD5Calc(times + Constants.KEY + game_id));
		Log.i("feng", "s-json:" + GetDataImpl.getInstance(context)
				.activateGame("http://www.paylog.example", map, false));
	}
	
	/**
	 * Joins the Android ID and the telephony device id with '-'. A null part is appended as the
	 * text "null" by string concatenation.
	 */
	public static String getDeviceParams(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceParams = Settings.System.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		deviceParams = deviceParams + "-" + tm.getDeviceId();
		android.util.Log.e("tfz", "getDeviceParams : " + deviceParams);
		return deviceParams;
	}

	/**
	 * 检查网络连通状态
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Treats a network that is still connecting as connected.
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * 获得Application下meta-data的数据
	 * 
	 * @param context
	 *            : 上下文
	 * @param key
	 *            :需要获取的键值
	 * @return key 对应的value
	 */
	public static int getIntFromMateData(Context context, String key) {
		// Returns 0 when the bundle is missing, the key is absent, or the lookup throws.
		PackageManager packageManager = context.getPackageManager();
		int value = 0;
		try {
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			if (bundle != null) {
				value = bundle.getInt(key);
			}

		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Keeps a copy of the meta-data value in a file named after the key at the external storage
	 * root. A non-empty value other than "0" is written to that file. Otherwise the file's content
	 * is returned if the file exists, and if not, the meta-data value (null, empty or "0") is
	 * returned unchanged.
	 */
	public static String getStringFromMateData(Context context, String key) {
		PackageManager packageManager = context.getPackageManager();
		String value = null;
		try {
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = applicationInfo.metaData;
			if (bundle != null) {
				value = bundle.getString(key);
			}
		} catch (Exception e) {
		}
		String sdcard_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + key;

		if (TextUtils.isEmpty(value) || "0".equals(value)) {
			File file = new File(sdcard_path);
			if (file.exists()) {
				FileInputStream fis;
				try {
					fis = new FileInputStream(file);
					// Reads the whole file in a single read sized by available(). If reading
					// fails, value keeps its meta-data result.
					int count = fis.available();
					byte[] data = new byte[count];
					fis.read(data);
					if (fis != null) {
						fis.close();
					}
					value = new String(data, "UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(sdcard_path);
				fos.write(value.getBytes());
				fos.flush();
				if (fos != null)
					fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return value;

	}

	/**
	 * commit writes synchronously, so the flag is stored before this returns. It uses the same
	 * file and key that activate reads.
	 */
	public static void setActivateFlag(String flag, Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				Constants.ACTIVATE_XML, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(Constants.FLAG + TfzBaseInfo.gAppId, flag);
		ed.commit();
	}

	/*
	 * @Description: md5加密
	 */
	public final static String MD5Calc(String s) {
		try {
			// 使用什么算法
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 把字节放入MD5算法所管理的缓冲中
			md.update(s.getBytes("utf-8"));
			// 字节加密
			byte digest[] = md.digest();
			// 放加密后的结果
			StringBuffer resultString = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int c = digest[i];
				// Bytes are signed, so -1 becomes 255, which is "ff".
				if (c < 0) {
					c += 256;
				}
				// Pads values under 16 with a leading zero, so 10 becomes "0a" and the digest is
				// always 32 hex characters.
				if (c < 16) {
					resultString = resultString.append("0");
				}
				resultString = resultString.append(Integer.toHexString(c));
			}
			md.reset();
			// 返回加密后的十六进制字符串
			return resultString.toString().toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only after one of the two exceptions, so callers get null in that case.
		return null;
	}

	/**
	 * 判断两次点击间隔是否小于 mIntervalTime
	 */
	public static boolean isFastDoubleClick(Context context) {
		long time = System.currentTimeMillis();
		long timeD = time - mLastClickTime;
		if (timeD < mIntervalTime) {
			return true;
		}
		mLastClickTime = time;
		return false;
	}

	public static class DensityUtil {
		public static int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is
			// 16.5, and 16.5 + 0.5 truncates to 17.
			return (int) (dpValue * scale + 0.5f);
		}

		/**
		 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
		 */
		public static int px2dip(Context context, float pxValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Same rounding in reverse: 25 px at density 1.5 is 16.67, which becomes 17 dp.
			return (int) (pxValue / scale + 0.5f);
		}
	}

	public static class GetScreenParams {
		public static int getWidth(Context context) {
			WindowManager wm = (WindowManager) context
					.getSystemService(context.WINDOW_SERVICE);
			// Size in pixels of the default display, as reported for this context.
			return wm.getDefaultDisplay().getWidth();

		}

		public static int getHeight(Context context) {
			WindowManager wm = (WindowManager) context
					.getSystemService(context.WINDOW_SERVICE);
			return wm.getDefaultDisplay().getHeight();
		}
	}

	/**
	 * 判断本次点击与上次点击的间隔是否不超过 ss 秒
	 */
	public static boolean isdoubleclick(int ss) {
		// The first call only records the time and returns false. Every later call compares with
		// the previous call, inclusive of the limit, and then stores the current time. With ss=2,
		// calls at 0, 1.5 s and 4 s return false, true, false.
		if (firsttime == 0) {
			firsttime = new Date().getTime();
		} else {
			Date date = new Date();
			long time = date.getTime();
			long jiange = time - firsttime;
			Log.i("tfz", "两次单击间隔时间：" + (time - firsttime));
			firsttime = time;
			int subtime = ss * 1000;

			if (jiange <= subtime) {
				Log.i("tfz", "两次单击间隔时间少于" + ss + "秒：");
				// 表示用户在短时间内进行了双击操作；
				return true;
			} 
		}
		return false;
	}

}
