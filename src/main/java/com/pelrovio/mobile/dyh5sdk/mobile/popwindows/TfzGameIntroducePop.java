/*
 * Builds a focusable popup that shows a game's icon, name and description, with a back image that
 * closes it; the caller supplies the size and must show it.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrovio.mobile.h5sdk.R;

public class TfzGameIntroducePop extends PopupWindow {

	private ImageView mGameIcon, mBack;
	private TextView mGameName, mIntroduce;
	public TfzGameIntroducePop(Context context,String gameName, Bitmap icon, String introduce, int width, int height) {
		View view = LayoutInflater.from(context).inflate(R.layout.tfz_personcenter_gameintroduce, null);
		mGameIcon = (ImageView) view.findViewById(R.id.tfz_img_detail_gameicon);
		mGameName = (TextView) view.findViewById(R.id.tfz_tv_detail_gamename);
		mBack = (ImageView) view.findViewById(R.id.tfz_img_detail_back);
		mIntroduce = (TextView) view.findViewById(R.id.tfz_tv_detail_gameintroduce);
		// Unlike the download popup, a null icon is not hidden here: the image view stays in the
		// layout and shows no image.
		mGameIcon.setImageBitmap(icon);
		mGameName.setText(gameName);
		// Three leading tabs indent the first line of the description; a null introduce is printed
		// as the text "null" after the tabs, through string concatenation.
		mIntroduce.setText("\t\t\t" + introduce);
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(view);
		this.setWidth(width);
		this.setHeight(height);
		// The transparent background lets the inflated layout's own background show through.
		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		this.setFocusable(true);
        this.setBackgroundDrawable(drawable);
	}
}
