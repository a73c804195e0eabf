/*
 * Shows the player's gift list inside the personal center and reloads it when either filter radio
 * button is tapped. The caller must hand over the gift data and a parent Handler through
 * addDataToFragment before the fragment is created, because onCreate reads that static bean. A tap
 * starts SystemService.getGiftData, which replies to mGiftHandler. The handler swaps the loading
 * layout back to the list and refreshes the adapter. It forwards the new bean to the parent
 * handler in the all-gifts view, or narrows the list to claimed gifts in the claimed view. Tapping
 * a row opens TfzGiftFragmentDetail on the back stack.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.adapter.TfzGiftFragmentAdapter;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.Constants;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;
import com.pelrovio.mobile.h5sdk.R;

import java.util.ArrayList;
import java.util.List;

public class TfzPersonCenterFrgmentGift extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{

	private ListView mGiftListView;
	public static final int GIFTTYPE_ALL=1001;
	public static final int GIFTTYPE_ALREADY=1000;
	private TfzGiftFragmentAdapter mAdapter;
	/**
	 * Static, so the bean set by addDataToFragment is shared by every instance; mGiftHandler
	 * replaces it on each reload.
	 */
	private static TfzPersonCenterFrgmentGift mPersonCenterFrgmentGift;
	private static GiftFragmentJBean mGiftBean;
	private List<GiftFragmentJBean.GiftDatas> mDataList;
	private RadioButton mAllGift;
	private RadioButton mAlreadyGift;
	/**
	 * Holds GIFTTYPE_ALL or GIFTTYPE_ALREADY; onCreate starts it at ALL, the radio clicks change
	 * it, and both the adapter and mGiftHandler branch on it.
	 */
	private int mSelectGiftType;
	private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList;
	private LinearLayout mLLgetGift;
	private Handler mPersonHandler;
	/**
	 * Folder under external storage where onItemClick looks for a cached image named by the game
	 * id followed by "gift".
	 */
	private final String PATH="/TfzDownload/";

	public static TfzPersonCenterFrgmentGift getInstance() {
		if (mPersonCenterFrgmentGift==null) {
			mPersonCenterFrgmentGift= new TfzPersonCenterFrgmentGift();
		}
		return mPersonCenterFrgmentGift;
	}
	/**
	 * 加载fragment前传入礼包数据和回调Handler
	 */
	public void addDataToFragment(
			GiftFragmentJBean giftFragmentJBean,Handler handler) {
		mGiftBean=giftFragmentJBean;
		mPersonHandler=handler;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mGiftBean must already be set by addDataToFragment, otherwise this dereferences null.
		mDataList = mGiftBean.getData();
		mSelectGiftType=GIFTTYPE_ALL;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.tfz_personcenter_gift_fragment, null);
		mGiftListView = (ListView)view.findViewById(R.id.tfz_listview_fragment_gift);
		mAllGift = (RadioButton) view.findViewById(R.id.tfz_rbtn_gift_allgift);
		mAlreadyGift = (RadioButton) view.findViewById(R.id.tfz_rbtn_gift_alreadygift);
		mLLgetGift = (LinearLayout) view.findViewById(R.id.tfz_ll_getgiftdata);
		mGiftListView.setOnItemClickListener(this);
		mAdapter=new TfzGiftFragmentAdapter(mGiftHandler);
		mGiftListView.setAdapter(mAdapter);
		mAdapter.addData(mDataList,getActivity(),mSelectGiftType );
		mAllGift.setOnClickListener(this);
		mAlreadyGift.setOnClickListener(this);
		return view;
	}
	private Handler mGiftHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// An error reply is passed up to the parent handler; the obj check below is tested
			// separately, so a message carrying both is handled by both branches.
			if(msg.what==Constants.HANDLER_ERROR){
				Message personMsg=mPersonHandler.obtainMessage();
				personMsg.what=Constants.HANDLER_ERROR;
				mPersonHandler.sendMessage(personMsg);
			}
			if(msg.obj!=null){
				//切换布局
				mGiftListView.setVisibility(View.VISIBLE);
				mLLgetGift.setVisibility(View.GONE);
				mGiftBean = (GiftFragmentJBean) msg.obj;
				mDataList=mGiftBean.getData();
				mAdapter.addData(mDataList, getActivity(), mSelectGiftType);
				Message message=mPersonHandler.obtainMessage();
				// Only the all-gifts view forwards the fresh bean upward; the claimed view instead
				// narrows mDataList before changeData shows it.
				switch (mSelectGiftType) {
				case GIFTTYPE_ALL:
					message.what=Constants.HANDLER_AFTERGETGIFTREFRESH;
					message.obj=msg.obj;
					mPersonHandler.sendMessage(message);
					break;
				case GIFTTYPE_ALREADY:
					mDataList=getAlreadyGift(mAlreadyGiftList,mGiftBean.getData());
					break;
				default:
					break;
				}
				mAdapter.changeData(mDataList,mSelectGiftType );
			}
		};
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Bitmap bitmap;
		// mDataList is the list last given to the adapter, so position indexes the row on screen.
		// decodeFile returns null when the cached file is missing or unreadable, and that null is
		// passed to the detail fragment.
		String FileName=mDataList.get(position).getGame_id()+"gift";
		bitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory()+PATH+FileName);
		FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
		TfzGiftFragmentDetail tfzGiftFragmentDetail = TfzGiftFragmentDetail.getInstance(mDataList.get(position), bitmap,mSelectGiftType);
		transaction.replace(R.id.tfz_personcenter_fragment, tfzGiftFragmentDetail);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Adding to the back stack lets the back key return from the detail to this list.
		transaction.addToBackStack(null);
		transaction.commit(); 	
		
	}
	@Override
	public void onClick(View clickedView) {
		// The loading layout stays visible until mGiftHandler gets the reply and shows the list
		// again.
		mGiftListView.setVisibility(View.GONE);
		mLLgetGift.setVisibility(View.VISIBLE);
		SystemService.getInstance().getGiftData(TfzBaseInfo.gAppId,
				Util.getDeviceParams(getActivity().getBaseContext()),
				mGiftHandler, Constants.HANDLER_GIFT,Constants.HANDLER_ERROR,  TfzBaseInfo.gSessionObj.getSessionid(),
				TfzPlatform.getInstance().tfzGetAccount(getActivity()), TfzPlatform.getInstance().tfzGetUid());
		// The type is set after the request is sent; mGiftHandler reads it only when it handles
		// the reply.
		if(clickedView==mAllGift){
			mSelectGiftType=GIFTTYPE_ALL;
		}else if(clickedView==mAlreadyGift){
			mSelectGiftType=GIFTTYPE_ALREADY;
		}
	}
	/**
	 * Keeps the entries whose had flag is 1, in their original order. For example, flags 1,0,1
	 * yield the first and third entries, and an empty list yields an empty list.
	 */
	private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(List<GiftFragmentJBean.GiftDatas> alreadyGiftModels,List<GiftFragmentJBean.GiftDatas> AllGiftModels){
		List<GiftFragmentJBean.GiftDatas> datas =new ArrayList<GiftFragmentJBean.GiftDatas>();
		for(int i=0;i<AllGiftModels.size();i++){
			if(AllGiftModels.get(i).getHad()==1){
				datas.add(AllGiftModels.get(i));
			}
		}
		return datas;
	}
	
}
