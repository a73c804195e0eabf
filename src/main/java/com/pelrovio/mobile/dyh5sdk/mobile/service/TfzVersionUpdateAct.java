/*
 * Runs one download of an update package and mirrors its progress in a status-bar notification
 * built from a custom RemoteViews layout. init stores the request, clears any notification under
 * the same id, builds the views and a main-looper Handler, registers callbacks on a
 * TfzUpdateHandler and starts the transfer through the TfzCheckEnvironment singleton. Each
 * callback ignores events whose session id differs from the one returned at start, and turns the
 * rest into a status and percent carried in a Message. The Handler applies these on the main
 * thread, shows or cancels the notification, and on completion points the notification at
 * TfzVersionUpdateNotify and hands the downloaded file to the installer.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.h5sdk.R;

import java.io.File;
import java.util.Date;

/**
 * ClassName: TfzVersionUpdateAct<br>
 * Function: 版本更新管理<br>
 */
public class TfzVersionUpdateAct
{

    private final String TAG = "TfzVersionUpdateAct";

    private String mUrl = null;
    private String mPath = null;
    private String mName;
    /**
     * Total size in bytes as given by the caller. A value of 0 means unknown, which selects the
     * single-value progress text and keeps the derived received length at 0.
     */
    private long mSize;
    private int mNotifyId;
    /**
     * Session id returned when the download starts; every callback compares its session id with
     * this one.
     */
    private int mUpdateTaskId;
    /**
     * Estimated from the reported percent rather than counted from received bytes; see the
     * downloading branch of the handler.
     */
    private long mReciveLength;
    private RemoteViews mRemoteViews;
    /**
     * Built lazily on the first progress message and reused afterwards, so the finished branch
     * depends on it already existing.
     */
    private Intent mIntent;
    /**
     * One notification object is reused for every update, so each notify call with mNotifyId
     * replaces the entry already shown.
     */
    private Notification mNotification = new Notification();
    private NotificationManager mNotifyManager;
    private Context mApplicationContext;
    private int mStartId;
    private Service mService;
    private Handler mHandler;

    /**
     * These status codes travel in Message.arg1, and the percent travels in arg2.
     */
    private static final int STATUS_DOWNLOAD_STOP = -1;// stop
    private static final int STATUS_DOWNLOADING = 1;// 下载中
    private static final int STATUS_DOWNLOAD_FINISHED = 2;// 下载完成

    // 下载回调处理
    private TfzUpdateHandler mUpdateHandler;

    /**
     * Returns the session id of the started download, or -1 with no side effects when url is null
     * or empty. service must be non-null, because its application context is used for the views,
     * the notifications and the broadcast intent.
     */
    public int init(String url, String path, String name, int size, int notifyId, int startId, Service service)
    {

        if (!TextUtils.isEmpty(url))
        {// url不为空

            this.mUrl = url;
            this.mPath = path;
            this.mName = name;
            this.mSize = size;
            mApplicationContext = service.getApplicationContext();

            this.mNotifyId = notifyId;
            this.mStartId = startId;

            Log.d("WdVersionUpdateAct's serviceId", String.valueOf(startId));

            mService = service;

            mNotifyManager = (NotificationManager) mApplicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes any notification still shown under this id before the new download reuses
            // it.
            mNotifyManager.cancel(mNotifyId);

            // 创建 RemoteViews 的对象
            createRemoteViews(mApplicationContext);

            // The handler must exist before the callbacks and startUpdate run, because both post
            // messages to it.
            createHandler();

            // The callbacks must be set on mUpdateHandler before startUpdate passes that handler
            // to the download.
            initUpdateHandler();
            return startUpdate();
        }
        else
        {
            return -1;
        }

    }

    /**
     * 开始下载
     */
    private int startUpdate()
    {
        // The returned id becomes mUpdateTaskId; the notification intent and the service's session
        // map also carry it.
        mUpdateTaskId = TfzCheckEnvironment.getInsatnce().startUpdate(mUrl, mPath, false, null, mUpdateHandler,
                mApplicationContext);
        Log.d("WdVersionUpdateAct", "startUpdate sessionId:" + mUpdateTaskId);
        // Queues an initial 0 percent update so the notification can appear before any progress
        // callback.
        sendMessage(STATUS_DOWNLOADING, 0);
        return mUpdateTaskId;
    }

