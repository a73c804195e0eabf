/*
 * Asks a server on a background thread whether a newer app version exists, then uses a Handler to
 * show either a forced or an optional update dialog. Dialog choices start a download service and
 * report the outcome to a listener as codes from -200 to -205. Results and button presses all
 * return as NetReturnCode messages through the same handler. There, UPDATE_HAVE_NEW_VERSION opens
 * the dialog and the other known codes become listener callbacks. A static flag lets only one
 * check run at a time across all instances, and starting a forced download exits the app.
 */
package com.pelrovio.mobile.dyh5sdk.mobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;

import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.base.NetReturnCode;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.service.TfzUpdateTextHelp;
import com.pelrovio.mobile.dyh5sdk.mobile.service.TfzVersionUpdateService;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.TfzNewAppVersionInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.h5sdk.R;

import java.io.File;

/**
 * 应用版本更新检查与提示
 */
public class TfzVisionUpdate {
    private static final String TAG = "TfzVisionUpdate";
    /**
     * Static, so it is shared by every instance; it is set before the worker thread starts and
     * cleared at the end of its run.
     */
    private static boolean isDoing = false;// 标志是否正在执行版本更新请求

    private Context mContext = null;// 上下文

    public TfzVisionUpdate(Context context, TfzCallBackListener.OnCallbackListener visibleListener) {
        mContext = context;
        mListener = visibleListener;

    }

    private TfzCallBackListener.OnCallbackListener mListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * the dialogs and listener calls run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 is a sentinel meaning no callback; it stays 1 for UPDATE_HAVE_NEW_VERSION and for
            // any unlisted what value.
            int callbackCode = 1;
            switch (msg.what) {
                case NetReturnCode.UPDATE_RECOMMEND_LOADING:
                    // 开始更新
                    callbackCode = -205;
                    break;
                case NetReturnCode.UPDATE_FORCES_LOADING:
                    // 强制更新已开始下载，退出游戏
                    callbackCode = -204;
                    break;
                case NetReturnCode.UPDATE_HAVE_NEW_VERSION:
                    // 有版本更新 程序
                    TfzNewAppVersionInfo newVersionInfo = (TfzNewAppVersionInfo) msg.obj;
                    showUpdate(mContext, newVersionInfo);
                    break;
                case NetReturnCode.UPDATE_CHECK_FAIL:
                    // 检查更新失败
                    callbackCode = -203;
                    break;
                case NetReturnCode.UPDATE_CANCEL_UPDATE:
                    // 取消更新
                    callbackCode = -202;
                    break;
                case NetReturnCode.UPDATE_NO_SDCARD:
                    callbackCode = -201;
                    break;
                case NetReturnCode.UPDATE_NO_NEW_VERSION:
                    // 已是最新版本
                    callbackCode = -200;
                    break;
            }

