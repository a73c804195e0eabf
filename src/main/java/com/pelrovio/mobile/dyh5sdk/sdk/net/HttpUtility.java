/*
 * Sends one HTTP request with HttpURLConnection and stores the status and body in an
 * HttpCallResult, never throwing to the caller. redirect is the shared hook every URL here passes
 * through, and other classes call it too. GET parameters are appended to the query string, and
 * POST parameters are written as a form-encoded body.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 服务层的HTTP基类: 发送请求并返回状态码与内容
 */
public class HttpUtility {

	public enum HttpMethod {
		POST, GET
	}

	/**
	 * 系统属性 tfz.server (例如 http://127.0.0.1:43210) 设置时, 用它替换url的协议、主机和端口; 未设置时原样返回
	 */
	public static String redirect(String url) {
		String server = System.getProperty("tfz.server");
		// Without "://" there is no host part to swap, so the URL is returned as given.
		int start = url == null ? -1 : url.indexOf("://");
		if (server == null || server.length() == 0 || start < 0) {
			return url;
		}
		int rest = start + 3;
		while (rest < url.length() && "/?#".indexOf(url.charAt(rest)) < 0) {
			rest++;
		}
		return server + url.substring(rest);
	}

	/**
	 * 连接失败时 state 为 0, 超时为 408; 不抛出受检异常
	 */
	public HttpCallResult callHttpRequestAndResponse(String url, String charset, String paramString, HttpMethod method) {
		HttpCallResult callResult = new HttpCallResult();
		HttpURLConnection conn = null;
		try {
			if (method == HttpMethod.GET && paramString != null) {
				// GET appends with '?' or '&', depending on whether the URL already has a query.
				url += (url.indexOf('?') < 0 ? "?" : "&") + paramString;
			}
			conn = (HttpURLConnection) new URL(redirect(url)).openConnection();
			// 15 seconds each for connecting and for waiting on data. Hitting either lands in the
			// 408 branch.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST && paramString != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream out = conn.getOutputStream();
				out.write(paramString.getBytes(charset));
				out.close();
			}
			// getResponseCode sends the request if it has not gone out yet and blocks until the
			// status line arrives.
			callResult.state = conn.getResponseCode();
			// Bodies of 4xx and 5xx responses are read from the error stream, which can be null.
			// Then result stays null.
			InputStream in = callResult.state >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				int len;
				while ((len = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
				in.close();
				callResult.result = new String(bytes.toByteArray(), charset);
			}
		} catch (SocketTimeoutException e) {
			// This catch must precede the general one, because SocketTimeoutException is a
			// subclass. Other failures keep whatever state was already set, which is 0 before a
			// response arrives.
			callResult.state = 408;
		} catch (Exception e) {
			Log.e("HttpUtility", "request failed", e);
		} finally {
			if (conn != null) {
				// Runs on every path, including failures after the connection opened.
				conn.disconnect();
			}
		}
		return callResult;
	}
}
