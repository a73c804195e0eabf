/*
 * Hosts the platform management center. onCreate builds a panel helper and a manage view,
 * registers that view with TfzChangeCenterView and opens the page chosen by the intent extras
 * "intent_category", "intent_view" and "itemType". Back keys go first to the current inner view
 * and otherwise to TfzChangeCenterView.addTransferInfo(null). Payment outcomes reach the shared
 * pay process listener from onActivityResult, or from callbackListener when the activity finishes.
 * The static flag TfzBaseInfo.gIsPayCallback stops callbackListener from reporting once a result
 * has been recorded.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.base.TfzAppInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.log.TfzUploadLog;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.StringHelper;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzManageInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzPlatformPanelHelper;

/**
 * @Title: ControlCenterActivity
 * @Description: 平台管理中心
 */

public class ControlCenterActivity extends Activity {

    private static final String TAG = "ControlCenterActivity";
    /**
     * Static and shared by every instance: it is set true in onDestroy and false in onResume, so
     * it reflects whichever of those callbacks ran last.
     */
    public static boolean isActivityDestory = false;

    protected TfzManageInnerView mHandleChange;

    protected TfzPlatformPanelHelper mHelper;

    /**
     * Static, so a listener set before launch applies to the instance that gets the payment
     * result. It receives the amount stored under "tfz_recharge_number" only on a success result,
     * and only while a pay process listener is also set.
     */
    private static TfzListeners.OnPayFinishListener mOnPayFinishListener;

    public static void setOnPayFinishListener(TfzListeners.OnPayFinishListener listener) {
        mOnPayFinishListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenOrientation();
        // With no app id (a new process after the old one died), the saved fragments are not
        // restored: their data died with the old process and this activity closes at once.
        super.onCreate(StringHelper.isBlank(TfzBaseInfo.gAppId) ? null : savedInstanceState);
        // The app id is gone, so the control center is initialised again with this activity as
        // context and the activity closes without building views. mHelper and mHandleChange stay
        // null, which the null checks in the later callbacks allow for.
        if (StringHelper.isBlank(TfzBaseInfo.gAppId)) {
            TfzAppInfo info = new TfzAppInfo();
            info.setCtx(this);
            TfzControlCenter.getInstance().inital(info);
            finish();
            return;
        }

        mHelper = new TfzPlatformPanelHelper();
        mHelper.init(this);
        setContentView(mHelper.getFrameView());
        mHandleChange = new TfzManageInnerView(this, mHelper);
        TfzChangeCenterView.init(mHandleChange);

        TfzChangeCenterView.initCenterView(getIntent().getIntExtra("intent_category", -1),
                getIntent().getIntExtra("intent_view", -1),
                null, getIntent().getIntExtra("itemType", -1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mHandleChange != null) {
            TfzFrameInnerView tfzFrameInnerView = mHandleChange
                    .getCurrentContentView();
            if (tfzFrameInnerView != null) {
                if (tfzFrameInnerView.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            // Back is consumed here even when the inner view declines it, so the default back
            // handling never runs while a manage view exists.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                TfzChangeCenterView.addTransferInfo(null);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        isActivityDestory = true;
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        if (mHelper != null) {
            mHelper.destory();
            mHelper.setVisibility(View.GONE);
            mHelper = null;
        }
        TfzChangeCenterView.init(null);
        callbackListener();
    }

    /**
     * Reports -152 only if no pay result has been recorded yet, then marks it as recorded. A
     * second call, such as onDestroy after onPause while finishing, therefore does nothing.
     */
    private void callbackListener() {
        if (!TfzBaseInfo.gIsPayCallback) {
            if (TfzCallBackListener.mOnPayProcessListener != null) {
                TfzCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
            }
            TfzBaseInfo.gIsPayCallback = true;
        }
    }

    @Override
    protected void onResume() {
        isActivityDestory = false;
        Log.i(TAG, "onResume");
        super.onResume();
        // Registers this activity's manage view again on every resume, because onDestroy of any
        // instance sets it back to null.
        TfzChangeCenterView.init(mHandleChange);
        new Thread(new Runnable() {
            @Override
            public void run() {
                TfzUploadLog.uploadLogFile();
            }
        }).start();
    }

    @Override
    protected void onPause() {
        // The exit steps run only when the activity is really finishing, not on an ordinary pause.
        if (isFinishing()) {
            TfzChangeCenterView.exitPlatform();
            TfzChangeCenterView.addTransferInfo(null);
            callbackListener();
            if (TfzCallBackListener.mExitPlatformListener != null) {
                TfzCallBackListener.mExitPlatformListener.onExitPlatform();
            }
        }
        super.onPause();
    }

    private void setScreenOrientation() {
        setRequestedOrientation(TfzBaseInfo.screenOrientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With a null Intent, no listener is told and gIsPayCallback is left unchanged.
        if (data == null) {
            return;
        }
        String message = null;
        String payResult = data.getExtras().getString("resultCode");
        // Only a case-insensitive "success" counts, so "SUCCESS" reports 0. Any other value,
        // including an empty or missing one, is treated as cancelled and reports -152.
        if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
            message = "支付成功";
            if (TfzCallBackListener.mOnPayProcessListener != null) {
                if (mOnPayFinishListener != null) {
                    mOnPayFinishListener.onPayFinishListener(ImageUtils.getIntKeyForValue(this, "tfz_recharge_number"));
                }
                TfzCallBackListener.mOnPayProcessListener.finishPayProcess(0);
            }

        } else {
            message = "支付取消";
            if (TfzCallBackListener.mOnPayProcessListener != null) {
                TfzCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
            }
        }
        // Recording the result here stops callbackListener from reporting again when the dialog's
        // button finishes the activity.
        TfzBaseInfo.gIsPayCallback = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果");
        builder.setMessage(message);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // Back and outside touches cannot dismiss the dialog, so the close button, which also
        // finishes the activity, is the only way out.
        builder.setCancelable(false);
        builder.create().show();

    }
}
