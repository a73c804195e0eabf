/*
 * Handles the broadcast sent when an update notification is tapped. It cancels that download
 * session and its notification, opens the package installer when the finish flag and a non-blank
 * file path are present, and removes the notify id from the service's session map.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.io.File;

/**
 * ClassName: TfzVersionUpdateNotify<br>
 * Function: 版本更新通知<br>
 */
public class TfzVersionUpdateNotify extends BroadcastReceiver
{

    public static final String NOTIFY_ACTION = "android.intent.tfz.sns.commplatform.versionupdate.notify";

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        mContext = context.getApplicationContext();

        if (intent.getAction().equals(NOTIFY_ACTION))
        {
            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Log.i("TfzVersionUpdateNotify", "WdVersionUpdateNotify receive");
            int id = 0;
            int sessionid = 0;
            boolean downfinishFlag = false;
            String appFilePath = null;
            try
            {
                // Missing extras fall back to 0, false and null, so an intent without a notify id
                // does nothing below.
                id = intent.getIntExtra("nd2snsNotifyId", 0);
                sessionid = intent.getIntExtra("nd2snsSessionid", 0);
                downfinishFlag = intent.getBooleanExtra("nd2downfinishFlag", false);
                appFilePath = intent.getStringExtra("nd2appFilePath");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Log.i("TfzVersionUpdateNotify", id + "|" + sessionid + "|" + downfinishFlag + "|" + appFilePath);

            // A notify id of 0 means the intent carried no usable notification data, so nothing is
            // cancelled or removed.
            if (0 != id)
            {
                // 取消下载
                TfzCheckEnvironment.getInsatnce().clearUrlConnection(sessionid, null);
                nm.cancel(id);

                if (downfinishFlag)
                {
                    // A path that is null or contains only whitespace is skipped, so no install
                    // screen opens.
                    if (null != appFilePath && !appFilePath.trim().equals("".trim()))
                    {
                        final Uri uri = Uri.fromFile(new File(appFilePath));
                        final Intent it = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is needed because the activity is started from a receiver's
                        // application context rather than from an activity.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.setDataAndType(uri, "application/vnd.android.package-archive");
                        mContext.startActivity(it);
                    }
                }

                // 之前的一些固有关联数据都要拿掉
                TfzVersionUpdateService.mMap.remove(id);
                System.gc();
            }
        }
    }
}
