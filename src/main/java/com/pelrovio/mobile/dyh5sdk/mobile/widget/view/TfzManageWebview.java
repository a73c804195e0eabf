/*
 * Sets up a WebView for inner pages. getBaseView inflates the tfz_webview_frame layout, and
 * initWebView then ties one WebView to an error layout and a progress bar. The web client swaps
 * the WebView for the error layout when a load fails, and the chrome client drives the progress
 * bar. The download listener passes files to another app through an ACTION_VIEW intent.
 * initWebView stores the WebView in mWebView, which the download listener reads later.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;

/**
 * webview相关页面：webview以及其控制界面
 *
 */
public class TfzManageWebview {
	
	private View mFrameView;

	public TfzManageWebview(TfzFrameInnerView argFrameView) {
	}
			
	public View getBaseView(LayoutInflater lf) {
		mFrameView = lf.inflate(com.pelrovio.mobile.h5sdk.R.layout.tfz_webview_frame, null);
		return mFrameView;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorLayou, final WebView argWebView, final ProgressBar progressbar, boolean bShowZoomControl){
		errorLayou.setVisibility(View.GONE);
		if(argWebView == null)
			return;
		
		argWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		argWebView.setVisibility(View.VISIBLE);
		// Visibility is reset to VISIBLE here, so calling initWebView again brings the WebView
		// back after an error hid it.
		argWebView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		
		mWebView = argWebView;
		//下载文件时交给系统处理
		mWebView.setDownloadListener(new DownloadListener() {
             @Override
             public void onDownloadStart(String url, String userAgent,
                     String contentDisposition, String mimetype, long contentLength) {
                 // The download URL is opened with ACTION_VIEW, so whichever app handles that URL
                 // does the download instead of the WebView.
                 Uri uri = Uri.parse(url);
                 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                 mWebView.getContext().startActivity(intent);
         }
    	});
		
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}


			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// cancel() stops the load of any page whose certificate fails, so such pages do
				// not display.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// A failed load hides the WebView and shows the error layout with the platform's
				// error description; nothing in the clients undoes this.
				errorLayou.setVisibility(View.VISIBLE);
				argWebView.setVisibility(View.GONE);
				TextView errorView = (TextView)errorLayou.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_error_desc);
				errorView.setText(description);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		
		argWebView.getSettings().setJavaScriptEnabled(true);
		
		
		argWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onCloseWindow(WebView window) {
				// When a page closes its window, the center view is reset by passing null to
				// TfzChangeCenterView.init.
				TfzChangeCenterView.init(null);
				super.onCloseWindow(window);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// 加载中显示进度条，加载完成后隐藏
				if (newProgress >= 0 && newProgress < 100) {

					// Progress runs from 0 to 100: e.g. 40 shows the bar and 100 hides it.
					progressbar.setVisibility(View.VISIBLE);
				} else {
					progressbar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});
	}
	
	private WebView mWebView;	
}
