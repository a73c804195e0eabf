/*
 * Shows one gift's details (name, count, end date, content, usage and game icon) in a single
 * shared fragment instance. getInstance stores the gift, icon and type in static fields, and
 * onCreateView reads them, so getInstance must run before the view is created. findId must run
 * before setDataToView. Depending on the gift type, a button that opens the gift-code popup is
 * shown or hidden, and a back button pops the fragment back stack.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.popwindows.TfzGetGiftCodePop;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftFragmentJBean;
import com.pelrovio.mobile.h5sdk.R;

public class TfzGiftFragmentDetail extends Fragment {
	/**
	 * One instance is reused for every gift. Its data lives in static fields that each getInstance
	 * call overwrites.
	 */
	private static TfzGiftFragmentDetail mTfzGiftFragmentDetail;
	private TextView mGiftName;
	private TextView mgiftSurplusnNum;
	private TextView mGiftDeadLine;
	private TextView mGiftContent;
	private TextView mTv_GetGift;
	private Button mBtn_LookCode;
	private Button mBtn_Back;
	private static Bitmap mBitmap;
	private static GiftFragmentJBean.GiftDatas mGiftDatas;
	private static int mGiftType;
	private ImageView mGiftGameIcon;
	private FragmentManager mManager;

	/**
	 * Always returns the same fragment, replacing the gift, icon and type. A later call changes
	 * what a view created afterwards will show.
	 */
	public static TfzGiftFragmentDetail getInstance(
			GiftFragmentJBean.GiftDatas giftBean, Bitmap giftIcon,int type) {
		if (mTfzGiftFragmentDetail == null) {
			mTfzGiftFragmentDetail = new TfzGiftFragmentDetail();
		}
		mBitmap = giftIcon;
		mGiftDatas = giftBean;
		mGiftType = type;
		return mTfzGiftFragmentDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so its root layout params are not applied from a
		// container.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.tfz_gift_fragment_detail, null);
		findId(contentView);
		setDataToView();
		return contentView;
	}

	private void setDataToView() {
		mGiftName.setText(mGiftDatas.getName());
		mgiftSurplusnNum.setText(mGiftDatas.getNum());
		mGiftDeadLine.setText("截止日期：" + mGiftDatas.getE_date());
		mGiftContent.setText("\t\t\t" + mGiftDatas.getContent());
		mTv_GetGift.setText("\t\t\t" + mGiftDatas.getUsage());

	}

	private void findId(View layout) {
		mManager = getFragmentManager();
		mGiftName = (TextView) layout.findViewById(R.id.tfz_tv_gift_name_detail);
		mgiftSurplusnNum = (TextView) layout
				.findViewById(R.id.tfz_tv_gift_surplus_detail);
		mGiftDeadLine = (TextView) layout
				.findViewById(R.id.tfz_tv_gift_deadline_detail);
		mGiftContent = (TextView) layout
				.findViewById(R.id.tfz_tv_gift_content_detail);
		mTv_GetGift = (TextView) layout
				.findViewById(R.id.tfz_tv_gift_getgift_detail);
		// screenOrientation 0 selects tfz_btn_lookforgamecode, and any other value selects
		// tfz_btn_lookforgamecode_port.
		if (TfzBaseInfo.screenOrientation == 0) {
			mBtn_LookCode = (Button) layout
					.findViewById(R.id.tfz_btn_lookforgamecode);
		}else {
			mBtn_LookCode = (Button) layout
					.findViewById(R.id.tfz_btn_lookforgamecode_port);
		}
		mBtn_LookCode.setVisibility(View.VISIBLE);
        // For GIFTTYPE_ALL the code button is hidden and gets no click listener. For every other
        // type, clicking it opens TfzGetGiftCodePop.
        if(mGiftType == TfzPersonCenterFrgmentGift.GIFTTYPE_ALL){
        	mBtn_LookCode.setVisibility(View.GONE);
        }else{
        	mBtn_LookCode.setVisibility(View.VISIBLE);
        	mBtn_LookCode.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// The popup is three fifths of the screen width with wrap-content height. For
    				// example, a 1080-pixel-wide screen gives 648.
    				new TfzGetGiftCodePop(getActivity(),ImageUtils
    						.getScreenWidth(getActivity()) * 3 / 5,ViewGroup.LayoutParams.WRAP_CONTENT,
							mGiftDatas,null,null);
    			}
    		});
        }
		
		mBtn_Back = (Button) layout.findViewById(R.id.tfz_tv_back_detail);
		mBtn_Back.setText("返回上一页");
		mBtn_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the FragmentManager captured in findId to go back to the previous fragment.
				mManager.popBackStack();
			}
		});
		mGiftGameIcon = (ImageView) layout.findViewById(R.id.tfz_gift_gameicon_detail);
		mGiftGameIcon.setImageBitmap(mBitmap);
	}
}