    /**
     * 设置下载回调监听器
     */
    private void initUpdateHandler()
    {

        mUpdateHandler = new TfzUpdateHandler();
        // 下载完成
        mUpdateHandler.setCallBackListener(new TfzUpdateHandler.SuccesCallback()
        {
            @Override
            public void callback(int sessionid, int response)
            {
                if (sessionid == mUpdateTaskId)
                {
                    sendMessage(STATUS_DOWNLOAD_FINISHED, 100);

                    // Once the download completes, the connection for this session is released.
                    stopUpdate();
                }
            }
        });
        // 下载失败
        mUpdateHandler.setCallBackListener(new TfzUpdateHandler.HttpCreateConnectionCallback()
        {
            @Override
            public void callback(int sessionid, int response)
            {
                // A response of 0 does not count as a failure. Only a non-zero response for this
                // session cancels the notification.
                if (0 != response && sessionid == mUpdateTaskId)
                {
                    sendMessage(STATUS_DOWNLOAD_STOP, 0);
                }
            }
        });
        // 异常
        mUpdateHandler.setCallBackListener(new TfzUpdateHandler.ExceptionCallback()
        {
            @Override
            public void callback(int sessionid, int expRes, Exception e)
            {
                if (sessionid == mUpdateTaskId)
                {
                    // As with the connection callback, an expRes of 0 is ignored.
                    if (0 != expRes)
                    {
                        sendMessage(STATUS_DOWNLOAD_STOP, 0);
                    }
                }
            }
        });

        // 进度更新
        mUpdateHandler.setCallBackListener(new TfzUpdateHandler.OnlyPercentCallback()
        {

            @Override
            public void callback(int sessionid, int percent)
            {
                Log.d(TAG, "OnlyPercentCallback: " + percent);

                if (sessionid == mUpdateTaskId)
                {
                    sendMessage(STATUS_DOWNLOADING, percent);
                }
            }
        });
    }

