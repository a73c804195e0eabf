/*
 * Shows an account-management screen whose row of radio buttons swaps one fragment container
 * between a home page, message, gift, download and identify view. Each resume fires four
 * SystemService requests whose replies arrive as Messages on mPersonHandler. The handler caches
 * the reply and, if the user is already on that tab (mPage), re-clicks its button so onClick can
 * now build the fragment. Until a tab's data is cached, onClick shows the progress bar and hides
 * the container instead. The views and mFragManager set in initChildView must exist before resume
 * runs or any reply arrives.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzPersonCenterFrgmentDownLoad;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzPersonCenterFrgmentGift;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzPersonCenterFrgmentHomePage;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzPersonCenterFrgmentIdentify;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzPersonCenterFrgmentMSG;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.Constants;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.DownLoadFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;
import com.pelrovio.mobile.h5sdk.R;

import java.util.ArrayList;
import java.util.List;

public class TfzInnerPersonalCenterView extends TfzFrameInnerView implements OnClickListener {
	private RadioButton mRbtnFcm;
	private RadioButton mRbtnHomePage;
	private RadioButton mRbtnMSG;
	private RadioButton mRbtnGift;
	private RadioButton mRbtnDownLoad;
	private FragmentManager mFragManager;
	private RelativeLayout mFragment;
	private String mGame_id;
	private String mDevice_id;
	private FragmentTransaction mTransaction;
	private LinearLayout mPragressBar;
	private static Activity mActivity;
	private List<RadioButton> mRbtList;
	private int HandleWhat_statu;
	private GiftFragmentJBean mGiftData;
	private MsgFragmentJBean mMsgData;
	private DownLoadFragmentJBean mDownloadData;
	private int mPage;
	private ScrollView mScrollView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private View mFrameView;
	private String isFCMOpen = "";

	/**
	 * Every reply first reveals the container and hides the progress bar, then stores msg.what so
	 * later code can see whether the last reply was HANDLER_ERROR.
	 */
	@SuppressLint("HandlerLeak") private Handler mPersonHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			mFragment.setVisibility(View.VISIBLE);
			mPragressBar.setVisibility(View.GONE);
			HandleWhat_statu = msg.what;
			switch (msg.what) {
				case Constants.HANDLER_MSG:
					mMsgData = (MsgFragmentJBean) msg.obj;
					// Re-clicking only when mPage matches keeps a late reply from pulling the user
					// onto another tab; performClick re-enters onClick, which now finds the cached
					// data.
					if (mPage == Constants.FRAGMENT_MSG) {
						mRbtnMSG.performClick();
					}
					break;
				// The update and refresh codes only replace the cache; they change nothing on
				// screen until the tab is clicked again.
				case Constants.HANDLER_MSGUPDATA:
					mMsgData = (MsgFragmentJBean) msg.obj;
					break;
				case Constants.HANDLER_GIFT:
					mGiftData = (GiftFragmentJBean) msg.obj;
					if (mPage == Constants.FRAGMENT_GIFT) {
						mRbtnGift.performClick();
					}
					break;
				case Constants.HANDLER_AFTERGETGIFTREFRESH:
					mGiftData = (GiftFragmentJBean) msg.obj;
					break;
				case Constants.HANDLER_DOWNLOAD:
					mDownloadData = (DownLoadFragmentJBean) msg.obj;
					if (mPage == Constants.FRAGMENT_RECOMMEND) {
						mRbtnDownLoad.performClick();
					}
					break;
				case Constants.HANDLER_MSGUPDATAREFRESH:
					mMsgData = (MsgFragmentJBean) msg.obj;
					break;
				// The reply is a String flag: "0" hides the identify fragment if its tab is
				// currently checked, and any other value makes the identify button visible.
				case Constants.HANDLER_FCMSWITCH:
					isFCMOpen = (String) msg.obj;
					if (isFCMOpen.equals("0")) {
						if (mFragManager != null && mRbtnFcm.isChecked())
							mFragManager.beginTransaction().hide(TfzPersonCenterFrgmentIdentify.getInstance()).commitAllowingStateLoss();
					} else {
						if (mRbtnFcm != null) {
							mRbtnFcm.setVisibility(View.VISIBLE);
						}
					}
					break;
				case Constants.HANDLER_ERROR:
					if (mPragressBar != null) {
						mPragressBar.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Tab to open on resume, matched against the Constants.FRAGMENT_* values; a negative value
	 * opens none.
	 */
	private int itemType;

	public TfzInnerPersonalCenterView(Context context, int itemType) {
		super(context);
		// The context is cast to Activity, so any other Context throws here; the field is static,
		// so each new instance replaces the Activity every instance uses.
		mActivity = (Activity) context;
		this.itemType = itemType;
	}

	@Override protected View getBaseView(LayoutInflater inflater) {
		// The personal-center layout is placed inside the frame layout's scroll view, and the
		// outer frame view is returned.
		mFrameView = inflater.inflate(R.layout.tfz_pay_frame, null);
		View baseView = inflater.inflate(R.layout.tfz_personal_center, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R.id.tfz_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(baseView);
		return mFrameView;
	}

	@Override protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override protected void initChildView(View baseView) {
		mTitleLeftButton= (TextView) baseView.findViewById(R.id.tfz_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the plain back navigation, this also finishes the hosting Activity.
				TfzChangeCenterView.back(getContext());
				mActivity.finish();
			}
		});
		mPragressBar = (LinearLayout) baseView.findViewById(R.id.tfz_ll_login_progress);
		//如果在Fragment没有联网成功之前接受到了联网成功的消息，联网成功后隐藏圆形进度条
		if (HandleWhat_statu == Constants.HANDLER_ERROR) {
			mPragressBar.setVisibility(View.GONE);
		}
		mFragment = (RelativeLayout) baseView.findViewById(R.id.tfz_personcenter_fragment);
		mTitleTextView= (TextView) baseView.findViewById(R.id.tfz_title_bar_title);
		mTitleTextView.setText("账号管理");
		TextView userName = (TextView) baseView.findViewById(R.id.tfz_current_account);
		userName.setText(TfzControlCenter.getInstance().getAccount(getContext()));
		mRbtnFcm = (RadioButton) baseView.findViewById(R.id.tfz_personcenter_fcm);
		mRbtnDownLoad = (RadioButton) baseView.findViewById(R.id.tfz_personcenter_bbs);
		mRbtnMSG = (RadioButton) baseView.findViewById(R.id.tfz_personcenter_msg);
		mRbtnHomePage = (RadioButton) baseView.findViewById(R.id.tfz_personcenter_homepage);
		mRbtnGift = (RadioButton) baseView.findViewById(R.id.tfz_personcenter_gift);
		// Must run after all five buttons are found, since changeRbtnStatu walks this list to
		// uncheck the others.
		addRadioButtonToList();
		mRbtnFcm.setOnClickListener(this);
		mRbtnDownLoad.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnHomePage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		//获得帧布局的管理者
		mFragManager = mActivity.getFragmentManager();
	}

	@Override protected void resume(boolean force, int reason) {
		// The requests are re-sent on every resume, and the chosen tab is clicked at once. For
		// example, with itemType FRAGMENT_GIFT and no gift data yet, onClick sets mPage to
		// FRAGMENT_GIFT and shows the progress bar. When HANDLER_GIFT arrives, mPage still
		// matches, so the gift fragment is then put in the container.
		initPersonData();
		if (itemType < 0) return;
		switch (itemType) {
			case Constants.FRAGMENT_RECOMMEND:
				mRbtnDownLoad.performClick();
				break;
			case Constants.FRAGMENT_FCM:
				mRbtnFcm.performClick();
				break;
			case Constants.FRAGMENT_GIFT:
				mRbtnGift.performClick();
				break;
			case Constants.FRAGMENT_HOMEPAGE:
				mRbtnHomePage.performClick();
				break;
			case Constants.FRAGMENT_MSG:
				mRbtnMSG.performClick();
				break;
			default:
				break;
		}
	}

	@Override public void onClick(View v) {
		changeRbtnStatu(v);
		mTransaction = mFragManager.beginTransaction();
		// mPage starts at -1 and only the identify tab leaves it there, so that tab is saved as -1
		// and no reply ever re-clicks it.
		mPage = -1;
		if (v == mRbtnDownLoad) {
			mPage = Constants.FRAGMENT_RECOMMEND;
			if (mDownloadData != null) {
				mTransaction.replace(R.id.tfz_personcenter_fragment,
						  TfzPersonCenterFrgmentDownLoad.getInstance(mDownloadData));
			} else {
				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
			if (mDownloadData == null) {
				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		} else if (v == mRbtnFcm) {
			mTransaction.replace(R.id.tfz_personcenter_fragment,
					  TfzPersonCenterFrgmentIdentify.getInstance());
		} else if (v == mRbtnMSG) {
			mPage = Constants.FRAGMENT_MSG;
			if (mMsgData != null) {
				// The handler goes to the fragment along with the data, so the fragment can post
				// refresh results back into this view's cache.
				TfzPersonCenterFrgmentMSG.getInstance().addData(mMsgData, mPersonHandler);
				mTransaction.replace(R.id.tfz_personcenter_fragment,
						  TfzPersonCenterFrgmentMSG.getInstance());
			} else {
				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		} else if (v == mRbtnHomePage) {
			mPage = Constants.FRAGMENT_HOMEPAGE;
			mTransaction.replace(R.id.tfz_personcenter_fragment,
					  TfzPersonCenterFrgmentHomePage.getInstance());
			mFragment.setVisibility(View.VISIBLE);
		} else if (v == mRbtnGift) {
			mPage = Constants.FRAGMENT_GIFT;
			if (mGiftData != null) {
				TfzPersonCenterFrgmentGift.getInstance().addDataToFragment(mGiftData,
						  mPersonHandler);
				mTransaction.replace(R.id.tfz_personcenter_fragment,
						  TfzPersonCenterFrgmentGift.getInstance());
			} else {
				mPragressBar.setVisibility(View.VISIBLE);
				mFragment.setVisibility(View.GONE);
			}
		}

		//如果在Fragment没有联网成功之前接受到了联网成功的消息，联网成功后隐藏圆形进度条
		if (HandleWhat_statu == Constants.HANDLER_ERROR) {
			mPragressBar.setVisibility(View.GONE);
		}
		// The page number is saved before the commit; commitAllowingStateLoss lets the replace go
		// through even after the Activity has saved its state, and with no data the transaction is
		// committed empty.
		ImageUtils.setSharePreferences(getContext(), "tfz_personcenter_radiobutton_number", mPage);
		mTransaction.commitAllowingStateLoss();
	}

	private void addRadioButtonToList() {
		mRbtList = new ArrayList<RadioButton>();
		mRbtList.add(mRbtnHomePage);
		mRbtList.add(mRbtnMSG);
		mRbtList.add(mRbtnGift);
		mRbtList.add(mRbtnDownLoad);
		mRbtList.add(mRbtnFcm);
	}

	/**
	 * Only the other buttons are unchecked; the clicked one keeps whatever state the RadioButton
	 * gave it.
	 */
	private void changeRbtnStatu(View v) {
		if (mRbtList != null) {
			for (int i = 0; i < mRbtList.size(); i++) {
				if (mRbtList.get(i) != v) {
					mRbtList.get(i).setChecked(false);
				}
			}
		}
	}

	/**
	 * Each request gets its own success code plus the shared HANDLER_ERROR. The gift and message
	 * requests also need TfzBaseInfo.gSessionObj to be set, since its session id is read here.
	 */
	private void initPersonData() {
		mGame_id = TfzBaseInfo.gAppId;
		mDevice_id = Util.getDeviceParams(getContext());
		SystemService.getInstance().getGiftData(mGame_id, mDevice_id, mPersonHandler,
				  Constants.HANDLER_GIFT,
				  Constants.HANDLER_ERROR, TfzBaseInfo.gSessionObj.getSessionid(),
				  TfzPlatform.getInstance().tfzGetAccount(mActivity),
				  TfzPlatform.getInstance().tfzGetUid());
		SystemService.getInstance().getMsgData(mGame_id, mDevice_id, mPersonHandler,
				  Constants.HANDLER_MSG, Constants.HANDLER_ERROR,
				  TfzBaseInfo.gSessionObj.getSessionid(),
				  TfzPlatform.getInstance().tfzGetAccount(mActivity),
				  TfzPlatform.getInstance().tfzGetUid());
		SystemService.getInstance().getFCMSwitch(mGame_id, mDevice_id, mPersonHandler,
				  Constants.HANDLER_FCMSWITCH, Constants.HANDLER_ERROR);
		SystemService.getInstance().getDownLoadData(mGame_id, mDevice_id, mPersonHandler,
				  Constants.HANDLER_DOWNLOAD, Constants.HANDLER_ERROR);
	}
}
