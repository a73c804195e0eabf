/*
 * A title bar built in code, with left and right buttons pinned to its edges and a single-line
 * title centered in a container between them. Each constructor runs init, so the bar works from
 * XML or from code. setLeftButton and setRightButton show a button with text and a listener, or
 * hide it, and setText sets the title.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.h5sdk.R;

public class TfzTitleBar extends RelativeLayout {
	private Button mLeftBtn;
	private Button mRightBtn;
	private TextView mTextView;

	public TfzTitleBar(Context context, AttributeSet attribute, int defStyleAttr) {
		super(context, attribute, defStyleAttr);
		init();
	}

	public TfzTitleBar(Context context, AttributeSet attribute) {
		super(context, attribute);
		init();
	}

	public TfzTitleBar(Context context) {
		super(context);
		init();
	}

	private void init() 
	{
		setBackgroundResource(R.drawable.tfz_title_bg);
		Context context = super.getContext();

		mLeftBtn = new Button(context);
		// The buttons need ids because the title container's RIGHT_OF and LEFT_OF rules refer to
		// them.
		mLeftBtn.setId(R.id.tfz_title_left_btn_id);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left button sits 10dp in from the left edge; the right button mirrors this on the
        // right.
        params.setMargins(ImageUtils.dip2px(context, 10.0f), 0, 0, 0);
		addView(mLeftBtn, params);
		// dip2px returns pixels, so the size is set in px: 16dp on every density.
		mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImageUtils.dip2px(context, 16.0f));
		mLeftBtn.setTextColor(Color.WHITE);
		mLeftBtn.setBackgroundResource(R.drawable.tfz_title_back_bg);
		mLeftBtn.setGravity(Gravity.CENTER);
		
		
		mRightBtn = new Button(context);
		mRightBtn.setId(R.id.tfz_title_right_btn_id);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, ImageUtils.dip2px(context, 10.0f), 0);
		addView(mRightBtn, params);
		mRightBtn.setTextColor(Color.WHITE);
		mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ImageUtils.dip2px(context, 16.0f));
		mRightBtn.setBackgroundResource(R.drawable.tfz_title_right);
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// The container fills only the gap between the two buttons. When the buttons differ in
		// width, the title is centered in that gap, not across the whole bar.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.tfz_title_left_btn_id);
		params.addRule(RelativeLayout.LEFT_OF, R.id.tfz_title_right_btn_id);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(relativeLayout,params);
		
		mTextView = new TextView(context);
		mTextView.setId(R.id.tfz_title_txt_id);
		// Long titles stay on one line and end in an ellipsis instead of wrapping.
		mTextView.setSingleLine();
		mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setTextAppearance(context, R.style.tfz_textview_0);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mTextView, params);
	}

	public void setLeftButton(boolean visible, String text, View.OnClickListener listener){
		setButton(this.mLeftBtn, visible, text, listener);
	}

	public void setRightButton(boolean visible, String text, View.OnClickListener listener){
		setButton(this.mRightBtn, visible, text, listener);
	}

	/**
	 * A hidden button is made INVISIBLE, not GONE, so it keeps its space and the title container
	 * does not shift. When hiding, the old text and listener are left in place. The method is
	 * static, so it works on any Button.
	 */
	public static void setButton(Button button, boolean visible, String text, View.OnClickListener listener){	
		if(!visible){
			button.setVisibility(View.INVISIBLE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		button.setOnClickListener(listener);
	}
	
	public void setText(String text){
		mTextView.setText(text);
	}
}
