/*
 * Shows a full-screen web page inside the SDK frame. getBaseView inflates the frame through a
 * TfzManageWebview helper, initChildView builds a WebView into the tfz_game_main layout, and
 * resume picks the URL and loads it. The URL comes from the transfer info stored under key 601 and
 * falls back to TfzInnerBBSMenuView.DEFAULT_BBS_URL. For a logged-in user the URL is encoded and
 * wrapped in a single-sign-on query. getBaseView must run before initChildView, because it sets
 * both the helper and the inflater that initChildView uses.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 游戏专区
 *
 */
public class TfzInnerWebView extends TfzFrameInnerView implements View.OnClickListener {
	/**
	 * Created in getBaseView; it supplies the frame layout and later installs the clients, the
	 * progress handling and the error handling on mWebView.
	 */
	private TfzManageWebview mSubHandlerView;
	//自定义webview相关
	private WebView mWebView;
	private Button mGoBack;
	private Button mGoForward;
	private RelativeLayout mWebviewControlLayout;
	private View mErrorView;
	private ProgressBar mProgressBar;
	
	private LayoutInflater mInflater;
	
	public TfzInnerWebView(Context context) {
		super(context);

	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// Saved for initChildView, which inflates the WebView from tfz_game_content with it; if
		// initChildView ran first this would still be null.
		mInflater = inflater;
		mSubHandlerView = new TfzManageWebview(TfzInnerWebView.this);
		return mSubHandlerView.getBaseView(inflater);
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_title_bar_button_left);
		mTitleLeftButton.setText(com.pelrovio.mobile.h5sdk.R.string.tfz_topbar_ret);
		mTitleLeftButton.setOnClickListener(this);
		mTitleTextView = (TextView)view.findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_title_bar_title);
		mTitleTextView.setText("游戏专区");

		LinearLayout gameLayout = (LinearLayout)findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_game_main);

		// Inflated with a null parent, so it is attached by hand with the addView below, filling
		// the layout both ways.
		mWebView = (WebView) mInflater.inflate(com.pelrovio.mobile.h5sdk.R.layout.tfz_game_content, null);
		mProgressBar = (ProgressBar)findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_web_load_progress);
		mErrorView = findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_game_error_layout);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(0); // 设置背景色

		mWebView.requestFocus();
		mWebView.setVerticalScrollBarEnabled(true);
		
		// Runs before addView, and hides the error layout and installs the web and chrome clients
		// on this WebView.
		mSubHandlerView.initWebView(mErrorView, mWebView, mProgressBar, true);

		gameLayout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mWebviewControlLayout = (RelativeLayout)findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_webview_control);
		// The back/forward bar starts hidden and only the touch listener below makes it visible.
		mWebviewControlLayout.setVisibility(View.GONE);
		mGoForward = (Button)findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_webview_goForward);
		mGoForward.setOnClickListener(this);
		mGoBack = (Button)findViewById(com.pelrovio.mobile.h5sdk.R.id.tfz_webview_goBack);
		mGoBack.setOnClickListener(this);

		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                // Hides the control bar while a finger is down and shows it on release; returning
                // false leaves scrolling and link clicks to the WebView.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
					mWebviewControlLayout.setVisibility(View.GONE);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
					mWebviewControlLayout.setVisibility(View.VISIBLE);
                }
				return false;
			}
		});
	}

	@Override
	protected void resume(boolean force, int reason) {
		// 获取要打开的URL
		String gameUrl = TfzInnerBBSMenuView.DEFAULT_BBS_URL;
		// The transfer info under 601 is used once: after home_bbs_url is read it is removed, so
		// the next resume gets the default URL unless new info is stored.
		TfzTransferInfo gameInfo = TfzChangeCenterView.getTransferInfo(601);
		if (gameInfo != null) {
			gameUrl = (String) gameInfo.getValueByKey("home_bbs_url");
			TfzChangeCenterView.removeTransferInfo(601);
		}
		// 如果没有获取到URL
		if (TextUtils.isEmpty(gameUrl)) {
			// Covers both a missing key, which reads as null, and an empty string stored under it.
			gameUrl = TfzInnerBBSMenuView.DEFAULT_BBS_URL;
		}

		// 已登录时通过单点登录入口访问
		if (TfzControlCenter.getInstance().isLogin(getContext())) {
			try {
				// The whole target is percent-encoded so it can sit as the url parameter of the
				// SSO query, e.g. "a/b?x=1" becomes "a%2Fb%3Fx%3D1"; if encoding throws, the raw
				// URL is kept.
				gameUrl = URLEncoder.encode(gameUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			gameUrl = getFinalUrl(getContext(), gameUrl);

		}

		// Both the plain URL and the SSO URL pass through HttpUtility.redirect before loading.
		mWebView.loadUrl(com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility.redirect(gameUrl));
	}

	@Override
	public void onClick(View v) {
		// Forward and back step through the WebView's own history; the title's left button leaves
		// the page through TfzChangeCenterView.back.
		if(v == mGoForward){
			mWebView.goForward();
		} else if(v == mGoBack){
			mWebView.goBack();
		} else if (v == mTitleLeftButton) {
			TfzChangeCenterView.back(getContext());
		}
	}

	/**
	 * Builds the SSO query from the current time in seconds, the already-encoded target, the
	 * logged-in account and a token. The token is the MD5 of a fixed prefix followed by that same
	 * seconds value, e.g. at time 1000 it hashes the prefix plus "1000". The account is appended
	 * unencoded.
	 */
	private String getFinalUrl(Context applicationContext, String gameUrl)
	{
		long time = System.currentTimeMillis() / 1000;

		String query = "time=" + time + "&url=" + gameUrl + "&username=" + TfzControlCenter.getInstance().getAccount(applicationContext) + "&token=" + MD5.getMD5String(new StringBuilder("YOUR_SSO_SECRET").append(time).toString());

		return "https://m.portal.example/api/sso.php" + "?" + query;
	}

}
