/*
 * Drives the SDK facade TfzPlatform the way a game would. onCreate builds a vertical column with a
 * status line and six buttons, each calling one facade method, and then starts SDK init with a
 * callback object. Every callback result goes through record, which keeps it in results, shows the
 * latest one on screen and prints it. Each Activity lifecycle method calls super first and then
 * passes the same event and arguments to the facade, so the SDK follows the game's lifecycle.
 */
package com.pelrovio.mobile.dyh5sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzPayParams;
import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzUserExtraData;
import com.pelrovio.mobile.dyh5sdk.game.sdk.connect.TfzConnectSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.verify.TfzToken;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * An example game: it does the game's part and no more. It initialises the SDK, records each
 * callback, forwards its lifecycle and offers one button per facade call a game makes.
 */
public class ExampleGameActivity extends Activity {

	/**
	 * Public so a test can read it. The Robolectric start test polls it up to 100 times at 100 ms,
	 * about 10 seconds, until the first callback arrives. Only record adds to it.
	 */
	public final List<String> results = new ArrayList<String>();
	private TextView mStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mStatus = new TextView(this);
		root.addView(mStatus);
		// The views are built before tfzInitSDK runs, so mStatus already exists when the first
		// callback reaches record.
		addButton(root, "登录", new View.OnClickListener() {
			public void onClick(View v) {
				TfzPlatform.getInstance().tfzLogin(ExampleGameActivity.this);
			}
		});
		addButton(root, "支付6元", new View.OnClickListener() {
			public void onClick(View v) {
				TfzPayParams params = new TfzPayParams();
				// Price is in whole yuan per TfzPayParams, so this asks for 6 yuan. Order id and
				// extension stay null.
				params.setPrice(6);
				params.setRoleName("勇者");
				params.setServerId("1");
				TfzPlatform.getInstance().tfzPay(ExampleGameActivity.this, params);
			}
		});
		addButton(root, "个人中心", new View.OnClickListener() {
			public void onClick(View v) {
				TfzPlatform.getInstance().tfzEnterPersonalCenter(ExampleGameActivity.this, null);
			}
		});
		addButton(root, "提交角色", new View.OnClickListener() {
			public void onClick(View v) {
				TfzUserExtraData data = new TfzUserExtraData();
				// In the TfzUserExtraData code list, dataType 3 means entering the game. Level and
				// money are passed as strings.
				data.setDataType(3);
				data.setServerID("1");
				data.setServerName("一区");
				data.setRoleID("100");
				data.setRoleName("勇者");
				data.setRoleLevel("1");
				data.setMoneyNum("0");
				TfzPlatform.getInstance().tfzSubmitExtendData(ExampleGameActivity.this, data);
			}
		});
		addButton(root, "注销", new View.OnClickListener() {
			public void onClick(View v) {
				TfzPlatform.getInstance().tfzLogout(ExampleGameActivity.this);
			}
		});
		addButton(root, "退出", new View.OnClickListener() {
			public void onClick(View v) {
				TfzPlatform.getInstance().tfzExit(ExampleGameActivity.this);
			}
		});
		setContentView(root);

		// savedInstanceState is passed through so the SDK sees the bundle this Activity was
		// restored with. It is null on a fresh start.
		TfzPlatform.getInstance().tfzInitSDK(this, savedInstanceState, new TfzConnectSDK.TfzSDKCallBack() {
			public void onInitResult(int code) {
				record("onInitResult(" + code + ")");
			}

			public void onLoginResult(TfzToken tToken) {
				record("onLoginResult(userID=" + tToken.getUserID() + ", token=" + tToken.getToken() + ")");
			}

			public void onLogoutResult(int code) {
				record("onLogoutResult(" + code + ")");
			}

			public void onPayResult(int code) {
				record("onPayResult(" + code + ")");
			}

			public void onExit() {
				record("onExit()");
			}
		});
	}

	private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		root.addView(button);
	}

	/**
	 * Runs for every callback. It appends to results, replaces the status text with only the
	 * latest entry, and prints the entry for the console run.
	 */
	private void record(String result) {
		results.add(result);
		mStatus.setText(result);
		System.out.println("game callback: " + result);
	}

	@Override
	protected void onStart() {
		super.onStart();
		TfzPlatform.getInstance().tfzOnStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TfzPlatform.getInstance().tfzOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TfzPlatform.getInstance().tfzOnPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TfzPlatform.getInstance().tfzOnStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TfzPlatform.getInstance().tfzOnRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TfzPlatform.getInstance().tfzOnDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TfzPlatform.getInstance().tfzOnNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TfzPlatform.getInstance().tfzOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after super, so the SDK writes into the same bundle that later returns to onCreate.
		TfzPlatform.getInstance().tfzOnSaveInstanceState(outState);
	}
}
