/*
 * Collects device facts from system services, sysfs and Build. Each value is read fresh on every
 * call, with no caching and no shared state. The CPU reader turns I/O errors into an empty string,
 * the network reader maps no active network to none, and the rest return what Android gives.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备基础信息: 上报设备信息与崩溃日志文件名用
 */
public class PhoneBaseInfoHelper {

	public static String getIMEI(Context ctx) {
		// getDeviceId returns null on devices that have no telephony.
		return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public static String getPhoneId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 网络类型, 如 WIFI、MOBILE; 无网络时为 none */
	public static String getNetWorkType(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "none" : info.getTypeName();
	}

	/** CPU最大频率(KHz), 读不到时为空串 */
	public static String getMaxCpuFreq() {
		try {
			// Reads only cpu0, so on devices with mixed cores it reports that core's maximum, as
			// the kernel writes it.
			BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String freq = reader.readLine();
			reader.close();
			return freq == null ? "" : freq.trim();
		} catch (IOException e) {
			return "";
		}
	}

	public static int getNumCores() {
		// Counts the processors available to the VM right now, which can be fewer than the cores
		// built in.
		return Runtime.getRuntime().availableProcessors();
	}

	/** 总内存(字节) */
	public static String getTotalMemory(Context ctx) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// totalMem is a long byte count, turned into decimal text.
		return String.valueOf(info.totalMem);
	}

	/** [0]机型, [1]Android版本 */
	public static String[] getSysVersion(Context ctx) {
		return new String[] { Build.MODEL, Build.VERSION.RELEASE };
	}
}
