/*
 * An Application subclass that forwards create, attach and configuration callbacks to TfzSDK and
 * acts as the process-wide default uncaught exception handler. The constructor clears the external
 * log folder and creates a timestamped log file there. On a crash it writes a logcat dump and the
 * stack trace into a crash file on external storage. It then passes the exception to the handler
 * that was the default before, or uploads the log file when there was none.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TfzPlatformApplication extends Application implements
		Thread.UncaughtExceptionHandler {

	/**
	 * Set only in onCreate, so getApplication returns null until the framework has created the
	 * application.
	 */
	private static TfzPlatformApplication app;

	/**
	 * Before onCreate has stored an instance, this constructs one, which runs the constructor and
	 * registers that object as the default exception handler.
	 */
	public static TfzPlatformApplication getApp() {
		if (app == null) {
			app = new TfzPlatformApplication();
		}

		return app;
	}

	public static Application getApplication() {
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TfzSDK.getInstance().onAppCreate(this);
		// Assigned after the TfzSDK callback returns, so code running inside onAppCreate still
		// sees the earlier value of app.
		app = this;

	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		TfzSDK.getInstance().onAppAttachBaseContext(this, base);
		// Runs after super.attachBaseContext, because MultiDex.install needs the base context to
		// be attached.
		MultiDex.install(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		TfzSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	private static final String TAG = "Tfz.App";
	private static final boolean DEBUG = false;

	public TfzPlatformApplication() {
		// The originalHandler field initializer has already run before this body, so it holds the
		// handler that was the default before this one replaced it.
		Thread.setDefaultUncaughtExceptionHandler(this);

		try {
			// If the log folder cannot be created, getLogExternalRoot returns null and getPath
			// throws; the catch below logs the error and skips the rest of the log-file setup.
			CommonFunctionUtils
					.deleteSubFile(getLogExternalRoot().getPath());
			File debugLogFile = debugLogFile();
			FileOutputStream logStream = new FileOutputStream(debugLogFile);
			PrintStream out = new PrintStream(logStream);
		} catch (Exception e) {
			Log.e(TAG, "Can not initialize log output", e);
		}

	}

	/**
	 * Returns null when external storage has no directory or when the folder neither exists nor
	 * can be created.
	 */
	private File getExternalRoot() {
		File root = Environment.getExternalStorageDirectory();
		if (root != null) {
			root = new File(root, "com.tfz.mobile");
			if (!root.exists() && !root.mkdirs()) {
				root = null;
			}
		}
		return root;
	}

	private File getLogExternalRoot() {
		File root = Environment.getExternalStorageDirectory();
		if (root != null) {
			root = new File(root, "com.tfz.mobile" + File.separator + "log");
			if (!root.exists() && !root.mkdirs()) {
				root = null;
			}
		}
		return root;
	}

	private File debugLogFile() {
		return new File(getLogExternalRoot(), "tfz" + new SimpleDateFormat(
				"yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault()).format(new Date())
				+ ".log");
	}

	/**
	 * True only when storage is mounted and the request is strictly below the free space; for
	 * example, with 4096-byte blocks and 1000 free blocks, 4,095,999 bytes gives true and
	 * 4,096,000 gives false.
	 */
	public boolean isExternalStorageEnough(long size_bytes) {
		boolean ret = false;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File dataFile = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(dataFile.getPath());
			long blocSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			if (size_bytes < availableBlocks * blocSize) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * The logcat options mean: -d dumps the current buffer and exits, -v long uses the long
	 * format, and *:V includes every tag at verbose level; an IOException ends the copy quietly,
	 * leaving whatever lines were already written.
	 */
	private void logcat(PrintWriter pw) {
		ArrayList<String> list = new ArrayList<String>();
		list.add("logcat");
		list.add("-d");
		list.add("-v");
		list.add("long");
		list.add("*:V");

		try {
			java.lang.Process proc = Runtime.getRuntime().exec(
					list.toArray(new String[list.size()]));
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					proc.getInputStream()));
			String lineSeparator = System.getProperty("line.separator");
			String line;
			while ((line = reader.readLine()) != null) {
				pw.append(line);
				pw.append(lineSeparator);
			}
			reader.close();
		} catch (IOException e) {
		}
	}

	private Thread.UncaughtExceptionHandler originalHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	@Override
	/**
	 * Writes the logcat output and stack trace to a crash file, then hands the exception on.
	 */
	public void uncaughtException(Thread t, Throwable e) {
		try {
			// The file is named crash_, then the phone id, then a timestamp, then .html; when
			// getExternalRoot returns null, java.io.File treats the child name as a relative path.
			File logfile = new File(getExternalRoot(), "crash_" + PhoneBaseInfoHelper.getPhoneId(TfzBaseInfo.gContext) + "_" + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA).format(new Date())+".html");
			PrintWriter out = new PrintWriter(new FileOutputStream(logfile));
			logcat(out);
			e.printStackTrace(out);
			out.close();
		}  catch (Exception e2) {
			// ignored intentionally.
		} finally {
			// This runs in finally, so the exception is handed on or the log is uploaded even when
			// writing the crash file failed.
			if (originalHandler != null) {
				originalHandler.uncaughtException(t, e);
			}else {
				TfzUploadLog.uploadLogFile();
			}
		}
	}
}
