/*
 * Builds an AlertDialog with the constructor's text each time the dialog is created. The button
 * has no listener, so a tap only closes the dialog and nothing is reported back.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 提示对话框: 显示一段文字和"确定"按钮
 */
public class TfzDialogfragment extends DialogFragment {
	private String mText;

	public TfzDialogfragment(String text) {
		mText = text;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(mText).setPositiveButton("确定", null).create();
	}
}