            if (mListener != null && callbackCode != 1) {
                mListener.sendEmptyMessage(callbackCode);
            }
            // Exits only after the listener has been given -204, which happens when the forced
            // update's download was started.
            if (callbackCode == -204) {//强制更新时退出游戏
                CommonFunctionUtils.exitApp(mContext);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 检查应用版本更新
     *
     */
    public void checkUpdte(final Context context) {
        // A second call while a check is running is logged and dropped; it does not queue.
        if (isDoing) {
            Log.i(TAG, "checkUpdte is doing");
            return;
        }
        isDoing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemService systemService = new SystemService();
                TfzNewAppVersionInfo newVersionInfo = null;
                String hotVersion = CommonFunctionUtils.getVersion(context);//版本号
                String cid = CommonFunctionUtils.getAgentId(context);//渠道号

                Log.i(TAG, "update info:" + TfzBaseInfo.gAppId + "|" + hotVersion + "|" + cid);
                try {
                    // Any exception leaves newVersionInfo null, which is reported below as
                    // UPDATE_CHECK_FAIL (listener code -203).
                    newVersionInfo = systemService.checkAppUpdate(TfzBaseInfo.gAppId, hotVersion, cid);
                } catch (Exception e) {
                    e.printStackTrace();
                    newVersionInfo = null;
                }
                if (newVersionInfo != null) {
                    Log.i(TAG, "update info:" + newVersionInfo.toString());
                    // A nonzero updateflag opens showUpdate, and 0 reports -200; showUpdate can
                    // still report -200 when updatetype is neither 1 nor 2.
                    if (newVersionInfo.getUpdateflag() != 0) {
                        sendMsg(NetReturnCode.UPDATE_HAVE_NEW_VERSION, newVersionInfo);
                    } else {
                        sendMsg(NetReturnCode.UPDATE_NO_NEW_VERSION, "");
                    }
                } else {
                    sendMsg(NetReturnCode.UPDATE_CHECK_FAIL, "");
                }
                // Cleared only after the result message is posted, so a new check can begin while
                // the dialog from this one is still open.
                isDoing = false;
            }
        }).start();

    }

    /**
     * Posts to mHandler, so handleMessage always runs on the handler's thread whichever thread
     * calls this.
     */
    private void sendMsg(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @SuppressLint("SdCardPath")
    public static void startUpdate(String url, String filename, String version, int fileSize, Context context) {
        String sFilename =null;
        if (filename != null && !filename.trim().equals("".trim())) {
            sFilename = new File(filename + "_" + version + ".apk").getName();
        } else {
            sFilename = "".trim();
        }
        String storageRoot = Environment.getExternalStorageDirectory().getPath();
        // Falls back to /sdcard when the storage path is null or empty.
        if (storageRoot == null || storageRoot.equals("")) {
            storageRoot = "/sdcard";
        }
        String downloadDir = storageRoot + "/tfzcommplatform/downapp/";
        Intent updateIntent = new Intent(context, TfzVersionUpdateService.class);
        updateIntent.putExtra("url", url);
        updateIntent.putExtra("name", filename);
        updateIntent.putExtra("size", fileSize);
        // The process id serves as the notification id.
        updateIntent.putExtra("notifyId", android.os.Process.myPid());
        if (filename != null && !filename.trim().equals("".trim()))
            updateIntent.putExtra("sdCardPath", downloadDir + sFilename);
        else
            updateIntent.putExtra("sdCardPath", downloadDir);
        context.startService(updateIntent);
    }

    private void showUpdate(final Context context, final TfzNewAppVersionInfo newVersionInfo) {
        //新版本号
        String newversion = newVersionInfo.getNewversion();
        //总大小M
        String sTotalSize = String.valueOf(newVersionInfo.getSoftsize());

        TfzUpdateTextHelp.getFileSizeText(newVersionInfo.getSoftsize());
        // updatetype 2 shows a forced dialog, 1 shows an optional one, and any other value reports
        // that no update is needed.
        if (newVersionInfo.getUpdatetype() == 2) {
            // 强制更新
            AlertDialog.Builder force_Builder = new AlertDialog.Builder(context);
            force_Builder.setTitle(R.string.tfz_important_update);
            String str_Msg;
            // The alternate text is used only when there is no network and the size is negative;
            // the format call then passes only the version, while a size of zero or more passes
            // version and size.
            if (!CommonFunctionUtils.isNetWorkAvailable(context) && newVersionInfo.getSoftsize() < 0) {
                str_Msg = context.getString(R.string.tfz_version_force_normal_2);
            } else {
                str_Msg = context.getString(R.string.tfz_version_force_normal);
            }


            if (newVersionInfo.getSoftsize() < 0) {
                force_Builder.setMessage(Html.fromHtml(String.format(str_Msg, newversion)));
            } else {
                force_Builder.setMessage(Html.fromHtml(String.format(str_Msg, newversion, sTotalSize)));
            }

            force_Builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    startUpdate(newVersionInfo.getNewVersionurl(), newVersionInfo.getAppname(), newVersionInfo.getNewversion(), newVersionInfo.getSoftsize(), context);
                    // Starts the download first, then posts UPDATE_FORCES_LOADING, which becomes
                    // -204 and exits the app.
                    TfzVisionUpdate.this.sendMsg(NetReturnCode.UPDATE_FORCES_LOADING, null);// 强制更新，开始下载后退出游戏
                }
            });

            // Consuming the back key, together with setCanceledOnTouchOutside(false), leaves
            // "立即升级" as the only way to close the forced dialog.
            force_Builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                        return true;
                    return false;
                }
            });

            AlertDialog mDialog = force_Builder.show();
            mDialog.setCanceledOnTouchOutside(false);
        } else if (newVersionInfo.getUpdatetype() == 1) {
            // 提示更新
            AlertDialog.Builder tips_Builder = new AlertDialog.Builder(context);
            tips_Builder.setTitle(R.string.tfz_update_tip);

            String str_Msg;
            if (!CommonFunctionUtils.isNetWorkAvailable(context) && newVersionInfo.getSoftsize() < 0) {
                str_Msg = context.getString(R.string.tfz_version_intro_normal_2);
            } else {
                str_Msg = context.getString(R.string.tfz_version_intro_normal);
            }
            if (newVersionInfo.getSoftsize() < 0) {
                tips_Builder.setMessage(Html.fromHtml(String.format(str_Msg, newversion)));
            } else {
                tips_Builder.setMessage(Html.fromHtml(String.format(str_Msg, newversion, sTotalSize)));
            }


            tips_Builder.setPositiveButton(R.string.tfz_update_now, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Reports -205 before starting the download service.
                    TfzVisionUpdate.this.sendMsg(NetReturnCode.UPDATE_RECOMMEND_LOADING, null);// 开始更新
                    startUpdate(newVersionInfo.getNewVersionurl(), newVersionInfo.getAppname(), newVersionInfo.getNewversion(), newVersionInfo.getSoftsize(), context);
                }
            });

            // The cancel button and the cancel listener below both report UPDATE_CANCEL_UPDATE, so
            // the listener gets -202 whichever way the optional dialog is dismissed.
            tips_Builder.setNegativeButton(R.string.tfz_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TfzVisionUpdate.this.sendMsg(NetReturnCode.UPDATE_CANCEL_UPDATE, null);

                }
            });
            tips_Builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TfzVisionUpdate.this.sendMsg(NetReturnCode.UPDATE_CANCEL_UPDATE, null);

                }

            });

            AlertDialog mDialog = tips_Builder.show();
            mDialog.setCanceledOnTouchOutside(false);
        } else {
            sendMsg(NetReturnCode.UPDATE_NO_NEW_VERSION, null);//无需更新
        }
    }
}
