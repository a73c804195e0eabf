/*
 * Reports game activation and payments. Both calls check connectivity, then hand the work to Util
 * on a new background thread, so the caller never waits on the network. Activation is skipped once
 * a marker directory exists on external storage. Payments are validated and sent on every call.
 */
package com.pelrovio.mobile.dyh5sdk.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.dyh5sdk.statistics.entity.Constants;
import com.pelrovio.mobile.dyh5sdk.statistics.util.ToastUtils;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

import java.io.File;

public class TfzManage {
	private static TfzManage mInstance;
	private TfzManage(){
		
	}
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static TfzManage getInstance(){
		if(mInstance==null){
			mInstance = new TfzManage();
		}
		return mInstance;
	}
	
	public void activateGame(final Context context){
		Log.i("feng", "tfz...login");
		// The read value is discarded, so the flag has no effect on the check below.
		SharedPreferences sharedata = context.getSharedPreferences(Constants.ACTIVATE_XML, Context.MODE_PRIVATE);
		sharedata.getString(Constants.FLAG+TfzBaseInfo.gAppId, Constants.NO);
		// 以包名MD5命名的目录作为已激活标记
		File markDir = new File(Environment.getExternalStorageDirectory(), ""+MD5.getMD5String(""+context.getPackageName()));
		if(!markDir.exists()&&Util.isNetworkConnected(context)){
			// The marker is created before the background request starts, so later calls skip
			// activation whatever the request's outcome.
			markDir.mkdirs();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Log.i("feng1",  "tfz...activate");
					Util.activate(context);
				}
			}).start();
		}
	}
	
	/**
	 * 统计玩家游戏信息
	 * @param context　上下文
	 * @param money　购买金额
	 * @param orderid　交易流水号
	 * @param serverId　服务器id
	 * @param date
	 */
	public void statisticsPay(final Context context,final String money,final String orderid,
			final String serverId,final String date){
		Log.i("feng", "tfz...pay：");
		Log.i("feng", "money:"+money+"    orderid:"+orderid+"    serverId:"+serverId+"    date:"+date);
		try {
			// Parsing only validates money, and the parsed value is discarded: "12.5" passes,
			// while "abc" shows a toast and returns without reporting.
			Double.valueOf(money).doubleValue();
		} catch (NumberFormatException e) {
			 Log.i("feng", "金额请输入数字类型");
			 ToastUtils.toastShow(context, "金额请输入类型有误");
			 return;
		}
		if(Util.isNetworkConnected(context)){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Util.statisticsPay(context,money,orderid,serverId,date);
				}
			}).start();
		}else {
			// When offline, the payment is only logged; it is not queued or retried.
			Log.i("feng", "网络连接失败");
		}
		
	}

}
