/*
 * A top strip with a black background, a logo on the left and a close icon on the right. Every
 * constructor builds it in init. Tapping the close icon logs the tap and calls
 * TfzChangeCenterView.exitPlatform.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.h5sdk.R;

/**
 * 框架最顶部控件
 * 
 *
 */
public class TfzTopBar extends RelativeLayout {
	private static final String TAG = "TfzTopBar";
	
	private ImageView mLogoView;
	private ImageView mCloseView;
	
	public TfzTopBar(Context context, AttributeSet attribute, int defStyleAttr) {
		super(context, attribute, defStyleAttr);
		init();
	}

	public TfzTopBar(Context context, AttributeSet attribute) {
		super(context, attribute);
		init();
	}

	public TfzTopBar(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		setBackgroundResource(R.color.tfz_black);
		Context context = super.getContext();
		
		mLogoView = new ImageView(context);
		mLogoView.setImageResource(R.drawable.tfz_platform_logo);
		// FIT_XY stretches the logo to the view's bounds, ignoring its aspect ratio.
		mLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mLogoView, params);
		
		mCloseView = new ImageView(context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(mCloseView,params);
		// The close icon is set as the background drawable, so it stretches to the view's bounds.
		mCloseView.setBackgroundResource(R.drawable.tfz_top_close);
		mCloseView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mCloseView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "exit platform onClick");
				TfzChangeCenterView.exitPlatform();
			}
		});
	}
	
}
