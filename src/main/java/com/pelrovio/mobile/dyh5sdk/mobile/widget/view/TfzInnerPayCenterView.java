/*
 * Shows a recharge screen in the tfz_pay_frame layout with the current account, a tfz_alipayButton
 * option and a title back button. Tapping that option stores zhifubao in a static pay type that
 * getmPayType exposes to other code. resume resets TfzBaseInfo.gIsPayCallback to false each time
 * it runs.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.alipay.TfzPayType;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.h5sdk.R;

/**
 * 充值界面
 * */
public class TfzInnerPayCenterView extends TfzFrameInnerView implements
        View.OnClickListener {
    private static final String TAG = "TfzPayCenterView";
    private TextView mAlipayButton;
    /**
     * Shared by all instances; it stays maxError until the button is tapped or setmPayType is
     * called.
     */
    private static TfzPayType mPayType = TfzPayType.maxError;

    public TfzInnerPayCenterView(Context context) {
        super(context);

    }

    public static TfzPayType getmPayType() {
        return mPayType;
    }

    public static void setmPayType(TfzPayType mPayType) {
        TfzInnerPayCenterView.mPayType = mPayType;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        View fromView = inflater.inflate(R.layout.tfz_pay_frame, null);
        return fromView;

    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;

        isTitleLeftVisible = false;
        mTitleText = "";
        isTitleRightVisible = false;
        mOnclickListener = null;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        mAlipayButton = (TextView) view.findViewById(R.id.tfz_alipayButton);
        mAlipayButton.setOnClickListener(this);
        view.findViewById(R.id.tfz_title_bar_button_left).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TfzChangeCenterView.back(getContext());
                    }
                });
        TextView mAccountTextView = (TextView) view
                .findViewById(R.id.tfz_current_account);
        // The account is read here in initChildView rather than in resume, so the text shows the
        // account as it was at setup.
        mAccountTextView.setText(TfzControlCenter.getInstance().getAccount(
                getContext()));

    }

    @Override
    protected void resume(boolean force, int reason) {
        Log.i(TAG, "set gIsPayCallback = false");
        // TfzInnerPayPassView sets this flag to true when one of its exit controls is tapped; this
        // view puts it back to false.
        TfzBaseInfo.gIsPayCallback = false;
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 == mAlipayButton) {
            mPayType = TfzPayType.zhifubao;
        }
    }
}
