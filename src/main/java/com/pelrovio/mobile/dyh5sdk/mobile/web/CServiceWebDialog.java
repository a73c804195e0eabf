/*
 * Shows a full-screen dialog that hosts a WebView for a given URL, with a close button and a
 * progress bar. The constructor stores the URL. onCreate inflates the layout, wires the close
 * button, configures the WebView in initWebView and then queues the load through webPost, so the
 * page starts loading only after onCreate returns. Back and the close button both dismiss the
 * dialog and ask FloatMenuManager to show its floating view again. Links using http or https stay
 * in the WebView; other schemes and downloads are handed to other apps through ACTION_VIEW
 * intents.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.web;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelrovio.mobile.dyh5sdk.game.sdk.utils.TfzResourceHelper;
import com.pelrovio.mobile.dyh5sdk.mobile.floatView.FloatMenuManager;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

public class CServiceWebDialog extends Dialog {
    protected WebView mWebView;
    private ProgressBar progressBar;
    private String url = "";
    private ImageView close_iv;
    private Context mContext;

    public CServiceWebDialog(Context context, String url) {
        super(context, TfzResourceHelper.getResourceId("ForH5Dialog",
                "style"));
        // Must run before setContentView in onCreate, because Android rejects window features
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.url = url;
    }

    @Override
    public void show() {
        // The sizes are applied after super.show(), which runs onCreate on the first show, so they
        // replace whatever width and height the dialog style gave the window. Clearing the decor
        // padding lets the content reach the screen edges.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog the same way the close button does. False is returned for every
        // key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            FloatMenuManager.getInstance().showFloatingView();
        }

        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TfzResourceHelper.getResourceId(
                "dy_h5_playurl", "layout"));
        mWebView = (WebView) findViewById(TfzResourceHelper.getResourceId(
                "playurl_webview", "id"));
        progressBar = (ProgressBar) findViewById(TfzResourceHelper
                .getResourceId("playurl_webview_progress",
                        "id"));
        close_iv = (ImageView) findViewById(TfzResourceHelper.getResourceId("webview_close"
                , "id"));
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                FloatMenuManager.getInstance().showFloatingView();
            }
        });
        initWebView(mWebView);
        webPost();
        // With cancelable off, back does not cancel the dialog through Dialog's default handling.
        // Closing therefore goes through onKeyDown and the close button, and both of these also
        // restore the floating view.
        setCancelable(false);
    }

    protected void webPost() {
        // Posting to the main looper keeps the WebView call on the UI thread and defers it until
        // the current message, such as onCreate, has finished. The URL goes through
        // HttpUtility.redirect before it is loaded.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility.redirect(url));

            }
        });

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView(WebView webView) {
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // A later setScrollBarStyle call in this method replaces this style with
        // SCROLLBARS_OUTSIDE_OVERLAY.
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setBackgroundColor(0); // 设置背景色
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setSupportZoom(true); // 支持缩放
        webView.getSettings().setLoadWithOverviewMode(true); // 支持扩大比例的缩放
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // Exposes a JSBridge instance to page scripts under the name game_pay; JSBridge declares
        // no members of its own.
        webView.addJavascriptInterface(new JSBridge(), "game_pay");

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                try {
                    // The WebView does not save downloads itself; the URL is passed to a viewing
                    // activity, first aimed at the stock browser by class name. Exceptions, such
                    // as no activity being able to view the URL, are only logged.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                    // Without the stock browser, any app that views the URL takes the download.
                    if (webView.getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                        intent.setComponent(null);
                    }
                    webView.getContext().startActivity(intent);
                }catch(Exception e)
                {
                    Log.e("543911","DownLoadEorror:" + e.toString());
                }

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Web links load in the same WebView. Any other scheme, for example tel: or
                // mailto:, is offered to an app through ACTION_VIEW, and a failure to start one is
                // only logged. Returning true in both cases means the WebView never handles the
                // navigation on its own.
                if((url.startsWith("http:")||url.startsWith("https:")) ) {
                    view.loadUrl(url);
                }else{
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        webView.getContext().startActivity(intent);

                     }catch(Exception e)
                     {
                         Log.e("543911","LoadUrlError:" + e.toString());
                     }
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The progress bar is only toggled, shown when a page starts and hidden when it
                // finishes; no progress value is ever set on it.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load, so the page is not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error the whole WebView is hidden, and nothing in this class makes it
                // visible again after that.
                webView.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // These overrides only delegate to WebChromeClient, so close-window requests and
        // JavaScript alerts and confirms get the default handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }

    /**
     * Registered with the WebView as game_pay; it declares no methods of its own.
     */
    public class JSBridge {

    }
}
