/*
 * Relays download events, posted as Messages, to whichever callback is registered for each kind.
 * Senders put a download key in arg1 and an int payload in arg2, or an object in obj for redirect
 * URLs, exceptions and the detailed percent pair. handleMessage picks the callback by msg.what and
 * drops the message when none is set. The two percent kinds are forwarded only while
 * TfzCheckEnvironment still returns a connection for that key. Each setCallBackListener overload
 * stores one callback of its type, replacing any earlier one.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TfzUpdateHandler extends Handler
{
    /**
     * Values of msg.what; they are not in numeric order, since SUCCES is 0x3 and DOWNLOAD_PERCENT
     * is 0x4.
     */
    protected static final int HTTP_CREATE_CONNECTION = 0x0;
    protected static final int HTTP_RESPONSE_CODE = 0x1;
    protected static final int ONLY_PERCENT = 0x2;
    protected static final int DOWNLOAD_PERCENT = 0x4;
    protected static final int SUCCES = 0x3;
    protected static final int HTTP_REDIRECT = 0x5;
    protected static final int EXCEPTION = -0x1;
    protected static final int CLEAR_CONNECT = -0x2;
    private HttpCreateConnectionCallback httpCreateConnectionCallback;
    private ResponseCodeCallback responseCodeCallback;
    /**
     * Package-private, while detailPercentCallback and httpRedirectCallback are public, so these
     * three can also be assigned directly without a setter.
     */
    OnlyPercentCallback onlyPercentCallback;
    public DetailPercentCallback detailPercentCallback;
    private SuccesCallback successCallback;
    private ExceptionCallback exceptionCallback;
    private ClearDownloadCallback clearDownloadCallback;
    public HttpRedirectCallback httpRedirectCallback;

    public TfzUpdateHandler(Looper looper)
    {
        super(looper);
    }

    public TfzUpdateHandler(Looper looper, Handler.Callback callback)
    {
        super(looper, callback);
    }

    /**
     * Without a looper the Handler binds to the looper of the constructing thread, so that thread
     * must have one.
     */
    public TfzUpdateHandler()
    {
    }

    public static interface HttpRedirectCallback
    {
        void callback(int key, String url);
    }

    public static interface DetailPercentCallback
    {
        void callback(int key, long percent, long totalLength);
    }

    public static interface OnlyPercentCallback
    {
        void callback(int key, int percent);
    }

    public static interface ResponseCodeCallback
    {
        void callback(int key, int responseCode);
    }

    public static interface HttpCreateConnectionCallback
    {
        void callback(int key, int result);
    }

    public static interface SuccesCallback
    {
        void callback(int key, int result);
    }

    public static interface ExceptionCallback
    {
        void callback(int key, int errorCode, Exception e);
    }
    
    public static interface ClearDownloadCallback
    {
        void callback(int key);
    }

    /**
     * Runs on this handler's looper thread, so every callback runs there too.
     */
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case HTTP_CREATE_CONNECTION:
                if (this.httpCreateConnectionCallback != null)
                {
                    this.httpCreateConnectionCallback.callback(msg.arg1, msg.arg2);
                }
                break;
            case HTTP_RESPONSE_CODE:
                if (this.responseCodeCallback != null)
                {
                    this.responseCodeCallback.callback(msg.arg1, msg.arg2);
                }
                break;
            case ONLY_PERCENT:
                if (this.onlyPercentCallback != null)
                {
                    // 需要确保连接存在
                    if (TfzCheckEnvironment.getInsatnce().getURLConnection(msg.arg1) != null)
                    {
                        this.onlyPercentCallback.callback(msg.arg1, msg.arg2);
                    }
                }
                break;
            case DOWNLOAD_PERCENT:
                if (this.detailPercentCallback != null)
                {
                    // Same connection check as ONLY_PERCENT, so progress for a key that no longer
                    // has a connection is dropped.
                    if (TfzCheckEnvironment.getInsatnce().getURLConnection(msg.arg1) != null)
                    {
                        // obj must be a Long array of at least two: element 0 is passed as percent
                        // and element 1 as total length.
                        this.detailPercentCallback.callback(msg.arg1, ((Long[]) msg.obj)[0], ((Long[]) msg.obj)[1]);
                    }
                }
                break;
            case SUCCES:
                if (this.successCallback != null)
                {
                    this.successCallback.callback(msg.arg1, msg.arg2);
                }
                break;
            case HTTP_REDIRECT:
                if (this.httpRedirectCallback != null)
                {
                    this.httpRedirectCallback.callback(msg.arg1, (String) msg.obj);
                }
                break;
            case EXCEPTION:
                if (this.exceptionCallback != null)
                {
                    // arg2 carries an error code and obj the Exception itself.
                    this.exceptionCallback.callback(msg.arg1, msg.arg2, (Exception) msg.obj);
                }
                break;
            case CLEAR_CONNECT: 
                if (this.clearDownloadCallback != null)
                {
                    this.clearDownloadCallback.callback(msg.arg1);
                }
                break;
        }
    }

    /**
     * The overload is chosen by the callback's interface type; passing null stops that kind from
     * being delivered.
     */
    public void setCallBackListener(HttpCreateConnectionCallback callback)
    {
        this.httpCreateConnectionCallback = callback;
    }

    public void setCallBackListener(ResponseCodeCallback callback)
    {
        this.responseCodeCallback = callback;
    }

    public void setCallBackListener(OnlyPercentCallback callback)
    {
        this.onlyPercentCallback = callback;
    }

    public void setCallBackListener(SuccesCallback callback)
    {
        this.successCallback = callback;
    }

    public void setCallBackListener(ExceptionCallback callback)
    {
        this.exceptionCallback = callback;
    }
    
    public void setCallBackListener(ClearDownloadCallback callback)
    {
        this.clearDownloadCallback = callback;
    }

    public void setCallBackListener(DetailPercentCallback callback)
    {
        this.detailPercentCallback = callback;
    }

    public void setCallBackListener(HttpRedirectCallback callback)
    {
        this.httpRedirectCallback = callback;
    }
}
