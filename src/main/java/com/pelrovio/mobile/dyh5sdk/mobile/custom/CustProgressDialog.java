/*
 * Sets as content a ProgressDialogView with the SDK's background and spinner drawables and the
 * given message. Constructing the dialog does not show it; the caller must call show.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.custom;

import android.app.Dialog;
import android.content.Context;

import com.pelrovio.mobile.h5sdk.R;

/**
 * 加载中对话框, 内容为 ProgressDialogView(转圈图片+提示文字)
 */
public class CustProgressDialog extends Dialog {

	public CustProgressDialog(Context context, int theme, String message) {
		super(context, theme);
		setContentView(new ProgressDialogView(context, R.drawable.tfz_progressdialog_bg,
				R.drawable.tfz_progressdialog_icon, message));
	}
}
