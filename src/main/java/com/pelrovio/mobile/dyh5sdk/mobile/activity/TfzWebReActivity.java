package com.pelrovio.mobile.dyh5sdk.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.pelrovio.mobile.dyh5sdk.mobile.eventbus.TfzGetEventNotify;
import com.pelrovio.mobile.dyh5sdk.mobile.eventbus.event.EventBus;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.h5sdk.R;

import java.util.HashMap;
import java.util.Map;

public class TfzWebReActivity extends Activity{

	private WebView mWeb_Recharge;
	private String mPath;
	private int mCnt;
	
	private RelativeLayout mRelativeLayout;

	private final String PAY_URL = "pay_url";
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY = "alipay";
	private final String BACKGROUND_UPMP = "upmp";
	private final String PAY_WX = "weixin:";
	private final String PAY_ALIPAY = "alipays://";
	private final String CLOSE = "close";
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tfz_web_recharge);
		
		Intent intent = getIntent();
		mPath = intent.getStringExtra(PAY_URL);

		mWeb_Recharge = (WebView)findViewById(R.id.tfz_web_recharge);
		mRelativeLayout = (RelativeLayout)findViewById(R.id.tfz_web_recharge_layout);
		mWeb_Recharge.setBackgroundColor(0x00000000);

		// The "bg" extra must be present, since equals is called on it directly. Any value other
		// than "alipay" or "upmp" keeps the transparent background.
		if(intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)){
			Log.i("bg", "enter ");
			mWeb_Recharge.setBackgroundResource(R.drawable.tfz_alipay_port);
			mWeb_Recharge.setVisibility(View.VISIBLE);
		}else if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_UPMP)){
			mWeb_Recharge.setBackgroundResource(R.drawable.tfz_pay_upmp_port);
			mWeb_Recharge.setVisibility(View.VISIBLE);
		}

		mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
		mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWeb_Recharge.getSettings().setDomStorageEnabled(true);
		// URLs containing "prepay_id=wx" are loaded with an extra Referer header, and all others
		// load without one.
		if(mPath.contains("prepay_id=wx")){
			Map<String, String> extraHeaders = new HashMap<String, String>();

			extraHeaders.put("Referer", "http://pay.example");
			mWeb_Recharge.loadUrl(mPath, extraHeaders);
		}else {
			Log.d("asdfsdfsf:::",mPath);
			mWeb_Recharge.loadUrl(mPath);
		}
		// The name "imagelistner" must match the window property used by the script in openImage.
		mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
		//为webview添加一个webViewrClient
		mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
	}
	
	/**
	 * Touches only objs[0], so on a page without anchors the script fails and no handler is set.
	 * The value passed to the bridge is ignored.
	 */
	private void openImage(){
		mWeb_Recharge.loadUrl(
				"javascript:(function(){" +
				"var objs = document.getElementsByTagName(\"a\");" +
				"objs[0].onclick=function(){" +
				"window.imagelistner.openImage(this.src); " +
				"}" +
				"})()");
	}
	
	public class JavascriptInterfaces{
		private Context context;
		
		public JavascriptInterfaces(Context context){
			this.context = context;
		}
		/**
		 * Called from page JavaScript. It ignores img and only finishes the activity.
		 */
		@JavascriptInterface
		public void openImage(String img){
			finish();
		}
	}
	
	/**
	 * Clears the background drawable, finishes, and tells EventBus subscribers that the page
	 * closed.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mWeb_Recharge.setBackground(null);
		finish();
		EventBus.getDefault().post(new TfzGetEventNotify(CLOSE));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("tfz", "OnKeyDown:"+keyCode);
		if(keyCode == KeyEvent.KEYCODE_BACK){
			mWeb_Recharge.setBackground(null);
			finish();
			EventBus.getDefault().post(new TfzGetEventNotify(CLOSE));
		}
		// Returns true for every key, so keys other than back never reach the default handling.
		return true;
	}
	private class SampleWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("tfz", "url : "+url);
			// Both external-app branches finish this activity and return true, so the WebView does
			// not try to load the scheme itself.
			if(parseAlipayScheme(url)){
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		         startActivity(intent);
		         finish();
			} else if (url.startsWith(PAY_WX)) {
				 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		         finish();
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load.
			handler.cancel() ;
			super.onReceivedSslError(view, handler, error);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on again before the anchor script runs, and that script is
			// injected on every finished page, including redirects.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			openImage();
		}
    }
	
	private boolean parseAlipayScheme(String url){
		if(url.contains(PAY_ALIPAY)){
			return true;
		}
		Log.i("pay", "return fasle ");
    	return false;
    }
}
