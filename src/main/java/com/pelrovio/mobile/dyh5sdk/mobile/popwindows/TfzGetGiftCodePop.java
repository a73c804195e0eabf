/*
 * Shows a popup with a gift code and a copy button, and fetches the code from the server first
 * when the caller passes a handler. With a handler, the constructor requests the code through
 * SystemService and stays hidden. The reply reaches mGiftPopHandler, which fills in the code,
 * shows the popup centred and asks SystemService to reload the gift data into the caller's
 * handler. Without a handler, the constructor shows the popup at once with the code already held
 * in the gift bean. The copy button puts the current code on the clipboard and closes the popup.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.popwindows;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.Constants;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftCodeJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.statistics.util.ToastUtils;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;
import com.pelrovio.mobile.h5sdk.R;

public class TfzGetGiftCodePop extends PopupWindow {

	/**
	 * Handles the gift-code reply: a message with what equal to 0 is ignored, the error code
	 * dismisses the popup with a network-failure toast, and any other message with a non-null obj
	 * is read as a GiftCodeJBean.
	 */
	private Handler mGiftPopHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				return;
			}
			if (msg.what == Constants.HANDLER_ERROR) {
				dismiss();
				ToastUtils.toastShow(mActivity, "网络异常，领取失败");
				return;
			}
			if (msg.obj != null) {
				GiftCodeJBean gbean = (GiftCodeJBean) msg.obj;
				mGiftCodeStr = gbean.getCode();
				// A null code in the reply leaves every view unchanged and the popup hidden, and
				// shows no toast.
				if (null != mGiftCodeStr) {
					mRelat_GettingCode.setVisibility(View.GONE);
					mRelat_GiftTitle.setVisibility(View.VISIBLE);
					mRelat_GiftCode.setVisibility(View.VISIBLE);
					// Only a ret of "1" shows the code and the popup; any other ret just shows a
					// failure toast, so the popup never appears.
					if (gbean.getRet().equals("1")) {
						mGiftCode.setText(gbean.getCode());
						// Restores the full opacity that the constructor set to 0 while the code
						// was still loading.
						mPopView.getBackground().setAlpha(255);
						TfzGetGiftCodePop.this.showAtLocation(TfzGetGiftCodePop.this.getContentView(), Gravity.CENTER, 0, 0);
						ImageUtils.setBackGroundAlpha(TfzGetGiftCodePop.this, mActivity);
						// Requests the gift data again and delivers the result to the handler the
						// caller passed in, using the same success and error codes as the code
						// request.
						SystemService.getInstance().getGiftData(
								TfzBaseInfo.gAppId,
								Util.getDeviceParams(mActivity)
								, mGiftHandler,
								Constants.HANDLER_GIFTPOP,
								Constants.HANDLER_ERROR, 
								TfzBaseInfo.gSessionObj.getSessionid(),
								TfzPlatform.getInstance().tfzGetAccount(mActivity), 
								TfzPlatform.getInstance().tfzGetUid());
					} else {
						Toast.makeText(mActivity, "领取失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};
	private Activity mActivity;
	private String mGiftCodeStr;
	private Handler mGiftHandler;
	private View mPopView;
	private RelativeLayout mRelat_GettingCode,mRelat_GiftCode,mRelat_GiftTitle;
	private ImageView mIcon;
	private TextView mGiftName, mGiftCode;
	private Button mBtnCopy;
	public TfzGetGiftCodePop(final Activity activity, int width, int height, GiftFragmentJBean.GiftDatas giftBean, Button giftButton, Handler giftHandler) {
		mActivity = activity;
		mGiftCodeStr = giftBean.getCode();
		mGiftHandler = giftHandler;
		mPopView = LayoutInflater.from(activity).inflate(R.layout.tfz_getgiftcode_pop, null);
		mRelat_GettingCode = (RelativeLayout) mPopView.findViewById(R.id.tfz_relat_getgift_getting);
		mRelat_GiftCode = (RelativeLayout) mPopView.findViewById(R.id.tfz_relat_giftcode);
		mRelat_GiftTitle = (RelativeLayout) mPopView.findViewById(R.id.tfz_relat_gifttitle);
		// A bean without a code means the code still has to be fetched, so only the loading
		// section is visible and the popup background is fully transparent until a reply arrives.
		if(null == mGiftCodeStr){
			mRelat_GettingCode.setVisibility(View.VISIBLE);
			mRelat_GiftTitle.setVisibility(View.GONE);
			mRelat_GiftCode.setVisibility(View.GONE);
			mPopView.getBackground().setAlpha(0);
		}
		mIcon = (ImageView) mPopView.findViewById(R.id.tfz_img_icon_giftdetail);
		mGiftName = (TextView) mPopView.findViewById(R.id.tfz_giftname_detail);
		mGiftCode = (TextView) mPopView.findViewById(R.id.tfz_tv_giftcode);
		// The text is set even when the code is null; a successful reply replaces it later.
		mGiftCode.setText(mGiftCodeStr);
		mBtnCopy = (Button) mPopView.findViewById(R.id.tfz_getgiftcode_copy);
		mBtnCopy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
				// Reads mGiftCodeStr at click time, so after a fetch it copies the code from the
				// server rather than the one from the bean.
				ClipData clip = ClipData.newPlainText("kkk", mGiftCodeStr);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
		this.setContentView(mPopView);
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// In landscape the caller's width and height are used; in portrait the width becomes 90%
		// of the screen, so a 1080-pixel-wide screen gives (int)(1080 × 0.9) = 972 pixels, while
		// the height stays as given.
		if (dm.widthPixels > dm.heightPixels) {
			this.setWidth(width);
			this.setHeight(height);
		} else {
			this.setWidth((int)(dm.widthPixels * 0.9));
			this.setHeight(height);
		}
		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(drawable);
		if (mGiftHandler != null) {
			// The popup is not shown on this path; it appears only after a successful reply in
			// mGiftPopHandler, so a failed or empty reply never shows it.
			SystemService.getInstance().getGiftCodeData(TfzBaseInfo.gAppId,
					Util.getDeviceParams(mActivity), giftBean.getHd(),
					TfzBaseInfo.gSessionObj.getSessionid(), mGiftPopHandler,
					Constants.HANDLER_GIFTPOP,
					Constants.HANDLER_ERROR,
					TfzPlatform.getInstance().tfzGetAccount(mActivity),
					TfzPlatform.getInstance().tfzGetUid());
		} else {
			// This path shows the popup centred at once and then calls
			// ImageUtils.setBackGroundAlpha, the same two steps the fetch path takes after a
			// success.
			this.showAtLocation(TfzGetGiftCodePop.this.getContentView(), Gravity.CENTER, 0, 0);
			ImageUtils.setBackGroundAlpha(TfzGetGiftCodePop.this, mActivity);
		}
	}
}
