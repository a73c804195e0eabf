/*
 * Builds a recharge screen from two fragments placed into the layout's tfz_pay_kinds and
 * tfz_pay_money containers, with a title back button that returns to the previous view. The
 * selected pay type is a static field shared by all instances, read and written through the static
 * accessors. resume clears TfzBaseInfo.gIsPayCallback each time it runs.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.alipay.TfzPayType;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.h5sdk.R;

/**
 * 充值界面
 * */
public class TfzInnerFragementPayCenterView extends TfzFrameInnerView implements
		View.OnClickListener {
	private static final String TAG = "TfzPayCenterView";
	private TextView mAlipayButton;
	private TextView mUpmpButton;
	/**
	 * Because it is static, the choice outlives any one instance and is visible to other code
	 * through getmPayType; it starts at maxError.
	 */
	private static TfzPayType mPayType = TfzPayType.maxError;
	private Context context = null;

	public TfzInnerFragementPayCenterView(Context context) {
		super(context);
		this.context = context;
	}

	public static TfzPayType getmPayType() {
		return mPayType;
	}

	public static void setmPayType(TfzPayType mPayType) {
		TfzInnerFragementPayCenterView.mPayType = mPayType;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		View fromView = inflater.inflate(R.layout.tfz_pay_fragement_center,
				null);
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
		// The constructor's context must be an Activity, or this cast fails; the fragments are
		// attached through that Activity's fragment manager.
		FragmentTransaction ft = ((Activity) context)
				.getFragmentManager()
				.beginTransaction();
		TfzInnerChooseMoneyFragment mRightFragment = new TfzInnerChooseMoneyFragment();
		// The right fragment is built first because the left one takes it in its constructor.
		TfzInnerChooseKindFragment mLeftFragment = new TfzInnerChooseKindFragment(mRightFragment);
		ft.add(R.id.tfz_pay_kinds, mLeftFragment,"leftfragment");
		ft.add(R.id.tfz_pay_money, mRightFragment,"rightfragment");
		ft.commit();
		view.findViewById(R.id.tfz_title_bar_button_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TfzChangeCenterView.back(getContext());
					}
				});

	}

	@Override
	protected void resume(boolean force, int reason) {
		Log.i(TAG, "set gIsPayCallback = false");
		TfzBaseInfo.gIsPayCallback = false;
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == mAlipayButton) {
			mPayType = TfzPayType.zhifubao;
		} else if (arg0 == mUpmpButton) {
			mPayType = TfzPayType.upmp;
		}
	}

}
