/*
 * Forum menu page shown inside the SDK frame; its three rows each open a link as view 601. resume
 * fetches the three links in a background AsyncTask and caches them in static fields shared by all
 * instances. When the server returns null, all three fall back to DEFAULT_BBS_URL. pause cancels
 * the task and dismisses its progress dialog. A static flag keeps a second fetch from starting
 * while one runs, and the per-instance isDefaultUrl decides whether a later resume fetches again.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.custom.CustProgressDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.BBSUrl;
import com.pelrovio.mobile.h5sdk.R;

public class TfzInnerBBSMenuView extends TfzFrameInnerView implements View.OnClickListener {

    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private TextView mGameName;
    private RelativeLayout mGuide;
    private RelativeLayout mExchange;
    private RelativeLayout mFeedback;
    private View mFrameView;
    private ScrollView mScrollView;
    /**
     * Public and mutable; used for all three links whenever the fetch returns null.
     */
    public static String DEFAULT_BBS_URL = "http://m.gameforum.example/forum.php";
    /**
     * Static, so it blocks a new fetch from any instance until onPostExecute or cancelAsyncTask
     * clears it.
     */
    private static boolean isGetingUrl = false;
    /**
     * Starts true, so the first resume of each new instance fetches even if an earlier instance
     * already filled the static URLs.
     */
    private boolean isDefaultUrl = true;
    /**
     * Shared static cache read by onClick; it stays null until a fetch finishes.
     */
    public static String NOTICE_URL;
    public static String EXCHANGE_URL;
    public static String FEEDBACK_URL;
    private Dialog mProgressdialog = null;

    public TfzInnerBBSMenuView(Context context) {
        super(context);
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        // The menu layout replaces whatever the shared pay frame's scroll view held, and the frame
        // is returned as the root view.
        mFrameView = inflater.inflate(R.layout.tfz_pay_frame, null);
        View view = inflater.inflate(R.layout.tfz_show_home_menu, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R.id.tfz_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mTitleLeftButton = (TextView) view.findViewById(R.id.tfz_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TfzChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(R.id.tfz_title_bar_title);
        mTitleTextView.setText("论坛");
        mGameName = (TextView) view.findViewById(R.id.tfz_bbs_game_name);
        mGuide = (RelativeLayout) view.findViewById(R.id.tfz_home_game_guide);
        mGuide.setOnClickListener(this);
        mExchange = (RelativeLayout) view.findViewById(R.id.tfz_home_game_exchange);
        mExchange.setOnClickListener(this);
        mFeedback = (RelativeLayout) view.findViewById(R.id.tfz_home_feedback);
        mFeedback.setOnClickListener(this);
    }


    @Override
    protected void resume(boolean force, int reason) {
        // Runs on every resume; getBBS returns early when real links are already cached or a fetch
        // is running.
        mGameName.setText(ImageUtils.getStringKeyForValue(getContext(), "tfz_game_name") + "游戏专区");
        getBBS();
    }

    @Override
    public void onClick(View v) {
        // Every row opens view 601 and only the URL differs; a click on any other view still
        // navigates, with no URL added.
        TfzTransferInfo transferInfo = new TfzTransferInfo(601);
        if (v == mGuide) {
            transferInfo.addElement("home_bbs_url", NOTICE_URL);//新手指南
        } else if (v == mExchange) {
            transferInfo.addElement("home_bbs_url", EXCHANGE_URL);//游戏兑换券
        } else if (v == mFeedback) {
            transferInfo.addElement("home_bbs_url", FEEDBACK_URL);//问题反馈
        }
        TfzChangeCenterView.toShowNextView(601, transferInfo);
    }

    // 获取论坛,默认不为空
    public void getBBS() {
        // Skips only when this instance already got server links and all three are non-empty.
        // After a null result, isDefaultUrl stays true, so the next resume retries.
        if (!isDefaultUrl && !TextUtils.isEmpty(NOTICE_URL) && !TextUtils.isEmpty(EXCHANGE_URL) && !TextUtils.isEmpty(FEEDBACK_URL)) {
            return;
        }
        if (isGetingUrl) {
            return;
        }
        isGetingUrl = true;
        // The dialog is shown before the task starts and dismissed either in onPostExecute or in
        // pause.
        mProgressdialog = new CustProgressDialog(getContext(), R.style.tfz_LoginDialog, "加载中...");
        mProgressdialog.show();
        mAsyncTask = new AsyncTask<Void, Integer, BBSUrl>() {
            @Override
            protected BBSUrl doInBackground(Void... params) {
                // Runs off the UI thread; a null result selects the default URLs in onPostExecute.
                return TfzLoginControl.getInstance().getBBSAdress(TfzBaseInfo.gAppId);
            }

            @Override
            protected void onPostExecute(BBSUrl result) {
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                isGetingUrl = false;
                if (result != null) {
                    NOTICE_URL = result.getNotice_url();//新手指南
                    EXCHANGE_URL = result.getExchange_url();//游戏兑换券
                    FEEDBACK_URL = result.getFeedback_url();//问题反馈
                    isDefaultUrl = false;
                } else {
                    NOTICE_URL = DEFAULT_BBS_URL;
                    EXCHANGE_URL = DEFAULT_BBS_URL;
                    FEEDBACK_URL = DEFAULT_BBS_URL;
                    isDefaultUrl = true;
                }
                super.onPostExecute(result);
            }
        }.execute();
    }

    private AsyncTask<Void, Integer, BBSUrl> mAsyncTask;

    /**
     * Cancels with interruption allowed. A cancelled AsyncTask calls onCancelled instead of
     * onPostExecute, so the static flag is cleared here; otherwise no later getBBS could start a
     * fetch.
     */
    private boolean cancelAsyncTask() {
        boolean cancelled = false;
        if (mAsyncTask != null) {
            cancelled = mAsyncTask.cancel(true);
        }
        mAsyncTask = null;
        isGetingUrl = false;
        return cancelled;
    }


    @Override
    protected void pause() {
        // The dialog and the fetch are stopped before the base pause, so no result is applied to a
        // hidden page.
        CommonFunctionUtils.cancelDialog(mProgressdialog);
        cancelAsyncTask();
        super.pause();

    }
}
