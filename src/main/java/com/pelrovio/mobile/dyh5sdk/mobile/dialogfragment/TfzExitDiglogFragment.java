/*
 * Shows the exit confirmation layout in a dialog without a title and reports back through
 * TfzExitListener. Both buttons share onClick, which always dismisses first. Only the sure button
 * calls exitSuccess with 0, so cancelling, or closing the dialog any other way, sends the listener
 * nothing.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.dialogfragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelrovio.mobile.h5sdk.R;

/**
 * 退出确认对话框: 确定时回调 exitSuccess(0), 取消时只关闭
 */
public class TfzExitDiglogFragment extends DialogFragment implements View.OnClickListener {

	public interface TfzExitListener {
		void exitSuccess(int code);
	}

	private TfzExitListener mListener;

	public TfzExitDiglogFragment(TfzExitListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature must be requested before the dialog gets its content, and
		// DialogFragment sets the content only after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.tfz_exit_fragment, container, false);
		view.findViewById(R.id.tfz_exit_sure).setOnClickListener(this);
		view.findViewById(R.id.tfz_exit_cencal).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Dismisses before calling the listener, so the dialog is already gone if exitSuccess ends
		// the Activity.
		dismiss();
		if (v.getId() == R.id.tfz_exit_sure) {
			mListener.exitSuccess(0);
		}
	}
}
