/*
 * Shows a confirmation popup before a game download; the constructor inflates the layout, fills in
 * the icon and name and wires both buttons, but leaves showing the popup to the caller. Cancel
 * only closes it, while confirm calls the supplied listener, then shows a short toast that names
 * the game, then closes.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.h5sdk.R;

public class TfzGameDownLoadSurePop extends PopupWindow {

	private Button mCancel, mSure;
	private ImageView mGameIcon;
	private TextView mGameName;
	public TfzGameDownLoadSurePop(final TfzListeners.OnSureDownLoadListener listener, final Context context, int width,
			int height, Bitmap iconbitmap, final String gameName) {
		View view = LayoutInflater.from(context).inflate(R.layout.tfz_downloadgame_sure, null);
		mGameIcon = (ImageView) view.findViewById(R.id.tfz_img_icon_suregame);
		// A null bitmap sets the icon view to GONE, so the layout drops its space instead of
		// leaving an empty slot.
		if(iconbitmap != null){
			mGameIcon.setImageBitmap(iconbitmap);
		}else{
			mGameIcon.setVisibility(View.GONE);
		}
		mGameName = (TextView) view.findViewById(R.id.tfz_tv_gamename_suregame);
		mGameName.setText(gameName);
		mCancel = (Button) view.findViewById(R.id.tfz_download_cencal);
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mSure = (Button) view.findViewById(R.id.tfz_download_sure);
		mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener runs before the toast and the dismissal; a null listener is not
				// checked in the constructor and only fails here, on the first confirm click.
				listener.onSureDownLoadListener();
				Toast.makeText(context, gameName + "已经开始下载", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
		this.setContentView(view);
		this.setWidth(width);
		this.setHeight(height);
		// Making the popup focusable lets it receive key events such as back while it is shown.
		this.setFocusable(true);
	}
}
