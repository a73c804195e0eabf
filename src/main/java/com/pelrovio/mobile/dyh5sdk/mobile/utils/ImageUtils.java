/*
 * Groups small Android helpers. There are typed reads and writes against one private
 * SharedPreferences file, screen and density lookups handed to Util, and window dimming tied to a
 * PopupWindow's lifetime. Images are downloaded and a PNG copy is kept on external storage.
 * downLoadAndSetBitmap joins these last steps: a background thread fetches and decodes, calls
 * addImageToCache, then posts the bitmap to the UI thread through the parent view.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * SharedPreferences 存取、尺寸、弹框背景、图片下载与缓存(/sdcard/TfzDownload/)
 */
public class ImageUtils {
	private static final String TAG = "ImageUtils";
	private static final String SP_NAME = "tfz_sdk";

	/**
	 * Every accessor below reopens the same file by name, so all keys share one namespace.
	 */
	private static SharedPreferences getSp(Context ctx) {
		return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context ctx, String key, String value) {
		// commit writes synchronously and returns a success flag that is ignored here. Each
		// overload uses a fresh editor for a single key.
		getSp(ctx).edit().putString(key, value).commit();
	}

	public static void setSharePreferences(Context ctx, String key, int value) {
		getSp(ctx).edit().putInt(key, value).commit();
	}

	public static void setSharePreferences(Context ctx, String key, boolean value) {
		getSp(ctx).edit().putBoolean(key, value).commit();
	}

	public static String getStringKeyForValue(Context ctx, String key) {
		// A missing key reads as "" rather than null, so an unset key looks the same as a stored
		// empty string.
		return getSp(ctx).getString(key, "");
	}

	public static int getIntKeyForValue(Context ctx, String key) {
		// A missing key reads as 0.
		return getSp(ctx).getInt(key, 0);
	}

	public static boolean getStringKeyForBoolValue(Context ctx, String key) {
		// A missing key reads as false. A key stored with another type makes getBoolean throw
		// ClassCastException.
		return getSp(ctx).getBoolean(key, false);
	}

	public static int dip2px(Context ctx, float dpValue) {
		return Util.DensityUtil.dip2px(ctx, dpValue);
	}

	public static int getScreenWidth(Activity activity) {
		return Util.GetScreenParams.getWidth(activity);
	}

	public static int getScreenHeight(Activity activity) {
		return Util.GetScreenParams.getHeight(activity);
	}

	public static String getApplicationName(Context ctx) {
		return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
	}

	/** 弹框显示时背景变暗, 关闭时恢复 */
	public static void setBackGroundAlpha(PopupWindow popupWindow, final Activity activity) {
		// The window dims first, then the listener is registered. A new OnDismissListener replaces
		// any listener set earlier on this popup.
		setWindowAlpha(activity, 0.5f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(activity, 1f);
			}
		});
	}

	private static void setWindowAlpha(Activity activity, float alpha) {
		// getAttributes returns the window's params object. setAttributes must be called
		// afterwards for the changed alpha to take effect.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	/** 把图片存到 /sdcard/TfzDownload/fileName */
	public static void addImageToCache(Bitmap bitmap, String fileName) {
		// TFZ_PATH is joined to the storage root by string concatenation, so it must begin with a
		// path separator.
		File dir = new File(Environment.getExternalStorageDirectory() + Constants.TFZ_PATH);
		// mkdirs returns false when the folder already exists or cannot be made. That result is
		// ignored, and a real failure surfaces as the exception below.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			// PNG is lossless, so the quality value 100 has no effect. A file with the same name
			// is overwritten.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "addImageToCache:" + e);
		}
	}

	/** 后台下载图片, 存入缓存后在主线程显示到 imageView */
	public static void downLoadAndSetBitmap(final int position, final ImageView imageView, final ViewGroup parent,
			final String fileName, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream is = new URL(HttpUtility.redirect(url)).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// decodeStream returns null for data it cannot decode. In that case nothing is
					// cached or shown.
					if (bitmap == null) {
						return;
					}
					addImageToCache(bitmap, fileName);
					// Views may only be changed on the main thread, hence the post through parent.
					// The image is shown even if caching failed, because addImageToCache catches
					// its own errors.
					parent.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// position serves only to tell log lines apart.
					Log.e(TAG, "downLoadAndSetBitmap " + position + ":" + e);
				}
			}
		}).start();
	}
}
