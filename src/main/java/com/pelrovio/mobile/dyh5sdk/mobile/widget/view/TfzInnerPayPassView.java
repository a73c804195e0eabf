/*
 * Shows the outcome of a payment and leaves the platform on any exit action. resume takes the
 * result code from the transfer info stored under 9070, removes it and picks a message to show.
 * The exit text, the title's left button and the back key all call
 * TfzChangeCenterView.exitPlatform. Taps on the two buttons first set TfzBaseInfo.gIsPayCallback
 * to true.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.h5sdk.R;

/**
 * 支付结果的view
 */
public class TfzInnerPayPassView extends TfzFrameInnerView implements
		View.OnClickListener {
	private TextView mResultTextView;
	private TextView mExitTextView;
	// 如果确认、取消按钮被遮住以后就需要滚动
	private View mFrameView;
	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	public TfzInnerPayPassView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(R.layout.tfz_pay_frame, null);
		View view = inflater.inflate(R.layout.tfz_pay_pass, null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(R.id.tfz_frame_scroll);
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
		mTitleLeftButton = (TextView) view
				.findViewById(R.id.tfz_title_bar_button_left);
		mTitleLeftButton.setText(getContext().getString(R.string.tfz_title_exit));
		mTitleLeftButton.setOnClickListener(this);
		mTitleTextView = (TextView) view.findViewById(R.id.tfz_title_bar_title);
		mTitleTextView.setText("支付结果");
		
		mResultTextView = (TextView) view
				.findViewById(R.id.tfz_pay_pass_show_result);
		mExitTextView = (TextView) view.findViewById(R.id.tfz_pay_pass_exit);
		mExitTextView.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean force, int reason) {
		TfzTransferInfo tm = TfzChangeCenterView
				.getTransferInfo(9070);
		// Defaults to 1 when no transfer info is stored. That value matches neither branch below,
		// so the result text keeps the layout's own value.
		int result = 1;
		if (tm != null) {
			result = (Integer) tm.getValueByKey("pay_pass_type");
			// Removed after reading so the same result is not shown again on a later resume.
			TfzChangeCenterView.removeTransferInfo(9070);
		}
		getContext();
		Log.i("WdInnerPayPassView", "result:" + result);
		 // 0 shows the payment success message and -151 the order submitted message; any other
		 // code leaves the text unchanged.
		 if (result == 0) {
			mResultTextView.setText("付款成功,请注意查收商品");
		}else if(result == -151){
			mResultTextView.setText("订单已提交，请注意查收商品");
		}
	}

	@Override
	public void onClick(View arg0) {

		// Set before either exit path, so it is true whichever control was tapped.
		TfzBaseInfo.gIsPayCallback = true;
		if (arg0 == mTitleLeftButton) {
			TfzChangeCenterView.exitPlatform();
		} else if (arg0 == mExitTextView) {
			TfzChangeCenterView.exitPlatform();
		}

	}

	/**
	 * Returns true for every key code, so all keys are consumed here, but only back triggers an
	 * action.
	 */
	public boolean onKeyDown(int arg0, KeyEvent arg1) {
		switch (arg0) {
		case KeyEvent.KEYCODE_BACK:
			TfzChangeCenterView.exitPlatform();
			break;
		default:
		}
		return true;
	}
}
