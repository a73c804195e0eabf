/*
 * Lets a channel plugin receive each lifecycle event of the game's Activity. TfzSDK keeps one
 * instance in activityCallback and passes every event on with the same arguments, doing nothing
 * while it is null.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道插件接收游戏Activity的生命周期, 由 TfzSDK 转发
 */
public interface TfzActivityCallback {

	void onCreate(Bundle savedInstanceState);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStart();

	void onPause();

	void onResume();

	void onNewIntent(Intent intent);

	void onStop();

	void onDestroy();

	void onRestart();

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onConfigurationChanged(Configuration newConfig);

	void onSaveInstanceState(Bundle outState);
}
