/*
 * Service that starts one update download for each start request. onStart reads the url, target
 * path, name, size and notify id from the intent, and initializes the SDK control center only when
 * no context is set yet. It then releases any earlier session recorded for the same notify id and
 * posts to a main-looper handler. That handler creates a TfzVersionUpdateAct and records the
 * notify-id-to-session pair in mMap. Any exception in onStart stops the service.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.base.TfzAppInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;

import java.util.HashMap;

public class TfzVersionUpdateService extends Service
{
    // 调用stop的时候是需要防并发的
    static final Object stopLock = new Object();

    // 多情况下,各session记录
    public static HashMap<Integer, Integer> mMap = new HashMap<Integer, Integer>();

    /**
     * Replaced on every start request; each instance captures the arguments of its own request.
     */
    private Handler mHandler;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        try
        {
            final String url = intent.getStringExtra("url");
            final String sdCardPath = intent.getStringExtra("sdCardPath");
            final String name = intent.getStringExtra("name");
            // When absent, size defaults to 0 (unknown) and notifyId defaults to -1.
            final int size = intent.getIntExtra("size", 0);

            final int notifyId = intent.getIntExtra("notifyId", -1);

            TfzAppInfo appInfo = new TfzAppInfo();
            appInfo.setCtx(this);
            appInfo.setAppId(TfzBaseInfo.gAppId);
            appInfo.setAppKey(TfzBaseInfo.gAppKey);

            // 游戏中已初始化时不再初始化, 否则会清掉登录状态和渠道号
            if (TfzBaseInfo.gContext == null)
                TfzControlCenter.getInstance().inital(appInfo);

            // 注意提前关闭已经执行了的notifyId
            cancelPreDown(this, notifyId);

            startUpdate(url, sdCardPath, name, size, notifyId, startId, this);

        }
        catch (Exception e)
        {
            stopSelf();
        }

    }

    /**
     * 取消预下载
     */
    private void cancelPreDown(Context context, int notiId)
    {
        Log.i("cancelPreDown", String.valueOf(notiId));

        // Sessions recorded as 0 are skipped. The entry is left in place and is overwritten by the
        // next put for this notify id.
        if (null != mMap)
        {
            if (!mMap.isEmpty() && mMap.get(notiId) != null)
            {
                // 之前的一些固有关联数据都要拿掉
                if (0 != mMap.get(notiId))
                {
                    TfzCheckEnvironment.getInsatnce().clearUrlConnection(mMap.get(notiId), null);
                }
            }
        }
    }

    private void startUpdate(final String url, final String path, final String name, final int size,
            final int notifyId, final int startId, final Context con)
    {
        initHandler(url, path, name, size, notifyId, startId, con);
        // The empty message only triggers handleMessage, which builds the download on the main
        // thread.
        mHandler.sendMessage(mHandler.obtainMessage());
    }

    private void initHandler(final String url, final String path, final String name, final int size,
            final int notifyId, final int startId, final Context con)
    {
        mHandler = new Handler(Looper.getMainLooper())
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                TfzVersionUpdateAct act = new TfzVersionUpdateAct();
                int sessionId = act.init(url, path, name, size, notifyId, startId, TfzVersionUpdateService.this);
                // Stores whatever init returns, including -1 when the url was empty.
                mMap.put(notifyId, sessionId);
            }

        };
    }

    /**
     * 停止当前app的服务
     */
    public static void stop(Service service, int startId)
    {
        // stopSelfResult stops the service only when startId is the latest start id, so finishing
        // an older request leaves newer ones running. The lock makes concurrent callers run one at
        // a time.
        synchronized (stopLock)
        { // 此处为了防止并发操作
            try
            {
                service.stopSelfResult(startId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
