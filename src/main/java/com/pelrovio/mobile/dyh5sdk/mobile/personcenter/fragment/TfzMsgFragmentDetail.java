/*
 * Shows one system message in a single shared fragment instance and, if the message is unread,
 * asks the server to mark it read. addData must be called with the message and a Handler before
 * the view is created, because setDataToView reads both. The greeting uses the current account,
 * and the back button pops the fragment back stack.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.Constants;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;
import com.pelrovio.mobile.h5sdk.R;

public class TfzMsgFragmentDetail extends Fragment {
	/**
	 * The same instance serves every message, so addData replaces the message and handler used the
	 * next time the view is built.
	 */
	private static TfzMsgFragmentDetail mTfzMsgFragmentDetail;
	private TextView mMsgPlayerName;
	private TextView mMsgFrom;
	private TextView mMsgContent;
	private TextView mMsgDate;
	private Button mMsgBack;
	private MsgFragmentJBean.Datas mData;
	private FragmentManager mManager;
	private Activity mActivity;
	private Handler mMsgHandler;

	public static TfzMsgFragmentDetail getInstance() {
		if (mTfzMsgFragmentDetail == null) {
			mTfzMsgFragmentDetail = new TfzMsgFragmentDetail();
		}
		return mTfzMsgFragmentDetail;
	}

	/**
	 * The handler given here is passed to the mark-read request. The message must be non-null
	 * before onCreateView.
	 */
	public void addData(MsgFragmentJBean.Datas datas, Handler msgHandler) {
		mMsgHandler = msgHandler;
		mData = datas;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentview = LayoutInflater.from(getActivity()).inflate(
				R.layout.tfz_msg_fragment_detail, null);
		// The manager and activity are captured here because setDataToView's back button and
		// mark-read request use them.
		mManager = getFragmentManager();
		mActivity = getActivity();
		findId(contentview);
		setDataToView();

		return contentview;
	}

	private void setDataToView() {
		mMsgPlayerName.setText("亲爱的Tfz用户"
				+ TfzControlCenter.getInstance().getAccount(getActivity()) + ":");
		mMsgContent.setText("\t\t\t" + mData.getContent());
		mMsgFrom.setText(mData.getAuthor());
		mMsgDate.setText(mData.getCreate_time());
		mMsgBack.setText("返回上一页");
		mMsgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mManager.popBackStack();
			}
		});
		// 未读消息打开后通知服务器标记为已读
		if (mData.getRead() == 0) {
			// Sends the app id, device params, session id, message id, account and uid. It passes
			// mMsgHandler with the HANDLER_MSGUPDATA and HANDLER_ERROR codes. The local message's
			// read value is not changed here, so building the view again for the same unread
			// message sends the request again.
			SystemService.getInstance().getMsgIsAlreadyRead(
					TfzBaseInfo.gAppId,
					Util.getDeviceParams(getActivity()),
					mMsgHandler,
					Constants.HANDLER_MSGUPDATA,
					Constants.HANDLER_ERROR,
					TfzBaseInfo.gSessionObj.getSessionid(),
					mData.getId(),
					TfzPlatform.getInstance().tfzGetAccount(mActivity),
					TfzPlatform.getInstance().tfzGetUid());
		}
	}

	private void findId(View contentview) {
		mMsgPlayerName = (TextView) contentview
				.findViewById(R.id.tfz_tv_msg_account_detail);
		mMsgContent = (TextView) contentview
				.findViewById(R.id.tfz_tv_msg_content_detail);
		mMsgFrom = (TextView) contentview.findViewById(R.id.tfz_tv_msg_from_detail);
		mMsgDate = (TextView) contentview.findViewById(R.id.tfz_tv_msg_date_detail);
		mMsgBack = (Button) contentview.findViewById(R.id.tfz_tv_msg_back_detail);
	}

}
