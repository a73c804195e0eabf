/*
 * Application subclass that installs itself as the default uncaught-exception handler when
 * constructed, after saving the previous handler. It also passes the log folder com.tfz.mobile/log
 * on external storage to CommonFunctionUtils.deleteSubFile. On a crash it saves a logcat dump and
 * the stack trace to a file in com.tfz.mobile, then chains to the saved handler.
 * isExternalStorageEnough separately checks free space on external storage.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.base.PhoneBaseInfoHelper;
import com.pelrovio.mobile.dyh5sdk.mobile.log.TfzUploadLog;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MobilePlatformApplication extends Application implements
		UncaughtExceptionHandler {
	private static final boolean DEBUG = false;

	private static MobilePlatformApplication app;
	private static final String TAG = "Tfz.App";

	public static MobilePlatformApplication getApp() {
		if (app == null) {
			app = new MobilePlatformApplication();
		}
		return app;
	}

	private UncaughtExceptionHandler originalHandler;

	public MobilePlatformApplication() {
		// The previous default handler must be read before this one is installed; otherwise the
		// chain in uncaughtException would point back to this object.
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		try {
			// Runs on every construction. If the log folder cannot be obtained, getPath on null
			// throws and the catch below only logs it.
			CommonFunctionUtils.deleteSubFile(getLogExternalRoot()
					.getPath());
			File dir = getLogExternalRoot();
			String fileName = "tfz"
					+ new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS",
							Locale.getDefault()).format(new Date()) + ".log";
			File logfile = new File(dir, fileName);
			FileOutputStream out = new FileOutputStream(logfile);
			new PrintStream(out);
		} catch (Exception e) {
			Log.e(TAG, "Can not initialize log output", e);
		}
	}

	private File getExternalRoot() {
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null) {
			sdcard = new File(sdcard, "com.tfz.mobile");
			// 目录不存在且创建失败时返回null
			if (!sdcard.exists() && !sdcard.mkdirs()) {
				sdcard = null;
			}
		}

		return sdcard;
	}

	private File getLogExternalRoot() {
		File sdcard = Environment.getExternalStorageDirectory();
		if (sdcard != null) {
			sdcard = new File(sdcard, "com.tfz.mobile" + File.separator
					+ "log");
			if (!sdcard.exists() && !sdcard.mkdirs()) {
				sdcard = null;
			}
		}

		return sdcard;
	}

	/**
	 * Returns true only when storage is mounted and needSpaceSz is strictly below free space,
	 * which is computed in long as block size times available blocks. For example, 4096-byte
	 * blocks with 1000 free give 4096000, so asking for exactly 4096000 returns false.
	 */
	public boolean isExternalStorageEnough(long needSpaceSz) {
		boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());

		if (isMounted) {
			File rootFile = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(rootFile.getPath());

			long blockSize = statFs.getBlockSize();
			long availBlocks = statFs.getAvailableBlocks();

			long availSize = blockSize * availBlocks;

			if (needSpaceSz >= availSize) {
				return false;
			} else {
				return true;
			}
		} else {
			// 未挂载好
			return false;
		}
	}

	/**
	 * Runs logcat -d, which dumps the current buffer at every priority in long format and then
	 * exits. Each line plus the platform line separator is copied into out. An IOException is
	 * swallowed, leaving whatever was already written.
	 */
	private void logcat(PrintWriter out) {
		try {
			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("long");
			commandLine.add("*:V");

			Process process = Runtime.getRuntime().exec(
					commandLine.toArray(new String[commandLine.size()]));

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));

			String line = null;
			String separator = System.getProperty("line.separator");

			while ((line = bufferedReader.readLine()) != null) {
				out.append(line);
				out.append(separator);
			}
			bufferedReader.close();
			return;
		} catch (IOException e) {
		}
	}

	/**
	 * Writes the logcat dump and then the stack trace to crash_<phone id>_<timestamp>.html. Any
	 * failure while writing is ignored, so the finally block always forwards the crash.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = getExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			String fileName = "crash_"
					+ PhoneBaseInfoHelper
							.getPhoneId(TfzBaseInfo.gContext) + "_"
					+ sdf.format(new java.util.Date()) + ".html";

			File file = new File(dir, fileName);
			FileOutputStream out = new FileOutputStream(file);
			PrintWriter pw = new PrintWriter(out);
			logcat(pw);
			ex.printStackTrace(pw);

			pw.close();

		} catch (Exception e) {

		} finally {
			if (originalHandler != null) {
				// With a previous handler, the crash goes on to it unchanged; only when none
				// existed does this call TfzUploadLog.uploadLogFile instead.
				originalHandler.uncaughtException(thread, ex);
			} else {
				TfzUploadLog.uploadLogFile();
			}
		}

	}

}
