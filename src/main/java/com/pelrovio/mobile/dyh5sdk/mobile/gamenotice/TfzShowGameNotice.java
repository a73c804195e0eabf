/*
 * Asks a server off the main thread whether a game notice image should be shown before login. If
 * it should, it opens TfzGameNotifyActivity sized to the screen and passes it the image address;
 * otherwise it logs in at once through TfzControlCenter. show stores the activity that
 * doLoginAfterShowNotice later uses, so show must run first. Screen size is kept in static fields
 * that are refreshed before each sizing.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.gamenotice;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.activity.TfzGameNotifyActivity;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.ShowPopImgData;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;

public class TfzShowGameNotice {
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static TfzShowGameNotice mInstance;
	private Activity mActivity;

	/**
	 * Both sizes are written only by getScreenWidthHeight and read in onPostExecute.
	 */
	private static int mScreenWidth;
	private static int mSreenHeight;

	/**
	 * Each show call replaces this with a new task.
	 */
	private AsyncTask<String, Integer, ShowPopImgData> loginAsyncTask;// 是否需要弹出游戏公告

	public static TfzShowGameNotice getInstance() {
		if (mInstance == null) {
			mInstance = new TfzShowGameNotice();
		}
		return mInstance;
	}

	public void show(final Activity activity,
			TfzCallBackListener.OnLoginProcessListener listener) {
		this.mActivity = activity;
		if (listener != null) {
			// A null listener keeps whatever listener is already stored in the static field.
			TfzCallBackListener.mOnLoginProcessListener = listener;
		}
		// 初始化屏幕的高和宽
		getScreenWidthHeight(activity);

		// 判断是否需要显示游戏登陆广告
		loginAsyncTask = new AsyncTask<String, Integer, ShowPopImgData>() {
			String result;

			@Override
			protected ShowPopImgData doInBackground(String... params) {
				SystemService service = new SystemService();

				// The game id is read from the manifest meta-data key TFZ_GAME_ID and turned into
				// a string by concatenating it with "".
				String parameter = Util.getDeviceParams(activity);
				ShowPopImgData imgData = null;
				try {
					imgData = service.getShowPopImgData(
							Util.getIntFromMateData(activity, "TFZ_GAME_ID")
									+ "", parameter);
				} catch (Exception e) {
					// On any failure imgData stays null, and onPostExecute then goes straight to
					// login.
					e.printStackTrace();
				}
				return imgData;
			}

			protected void onPostExecute(ShowPopImgData result) {

				if (null != result) {
					// Only a value of 1 shows the notice; any other value goes to login.
					if (result.getShow() == 1) {
						// 横屏时弹出框取屏幕宽的2/3、高的9/10，竖屏时取全宽、半高
						getScreenWidthHeight(activity);
						// Integer division truncates: at 1280x720 the dialog is 853x648, and in
						// portrait at 720x1280 it is 720x640.
						int width = mScreenWidth > mSreenHeight ? mScreenWidth * 2 / 3
								: mScreenWidth;
						int height = mScreenWidth > mSreenHeight ? mSreenHeight * 9 / 10
								: mSreenHeight / 2;

						Intent intent = new Intent(activity,
								TfzGameNotifyActivity.class);
						intent.putExtra("width", width);
						intent.putExtra("height", height);
						intent.putExtra("address", result.getImg());
						activity.startActivity(intent);
					} else {
						doLoginAfterShowNotice();// 登陆
					}
				} else {
					doLoginAfterShowNotice();// 登陆
				}
				super.onPostExecute(result);
			}
		};
		loginAsyncTask.execute("");
	}

	/**
	 * 获取屏幕的宽高
	 * 
	 */
	private void getScreenWidthHeight(Activity activity) {
		mScreenWidth = ImageUtils.getScreenWidth(activity);
		mSreenHeight = ImageUtils.getScreenHeight(activity);
	}

	public void doLoginAfterShowNotice() {
		// Uses the activity from the latest show call; before any show it is null.
		TfzControlCenter.getInstance().login(mActivity, false, "");
	}
}
