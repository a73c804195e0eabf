/*
 * Sends statistics requests and returns the response body as one string. activateGame builds a GET
 * query through sendGETRequest, and uploadPayInfo POSTs a body through sendPostRequest. Both hand
 * the stream to readJsonMy, which joins the lines and closes the stream. One instance is kept
 * lazily in a static field, and it holds the Context it was first given. A GET that returns 200
 * can also write the activation flag through Util.
 */
package com.pelrovio.mobile.dyh5sdk.statistics.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.statistics.entity.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class GetDataImpl {
	/**
	 * The Context from the first getInstance call, used for the HTTP client and the activation
	 * flag.
	 */
	private Context context;
	private static GetDataImpl mDataImpl;

	private GetDataImpl(Context context) {
		this.context = context;
	}

	/**
	 * Creates the instance on the first call; later calls ignore their argument and keep the first
	 * Context.
	 */
	public static GetDataImpl getInstance(Context context) {
		if (mDataImpl == null) {
			mDataImpl = new GetDataImpl(context);
		}
		return mDataImpl;
	}

	/*
	 * @Description: 激活游戏
	 */
	public String activateGame(String url, Map<String, String> map, boolean activate) {
		InputStream is = sendGETRequest(url, map,activate);
		if (is == null) {
			return null;
		}
		return readJsonMy(is);
	}
	
	/*
	 * @Description: 支付信息
	 */
	public String uploadPayInfo(String url, String body) {
		InputStream is = sendPostRequest(url, body);
		if (is == null) {
			return null;
		}
		return readJsonMy(is);
	}

	/**
	 * 使用GET来提交数据
	 * 
	 * @param url
	 * @param params
	 * @param activate 请求成功时是否写入激活标记
	 * @return InputStream实例
	 */
	public InputStream sendGETRequest(String url, Map<String, String> params, boolean activate) {

		try {
			StringBuilder sb = new StringBuilder(url);
			sb.append("?");
			String timestamp = System.currentTimeMillis()+"";
			// Keeps the first ten digits of epoch milliseconds, which is whole seconds:
			// 1234567890123 gives t=1234567890.
			timestamp = timestamp.substring(0,10);
			sb.append("t=" + timestamp + "&");
			// Only the values are URL-encoded; the keys are appended as given.
			for (Entry<String, String> en : params.entrySet()) {
				sb.append(en.getKey());
				sb.append("=");
				sb.append(URLEncoder.encode(en.getValue()));
				sb.append("&");
			}
			// Drops the trailing '&'. With an empty map the query is just "t=...".
			sb.deleteCharAt(sb.length() - 1);
			Log.i("feng", "url::::" + sb);
			// 转换成字符串并发送请求
			URL requestUrl = new URL(com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility.redirect(sb.toString()));
			HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
			// getDefaultUserAgent needs API 17, so older devices send the connection's default
			// agent.
			if(Build.VERSION.SDK_INT>=17){
				String ua = WebSettings.getDefaultUserAgent(TfzBaseInfo.gContext);
				conn.setRequestProperty("User-Agent", ua + "; " + "SHZT");
			}
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			Log.i("feng", "ResponseCode:" + conn.getResponseCode());
			// A 200 with activate true stores "yes" before the body is read. Any exception,
			// including a timeout, ends in the catch and returns null.
			if (conn.getResponseCode() == 200) {// 判断是否得到响应
				if(activate){
					Util.setActivateFlag(Constants.YES,context);
				}
				// 返回从建立的联接对象那里通过getInputStream获得的输入流
				return conn.getInputStream();
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	private InputStream sendPostRequest(String url, String body) {
		HttpClient httpClient = NetworkImpl.getHttpClient(context);
		if (httpClient == null) {
			return null;
		}
		HttpPost request = new HttpPost(com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility.redirect(url));
		request.setHeader("content-type", "text/html");
		if (body != null) {
			try {
				request.setEntity(new ByteArrayEntity(body.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Makes at most two attempts and sleeps 2 s after each failed one, the last included. A
		// non-200 status or an IOException counts as a failure.
		for (int i = 0; i < 2; i++) {
			try {
				// 发送请求
				HttpResponse httpResponse = httpClient.execute(request);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (statusCode == 200) {
					return httpResponse.getEntity().getContent();
				}
			} catch (IOException e) {
				// do nothing
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

			}
		}
		return null;
	}

	/**
	 * Joins lines without their separators, so "a\nb" becomes "ab". An IOException during reading
	 * returns the text read so far. The finally block closes both the reader and the stream.
	 */
	public static String readJsonMy(InputStream is) {
		if (is == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		} finally {

			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String getJson(String json) {
		return json;
	}

	public void online(String s) {
	}
}
