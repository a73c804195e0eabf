/*
 * Shows a payment confirmation screen at the price from the SDK's pay params. When the pay button
 * is tapped, it places an order on a background task for the chosen pay type, opens
 * TfzWebReActivity with the returned pay URL and finishes the host activity. onCreateView inflates
 * or reuses the root view, registers for EventBus events and calls initView, which copies the
 * transfer info stored under key 9001 into mToBuyInfo. setPageType picks the pay type and its
 * label. onClick builds one five-slot parameter array (server id, price, account, agent id,
 * description) that every branch uses. WeChat first asks the server which flow to use, then runs
 * GetPrepayIdTask or WxWftpayTask.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzConnectSDK;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.TfzWebReActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.alipay.TfzPayType;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.custom.CustProgressDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.dialogfragment.TfzDialogfragment;
import com.pelrovio.mobile.dyh5sdk.mobile.eventbus.TfzGetEventNotify;
import com.pelrovio.mobile.dyh5sdk.mobile.eventbus.event.EventBus;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzTransferInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.OrderResult;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.RechargeWebJavaBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.PayService;
import com.pelrovio.mobile.h5sdk.R;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

import java.util.List;

@SuppressLint("NewApi")
public class TfzInnerChooseMoneyFragment extends Fragment implements View.OnClickListener, TfzListeners.OnClickKindChooseListener {

	private static final String TAG = "TfzInnerChooseMoneyFragment";
	/**
	 * Kept across onCreateView calls, so the same view hierarchy is reused whenever the fragment's
	 * view is recreated.
	 */
	private View mConvertView = null;

	private TextView mOrderMoney; // order_pay_money;
	private TextView mGameText; // game_pay_name
	private TextView mAccountText; // game_pay_account
	private Button mSureButton; // sure_button;
	private LinearLayout mGameLayout;
	private LinearLayout mAccountLayout;

	/**
	 * Grid position that GridAdapter draws as checked; -1 matches no position, so no item is
	 * checked.
	 */
	private int mCurrentChoice = -1; // 当前选择
	/**
	 * Recreated in each onCreateView and cleared at the start of every pay tap.
	 */
	private StringBuffer sb;

	/**
	 * Copy of the transfer info for the current order; null when that info is absent or cloning
	 * fails, and every pay branch then returns before placing an order.
	 */
	private TfzTransferInfo mToBuyInfo; // 支付参数

	// 添加弹出加载对话框进度显示 
	private Dialog mProgressdialog = null;
	private float mRate = (float) 1.0; // 缺省汇率为1.0
	/**
	 * Holds the most recent Alipay or UnionPay order task; each tap on those branches replaces it.
	 */
	private AsyncTask<String, Integer, RechargeWebJavaBean> mAsyncTask = null;
	/**
	 * Created fresh on each pay tap; the WeChat tasks read this field when ChooseWxPayWay
	 * finishes, not when the tap happened.
	 */
	private TfzControlAllPay mPayControl;

	//获取微信支付的params
	private String[] mWxResultParams;
	/**
	 * Stays WeChat until setPageType changes it; onClick reads it at tap time.
	 */
	private TfzPayType mPayType = TfzPayType.wechat;  //默认支付类型是微信支付
	private TextView changeTypeText; //显示兑换的方式
	/*
	 * 添加WebView
	 */
	private WebView mWebView_Hint;
	private ScrollView mScrollView;

	/**
	 * Registration here pairs with the unregister in onDestroyView, so events only finish the
	 * activity while the view exists.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Registered for as long as the view exists; onDestroyView unregisters it.
		EventBus.getDefault().register(this);

		if (null == mConvertView) {
			mConvertView = inflater.inflate(R.layout.tfz_pay_fragement_money, null);

		}

		// 防止重复载入
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}

		// Runs on every view creation, so views are looked up again and mToBuyInfo is refreshed
		// from the current transfer info.
		initView();

		sb = new StringBuffer();
		return mConvertView;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * 初始化
	 */
	private void initView() {

		mOrderMoney = (TextView) mConvertView.findViewById(R.id.tfz_pay_fragment_pay_money);
		mOrderMoney.setOnClickListener(this);
		// When this info exists, the shown amount still comes from the pay params price; the info
		// itself only supplies server id and description later.
		TfzTransferInfo wdInfo = TfzChangeCenterView.getTransferInfo(9001);
		Log.i("info", "" + wdInfo + ".." + (wdInfo != null ? wdInfo.getValueByKey("productCount") : null));
		if (wdInfo != null) {
			int sum = (Integer) (wdInfo.getValueByKey("productCount"));
			mOrderMoney.setText(TfzConnectSDK.getInstance().getPayParams().getPrice() + "元");
			
			try {
				// When clone throws, the null copy makes the pay branches log and return instead
				// of ordering.
				mToBuyInfo = wdInfo.clone();
			} catch (CloneNotSupportedException e) {
				mToBuyInfo = null;
			}
		}
		mWebView_Hint = (WebView) mConvertView.findViewById(R.id.tfz_webview_alipay_hint);
		mScrollView = (ScrollView) mConvertView.findViewById(R.id.tfz_scrollview_pay_fragment);
		TfzInnerChooseKindFragment.setOnClickKindChooseListener(this);

		changeTypeText = (TextView) mConvertView.findViewById(R.id.tfz_show_exchange_rate_text);
		mGameText = (TextView) mConvertView.findViewById(R.id.tfz_pay_fragment_pay_game);
		mGameText.setText(ImageUtils.getApplicationName(getActivity()));
		mAccountText = (TextView) mConvertView.findViewById(R.id.tfz_pay_fragment_pay_account);
		mAccountText.setText(TfzControlCenter.getInstance().getGameRoleName(getActivity()));
		mSureButton = (Button) mConvertView.findViewById(R.id.tfz_sure_button);
		// Builds the label from the integer price, e.g. price 6 gives "立即支付6元".
		mSureButton.setText("立即支付" + TfzConnectSDK.getInstance().getPayParams().getPrice() + "元");
		mSureButton.setOnClickListener(this);
		mGameLayout = (LinearLayout) mConvertView.findViewById(R.id.tfz_pay_game_layout);
		mAccountLayout = (LinearLayout) mConvertView.findViewById(R.id.tfz_pay_account_layout);
	}

	/**
	 * May run before the view exists; setLayout then skips the label because changeTypeText is
	 * null, but the stored type still drives the next pay tap.
	 */
	public void setPageType(TfzPayType type){
		this.mPayType = type;
		this.setLayout();
	}




	/**
	 * Maps the pay type to its label text; a type not listed leaves the label as it was.
	 */
	public void setLayout() {

		if (changeTypeText != null) {
			if (changeTypeText != null && changeTypeText != null) {
				switch (mPayType) {
				case zhifubao:
					changeTypeText.setText("支付宝");
					mList = null;
					break;
				case wechat:
					changeTypeText.setText("微信");
					mList = null;
					break;
				case upmp:
					changeTypeText.setText("银联支付");
					mList = null;
					break;
				default:

					break;
				}
			}
		}
	}

	/**
	 * EventBus delivers this by method name on the main thread; any notify event closes the host
	 * activity.
	 */
	public void onEventMainThread(TfzGetEventNotify event) {
		if (null != getActivity()){
			getActivity().finish();
		}
	}

	public void onClick(View v) {

		// Tapping the amount flips each detail row on its own, so rows that start in different
		// states stay out of step.
		if (v == mOrderMoney) {
			if (mGameLayout.getVisibility() == View.VISIBLE) {
				mGameLayout.setVisibility(View.GONE);
			} else {
				mGameLayout.setVisibility(View.VISIBLE);
			}
			if (mAccountLayout.getVisibility() == View.VISIBLE) {
				mAccountLayout.setVisibility(View.GONE);
			} else {
				mAccountLayout.setVisibility(View.VISIBLE);
			}
		} else if (v == mSureButton) {

			mPayControl = new TfzControlAllPay();
			String account = TfzSDK.getInstance().getUToken().getUsername();
			// These may be null, but every branch that uses them first returns when mToBuyInfo is
			// null.
			String pServerId = mToBuyInfo == null ? null : (String) mToBuyInfo.getValueByKey("payServerId");
			String pDesc = mToBuyInfo == null ? null : (String) mToBuyInfo.getValueByKey("payDescription");

			// Fills slot 3 of the parameter array.
			String str = CommonFunctionUtils.getAgentId(getActivity());

			int payPrice = TfzConnectSDK.getInstance().getPayParams().getPrice();
			sb.setLength(0);

			switch (mPayType) {
			case zhifubao:
				// Checks for the Alipay app before any order is placed, showing a message dialog
				// instead.
				if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
					dialog(getActivity(), "您未安装支付宝，请安装后重试！");
					return;
				}

				if (mToBuyInfo == null) {
					Log.i(TAG, "toPay WdToBuyInfo is null");
					return;
				}
				// The dialog is dismissed in onPostExecute only when the fragment is still
				// attached.
				mProgressdialog = new CustProgressDialog(getActivity(),
						R.style.tfz_LoginDialog, "加载中...");
				mProgressdialog.show();
				mAsyncTask = new AsyncTask<String, Integer, RechargeWebJavaBean>() {

					@Override
					protected RechargeWebJavaBean doInBackground(String... params) {
						// Uses slots 0, 1, 2 and 4: server id, price, account and description.
						return mPayControl.getAlipayId(params[0], params[1], params[2], params[4]);

					}

					protected void onPostExecute(RechargeWebJavaBean result) {

						// The user may have left the screen while the order ran.
						if (null == getActivity()) {
							return;
						}
						mProgressdialog.dismiss();
						// An order fails when the result or its msg or order id is null, its
						// pay_url is empty or its ret is 0; failure shows a toast and closes the
						// activity.
						if (result == null || result.getMsg() == null || result.getOrderid() == null
								|| "".equals(result.getPay_url()) || result.getRet() == 0) {
							Toast.makeText(getActivity(), "提交数据失败，请重新下单", Toast.LENGTH_SHORT)
									.show();
							getActivity().finish();
							Log.i("tfz", "wx params null , return");
							return;
						}

						// The "bg" extra tells TfzWebReActivity which channel the pay URL belongs
						// to; finishing the host means Back does not return to this screen.
						Intent intent = new Intent(getActivity(), TfzWebReActivity.class);
						intent.putExtra("bg", "alipay");
						intent.putExtra("pay_url", result.getPay_url());
						startActivity(intent);
						getActivity().finish();

					};

				};
				String[] parmas = new String[] { pServerId, String.valueOf(payPrice), account, str,
						pDesc };
				mAsyncTask.execute(parmas);
				break;
			case wechat:

				// Checks for the WeChat app before asking the server which WeChat flow to use.
				if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
					dialog(getActivity(), "您未安装微信，请安装后重试！");
					return;
				}

				if (mToBuyInfo == null) {
					Log.i(TAG, "toPay wechat WdToBuyInfo is null");
					return;
				}
				mProgressdialog = new CustProgressDialog(getActivity(),
						R.style.tfz_LoginDialog, "加载中...");
				mProgressdialog.show();

				mWxResultParams = new String[] { pServerId, String.valueOf(payPrice), account, str,
						pDesc };

				// No order is placed here; ChooseWxPayWay asks for the flow first and passes the
				// array on.
				new ChooseWxPayWay(mWxResultParams, mPayControl).execute();

				break;
				
			// Unlike the other two types, this path checks for no installed app.
			case upmp:
				
				if (mToBuyInfo == null) {
					Log.i(TAG, "toPay WdToBuyInfo is null");
					return;
				}
				mProgressdialog = new CustProgressDialog(getActivity(),
						R.style.tfz_LoginDialog, "加载中...");
				mProgressdialog.show();

				mAsyncTask = new AsyncTask<String, Integer, RechargeWebJavaBean>() {
					
					@Override
					protected RechargeWebJavaBean doInBackground(String... params) {
						// Same slots as the Alipay request, sent to the UnionPay order call.
						return mPayControl.getUpmpOrderInfo(params[0], params[1], params[2], params[4]);
						
					}
					
					protected void onPostExecute(RechargeWebJavaBean result) {
						
						if (null == getActivity()) {
							return;
						}
						mProgressdialog.dismiss();
						if (result == null || result.getMsg() == null || result.getOrderid() == null
								|| "".equals(result.getPay_url()) || result.getRet() == 0) {
							Toast.makeText(getActivity(), "提交数据失败，请重新下单", Toast.LENGTH_SHORT)
							.show();
							getActivity().finish();
							Log.i("tfz", "wx params null , return");
							return;
						}
						
						Intent intent = new Intent(getActivity(), TfzWebReActivity.class);
						// Tagged "upmp" so the web activity knows this URL is a UnionPay page.
						intent.putExtra("bg", "upmp");
						intent.putExtra("pay_url", result.getPay_url());
						startActivity(intent);
						getActivity().finish();
						
						super.onPostExecute(result);
					};
					
				};
				
				String[] parmas2 = new String[] { pServerId, String.valueOf(payPrice), account, str,
				                                 pDesc };
				mAsyncTask.execute(parmas2);
				break;
			default:

				break;
			}
		}

	}

	private List<String> mList;

	

	
	@Override
	public void onClickKindChooseListener() {
		// Resets the scroll position after a kind is chosen in the other fragment.
		mScrollView.scrollTo(0, 0);
	}

	/**
	 * Shows a list of amount strings as checkboxes, checking the one at mCurrentChoice.
	 */
	public class GridAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<String> mList = null;

		public GridAdapter(Context context) {
			mContext = context;
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setList(List<String> list) {
			mList = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			// A null list counts as empty, so getView is never called for it.
			return mList == null ? 0 : mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			Log.i(TAG, "getView index: " + position + "....."
					+ mCurrentChoice);
			CheckBox checkBox;
			// The CheckBox is stored as the row's tag so recycled rows skip findViewById.
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.tfz_pay_gridview_item,
						null);
				checkBox = (CheckBox) convertView.findViewById(R.id.tfz_text_item);
				convertView.setTag(checkBox);
			} else {
				checkBox = (CheckBox) convertView.getTag();
			}
			String index = mList.get(position);
			// A null entry leaves whatever text a recycled row already had.
			if (null != index) {
				checkBox.setText(index + "元");
			}
			if (mCurrentChoice == position) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			return convertView;
		}

	}

	private void dialog(Activity act, String text) {
		// Shows the text in TfzDialogfragment on the activity's fragment manager.
		TfzDialogfragment messageDialog = new TfzDialogfragment(text);
		messageDialog.show(act.getFragmentManager(), "");
	}

	/**
	 * First step of WeChat pay: asks the server which flow to use, then starts the matching second
	 * task.
	 */
	private class ChooseWxPayWay extends AsyncTask<Void, Void, String> {

		private String[] strParmas;
		private TfzControlAllPay payControl;
		PayService mPayService = new PayService();

		public ChooseWxPayWay(String[] strParmas, TfzControlAllPay payControl) {
			super();
			this.strParmas = strParmas;
			this.payControl = payControl;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Queries by the app id in TfzBaseInfo; a null reply counts as failure.
			return mPayService.getWxPayWay(TfzBaseInfo.gAppId);
		}

		@Override
		protected void onPostExecute(String result) {
			if (null == getActivity()) {
				return;
			}
			// The progress dialog closes here, so the second WeChat task runs without one.
			mProgressdialog.dismiss();
			if (result != null) {
				// Only the exact string "1" selects WxWftpayTask; any other non-null reply selects
				// GetPrepayIdTask.
				if (result.equals("1")) {
					// 微信服务商支付
					new WxWftpayTask(getActivity(), mWxResultParams, mPayControl).execute();
				} else {
					//原生支付
					new GetPrepayIdTask(mWxResultParams, mPayControl).execute();
				}

			} else {
				// Unlike the other failure paths, this one leaves the activity open.
				Toast.makeText(getActivity(), "提交数据失败，请重新下单", Toast.LENGTH_SHORT).show();
			}

		}
	}
	//微信支付
	private class GetPrepayIdTask extends AsyncTask<Void, Void, RechargeWebJavaBean> {

		/**
		 * Order parameters in the same five-slot layout; slot 3 is not read.
		 */
		private String[] strParmas;
		private TfzControlAllPay payControl;

		public GetPrepayIdTask(String[] strParmas, TfzControlAllPay payControl) {
			super();
			this.strParmas = strParmas;
			this.payControl = payControl;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(RechargeWebJavaBean result) {
			Log.i("tfz", "result : " + result);
			if (null == getActivity()) {
				return;
			}
			// Uses the same failure test as the Alipay and UnionPay callbacks.
			if (result == null || result.getMsg() == null || result.getOrderid() == null
					|| "".equals(result.getPay_url()) || result.getRet() == 0) {
				Toast.makeText(getActivity(), "提交数据失败，请重新下单", Toast.LENGTH_SHORT)
						.show();
				getActivity().finish();
				Log.i("tfz", "wx params null , return");
				return;
			}
			Intent intent = new Intent(getActivity(), TfzWebReActivity.class);
			// Tagged "wei" so the web activity treats this as a WeChat payment URL.
			intent.putExtra("bg", "wei");
			intent.putExtra("pay_url", result.getPay_url());
			startActivity(intent);
			getActivity().finish();

			super.onPostExecute(result);

		}

		@Override
		protected RechargeWebJavaBean doInBackground(Void... params) {
			// Sends server id, price, account and description to the WeChat order call.
			return payControl.getWechatId(strParmas[0], strParmas[1], strParmas[2], strParmas[4]);
		}

	}

	//微信服务商支付
	public class WxWftpayTask extends AsyncTask<Void, Void, OrderResult> {

		/**
		 * Same five-slot parameter array as the other tasks.
		 */
		private String[] strParmas;
		private TfzControlAllPay payControl;
		/**
		 * Activity captured when the task is built, used to launch the payment plugin even if the
		 * fragment has detached by then.
		 */
		private Activity mContext;
		public WxWftpayTask(Activity context,String[] strParmas, TfzControlAllPay payControl) {
			super();
			mContext = context;
			this.strParmas = strParmas;
			this.payControl = payControl;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(OrderResult result) {
			// A null result shows nothing and leaves the screen open.
			Log.i("543911", "微信支付result = " + result);
			if (result != null) {
				// Builds a RequestMsg around the server's token id with mini-program trade type
				// and passes it to PayPlugin.unifiedH5Pay.
				RequestMsg msg = new RequestMsg();
				msg.setTokenId(result.getToken_id());
				//微信生成的应用ID
				msg.setAppId("YOUR_WECHAT_APP_ID");
				//小程序原始ID
				msg.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
				msg.setMiniProgramType(0);
				
				//小程序支付方式
				msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
				PayPlugin.unifiedH5Pay(mContext, msg);
			}
			

		}

		@Override
		protected OrderResult doInBackground(Void... params) {
			// Unlike the other order tasks, this returns an OrderResult whose token id drives the
			// plugin payment.
			OrderResult result = payControl
					.getWftWechatId(strParmas[0], strParmas[1], strParmas[2], strParmas[4]);
			Log.i("doInBackground", "result = " + result);
			return result;
		}

	}

}
