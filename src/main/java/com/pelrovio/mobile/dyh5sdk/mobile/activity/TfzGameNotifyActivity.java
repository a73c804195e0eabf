/*
 * Shows a full-screen notice image, centred in a box sized by the intent's "width" and "height"
 * extras, with a back image in the box's top-right corner. TfzDownUtil fetches the image from the
 * "address" extra. A bitmap already saved under the game id in TfzDownload on external storage is
 * decoded in onCreate and shown when the handler receives a message. The back image, the back key
 * and onBackPressed each go through loginAfterFinish, which resumes login in TfzShowGameNotice and
 * then finishes.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrovio.mobile.dyh5sdk.mobile.defineview.RoundCornerImageView;
import com.pelrovio.mobile.dyh5sdk.mobile.gamenotice.TfzShowGameNotice;
import com.pelrovio.mobile.dyh5sdk.mobile.netControl.TfzDownUtil;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;
import com.pelrovio.mobile.h5sdk.R;

public class TfzGameNotifyActivity extends Activity{
	
	private RelativeLayout mLayout;
	
	private RoundCornerImageView mImgShow;
	
	private int mHeight;
	
	private int mWidth;
	
	private String mPath;
	
	private String mFileName;
	
	private Bitmap mBitmap;
	
	private RoundCornerImageView mImgBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tfz_gamenotice);
		Intent intent = getIntent();
		// A missing extra gives -2, which equals RelativeLayout.LayoutParams.WRAP_CONTENT, so the
		// box then wraps its content.
		mWidth = intent.getIntExtra("width", -2);
		mHeight = intent.getIntExtra("height", -2);
		mPath = intent.getStringExtra("address");
		// The file name is the integer metadata TFZ_GAME_ID turned into a string. The same name is
		// the cache key used in the download callback.
		mFileName = Util.getIntFromMateData(this, "TFZ_GAME_ID")+"";
		// decodeFile returns null when the file is missing or cannot be decoded, and the handler
		// then shows that null bitmap.
		mBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/TfzDownload/"+mFileName);
		mLayout = (RelativeLayout)findViewById(R.id.tfz_img_gamenotife);
		addView();
	}
	
	private void addView(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		RelativeLayout relative = new RelativeLayout(this);
		relative.setLayoutParams(params);
		mLayout.addView(relative);
		
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		mImgShow = new RoundCornerImageView(this);
		relative.addView(mImgShow,imgParams);
		
		mImgBack = new RoundCornerImageView(this);
		mImgBack.setImageResource(R.drawable.tfz_pop_back);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		relative.addView(mImgBack,backParams);
		
		mImgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginAfterFinish();
			}
		});
		// Created on the main thread, so it handles messages there. On any message it shows the
		// bitmap decoded in onCreate, not the downloaded one.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
				mImgShow.setImageBitmap(mBitmap);
			};
		};
		TfzDownUtil.down(TfzGameNotifyActivity.this, handler, TfzDownUtil.TYPE_IAMGE, mPath,
				new TfzDownUtil.OnDownCompelet() {
			
			@Override
			public void downCompelet(String url, Object obj, int totalLength,
					Context context) {
				// A null download result leaves the image empty. A non-zero totalLength is stored
				// as "tfz_image_length".
				if(obj != null){
					if(totalLength != 0){
						ImageUtils.setSharePreferences(context, "tfz_image_length", totalLength);
					}
					Bitmap b = (Bitmap)obj;
					// The downloaded bitmap is cached under the game id name and shown at once,
					// with the same FIT_XY scaling as the handler path.
					ImageUtils.addImageToCache(b, mFileName);
					mImgShow.setScaleType(ImageView.ScaleType.FIT_XY);
					mImgShow.setImageBitmap(b);
				}
				
			}
		});
	}
	
	/**
	 * Login continues only after the notice closes, so TfzShowGameNotice is told to go on before
	 * this activity finishes.
	 */
	private void loginAfterFinish(){
		TfzShowGameNotice.getInstance().doLoginAfterShowNotice();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		loginAfterFinish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			loginAfterFinish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
