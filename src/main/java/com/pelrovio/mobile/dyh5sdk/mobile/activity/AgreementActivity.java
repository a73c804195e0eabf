/*
 * Shows the bundled asset agreement.txt in a TextView, read in full when the activity is created,
 * with a close image whose only action is to finish the activity.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovio.mobile.h5sdk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AgreementActivity extends Activity
{

	private TextView agreementTextView;
	private ImageView iv_close;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		init();
	}

	private void init() {
		initViews();
	}

	private void initViews()
	{
		agreementTextView = (TextView) findViewById(R.id.tv_agreement);
		agreementTextView.setText(ReadTxtFile(this));
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Reads agreement.txt from the assets line by line and appends a newline after each one, so a
	 * file with lines "a" and "b" yields "a\nb\n". On an IOException it returns the text read so
	 * far, or the empty string.
	 */
	public static String ReadTxtFile(Context context) {
		String Result = "";
		try {
			InputStream is = context.getResources().getAssets()
					.open("agreement.txt");
			if (is != null) {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line;
				while ((line = br.readLine()) != null) {
					Result += line + "\n";
				}
				is.close();
			}
		} catch (IOException e) {
		}
		return Result;
	}
}
