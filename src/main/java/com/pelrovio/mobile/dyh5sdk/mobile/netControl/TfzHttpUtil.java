/*
 * Fetches a URL over HTTP GET and returns the body as raw bytes, a UTF-8 string or a decoded
 * Bitmap. Each call records the response content length in a per-thread slot that TfzDownUtil
 * reads afterwards. When a Handler is given and that length equals the image length stored under
 * "tfz_image_length", it skips the body, sends message 1 and returns null.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.netControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.webkit.WebSettings;

import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TfzHttpUtil {
	// 每个下载线程各自的内容长度, 同时进行的下载互不覆盖
	public static ThreadLocal<Integer> mTotalLength = new ThreadLocal<Integer>();
	private static boolean mIsImageViewExies;
	public TfzHttpUtil(boolean isImageViewExies){
		mIsImageViewExies = isImageViewExies;
	}
	
	private static byte[] getByteByURL(String url,Handler handler,Context context){
		URL requestUrl;
		HttpURLConnection con = null;
		try {
			// The URL first goes through HttpUtility.redirect, and the request is made to whatever
			// that returns.
			requestUrl = new URL(com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility.redirect(url));
		
			con = (HttpURLConnection) requestUrl.openConnection();
			con.setReadTimeout(5000);
			String webAgent = WebSettings.getDefaultUserAgent(TfzBaseInfo.gContext);
			// The default WebView user agent, with "; SHZT" appended, is sent as User-Agent.
			webAgent+="; SHZT";
			con.setRequestProperty("User-Agent",webAgent);
			con.setRequestMethod("GET");
			InputStream inStream = con.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			 // getContentLength gives -1 when the server sends no length. The value is stored
			 // before the body is read, so it is set even when the body is skipped.
			 mTotalLength.set(con.getContentLength());
			// 内容长度与已缓存的图片长度一致时不再下载，通知调用方
			if (handler != null) {
				if(mTotalLength.get() == ImageUtils.getIntKeyForValue(context,
                        "tfz_image_length")){
				     handler.sendEmptyMessage(1);
				     return null;
				     }
			}
			int len = 0;
			byte[] buffer = new byte[2048];
			while ((len = inStream.read(buffer))!=-1) {
				baos.write(buffer,0,len);
			}
			// On any exception the result is null. The length slot may already have been set by
			// then.
			return baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		
		return null;
		} finally {
			// Disconnecting in finally runs on success, on the early return and on error.
			if (con != null) {
				con.disconnect();
			}
		}
	}
	public static String getJSON(String url,Handler handler,Context context){
		byte[] jsonByte = getByteByURL(url,handler,context);
		if (jsonByte != null) {
			try {
				return new String(jsonByte,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public static Bitmap getBitmap(String url,Handler handler,Context context){
		byte[] imageByte = getByteByURL(url,handler,context);
			if(imageByte != null)
				return BitmapFactory.decodeByteArray(imageByte,0,imageByte.length);
			return null;
	}	
}
