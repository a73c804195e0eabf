/*
 * Static helpers for channel settings, network, dialogs, app info, files, installing and IP
 * handling. The three id getters all read assets/tfz_config.ini through getConfigValue, which
 * loads the file once into the shared mConfig and answers later keys from memory. The other
 * helpers are independent one-step wrappers over Android or Util calls.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 公共方法: 渠道参数(assets/tfz_config.ini)、网络、对话框、应用信息、文件、安装
 */
public class CommonFunctionUtils {
	private static final String TAG = "CommonFunctionUtils";
	private static final String CONFIG_FILE = "tfz_config.ini";
	/**
	 * Set only after a fully successful load. A failed read leaves it null, so the next call tries
	 * the file again. Once it is set, the Context argument is no longer used.
	 */
	private static Properties mConfig;

	/** 渠道参数(配置id), 即 assets/tfz_config.ini 里的 agent_id */
	public static String getConfigIni(Context ctx) {
		return getAgentId(ctx);
	}

	/** 读取 assets 下的渠道配置文件, 读到后缓存 */
	private static String getConfigValue(Context ctx, String key) {
		if (mConfig == null) {
			Properties config = new Properties();
			try {
				InputStream is = ctx.getAssets().open(CONFIG_FILE);
				// Read as UTF-8, so values with Chinese text load correctly, unlike
				// Properties.load(InputStream), which assumes ISO-8859-1.
				config.load(new InputStreamReader(is, "UTF-8"));
				is.close();
				mConfig = config;
			} catch (Exception e) {
				Log.e(TAG, "getConfigValue:" + e);
				// A missing or unreadable file gives null for every key. A file that lacks the key
				// also gives null, through getProperty.
				return null;
			}
		}
		return mConfig.getProperty(key);
	}

	public static String getAgentId(Context ctx) {
		return getConfigValue(ctx, "agent_id");
	}

	public static String getSiteId(Context ctx) {
		return getConfigValue(ctx, "site_id");
	}

	public static String getCorpsId(Context ctx) {
		return getConfigValue(ctx, "corps_id");
	}

	public static boolean isNetWorkAvailable(Context ctx) {
		return Util.isNetworkConnected(ctx);
	}

	public static void cancelDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static String getAppName(Context ctx) {
		return ImageUtils.getApplicationName(ctx);
	}

	/** 应用的版本名 */
	public static String getVersion(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isAppInstalled(Activity activity, String packageName) {
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 删除目录下的文件 */
	public static void deleteSubFile(String path) {
		// listFiles returns null when the path is missing or is not a directory, and then nothing
		// happens. Only direct children are deleted. A subdirectory goes only if it is already
		// empty, and delete failures are ignored.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** 安装apk */
	public static void install(File file, Context ctx) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because ctx may be a non-Activity Context, which cannot start an Activity without
		// a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	/** 强制更新时退出游戏 */
	public static void exitApp(Context ctx) {
		if (ctx instanceof Activity) {
			((Activity) ctx).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** wifi下的IP地址, 如 192.168.1.2 */
	public static String getStringIPAdress(Context ctx) {
		WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	public static long ip2int(String ip) {
		long result = 0;
		for (String part : ip.split("\\.")) {
			result = result << 8 | Long.parseLong(part);
		}
		return result;
	}
}