    /**
     * 彻底关闭联网请求
     */
    private void stopUpdate()
    {
        // Exceptions while releasing the connection are only printed, so the completion callback
        // still returns normally.
        try
        {
            TfzCheckEnvironment.getInsatnce().clearUrlConnection(mUpdateTaskId, mUpdateHandler);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the views only once and returns the cached instance on later calls. The start time
     * and loading title set here stay until the finished branch rewrites the title.
     */
    private RemoteViews createRemoteViews(Context context)
    {
        if (null == mRemoteViews)
        {
            // 设置 RemoteViews 对应的布局文件
            mRemoteViews = new RemoteViews(context.getPackageName(),R.layout.tfz_version_update);

            mRemoteViews.setTextViewText(R.id.tfz_title, CommonFunctionUtils.getAppName(context)
                    + context.getString(R.string.tfz_version_update_loading, mName != null ? mName : ""));
            mRemoteViews.setViewVisibility(R.id.tfz_progress_tip, View.GONE);
            mRemoteViews.setProgressBar(R.id.tfz_version_update, 100, 0, false);
            long date = System.currentTimeMillis();
            Date loadTime = new Date(date);
            // Uses the device's time format when DateUtils reports the start as today, and its
            // date format otherwise.
            String time = DateUtils.isToday(date) ? DateFormat.getTimeFormat(context).format(loadTime)
                    : DateFormat.getDateFormat(context).format(loadTime);
            mRemoteViews.setTextViewText(R.id.tfz_time, time);
        }
        return mRemoteViews;
    }

    /**
     * Queues the status and percent on the main-looper handler, so callbacks from any thread are
     * applied on the main thread in the order they were sent.
     */
    private void sendMessage(int status, int percent)
    {
        Message msg = mHandler.obtainMessage();
        msg.arg1 = status;
        msg.arg2 = percent;
        mHandler.sendMessage(msg);
    }

    /**
     * The first call only builds the broadcast intent and attaches it, the views, the icon and
     * auto-cancel to the notification; progress text is written only on later calls. The request
     * code mNotifyId with FLAG_UPDATE_CURRENT lets the finished branch replace these extras on the
     * same pending intent.
     */
    private void updateProgress()
    {

        if (null == mIntent)
        {
            mIntent = new Intent(mApplicationContext, TfzVersionUpdateNotify.class);
            mIntent.setAction(TfzVersionUpdateNotify.NOTIFY_ACTION);
            mIntent.putExtra("nd2snsNotifyId", mNotifyId);
            mIntent.putExtra("nd2snsSessionid", mUpdateTaskId);
            mIntent.putExtra("nd2downfinishFlag", false);
            mIntent.putExtra("nd2startId", mStartId);

            mNotification.contentIntent = PendingIntent.getBroadcast(mApplicationContext, mNotifyId, mIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.contentView = mRemoteViews;
            mNotification.icon = R.drawable.tfz_bbs_logo;
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        }
        else
        {
            Log.d(TAG, "updateProgress else");
            updateProgressText(mApplicationContext);
        }
        Log.i(TAG, "updateProgress mReciveLength : " + mReciveLength);
    }
    
    /**
     * Example: with mSize 0 only the received size fills tfz_version_download_progress_2. With
     * mSize 2,000,000 and 900,000 received, both sizes, formatted by TfzUpdateTextHelp, fill
     * tfz_version_download_progress.
     */
    private void updateProgressText(Context context)
    {
        String downloadSize;
        if (mSize == 0)
        {
            downloadSize = String.format(context.getString(R.string.tfz_version_download_progress_2), TfzUpdateTextHelp.getFileSizeText(mReciveLength));  
        }
        else
        {
            downloadSize = String.format(context.getString(R.string.tfz_version_download_progress),
                    TfzUpdateTextHelp.getFileSizeText(mReciveLength), TfzUpdateTextHelp.getFileSizeText(mSize));
        }
        
        mRemoteViews.setViewVisibility(R.id.tfz_progress_tip, View.VISIBLE);
        mRemoteViews.setTextViewText(R.id.tfz_progress_tip, downloadSize);
    }

    /**
     * 创建一个 handler，主线程中使用
     */
    private Handler createHandler()
    {
        mHandler = new Handler(Looper.getMainLooper())
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                final int status = msg.arg1;
                switch (status)
                {
                    case STATUS_DOWNLOADING:
                        // Example: mSize 2,000,000 and percent 45 give 2,000,000 * 45 / 100 =
                        // 900,000. The product is computed in long because mSize is long.
                        mReciveLength = mSize * msg.arg2 / 100;
                        createRemoteViews(mApplicationContext);
                        mRemoteViews.setProgressBar(R.id.tfz_version_update, 100, msg.arg2, false);
                        updateProgress();
                        // 检测下载是否被取消
                        if (null == TfzCheckEnvironment.getInsatnce().getURLConnection(mUpdateTaskId))
                        {
                            mNotifyManager.cancel(mNotifyId);
                        }
                        else
                        {
                            mNotifyManager.notify(mNotifyId, mNotification);
                        }
                        break;

                    case STATUS_DOWNLOAD_STOP:
                        mNotifyManager.cancel(mNotifyId);
                        Log.i("WdVersionUpdateAct", "stop service");
                        break;

                    // This branch relies on mIntent from an earlier downloading message. The
                    // extras are rewritten with the finish flag set and the file path added, and
                    // the pending intent is rebuilt so that a tap lets the receiver open the
                    // package.
                    case STATUS_DOWNLOAD_FINISHED:
                        // 取消显示通知。
                        mNotifyManager.cancel(mNotifyId);
                        // 显示下载完成 通知。
                        mRemoteViews.setTextViewText(R.id.tfz_title, CommonFunctionUtils.getAppName(mApplicationContext)
                                + mApplicationContext.getString(R.string.tfz_version_update_loaded, mName != null ? mName : ""));
                        mRemoteViews.setProgressBar(R.id.tfz_version_update, 100, 100, false);
                        mRemoteViews.setViewVisibility(R.id.tfz_progress_tip, View.GONE);

                        mIntent.putExtra("nd2snsNotifyId", mNotifyId);
                        mIntent.putExtra("nd2snsSessionid", mUpdateTaskId);
                        mIntent.putExtra("nd2downfinishFlag", true);
                        mIntent.putExtra("nd2startId", mStartId);
                        mIntent.putExtra("nd2appFilePath", TfzCheckEnvironment.getInsatnce().getFilePath(mUpdateTaskId));
                        mNotification.contentIntent = PendingIntent.getBroadcast(mApplicationContext, mNotifyId,
                                mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mNotification.icon = R.drawable.tfz_bbs_logo;
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

                        mNotifyManager.notify(mNotifyId, mNotification);

                        // Installation is started here directly, whether or not the user taps the
                        // notification.
                        final File file = new File(TfzCheckEnvironment.getInsatnce().getFilePath(mUpdateTaskId));
                        CommonFunctionUtils.install(file, mApplicationContext);
                        break;

                    default:
                        break;
                }

            }

        };
        return mHandler;
    }

}
