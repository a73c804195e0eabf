/*
 * Logs in to the game server off the main thread by passing a fixed endpoint and the SDK's user
 * token to TfzLoginUtils.login, then handles the account on the main thread, logging a null result
 * as failure.
 */
package com.pelrovio.mobile.dyh5sdk.game.sdk.connect;

import android.app.Activity;
import android.os.AsyncTask;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.game.sdk.order.TfzAccount;
import com.pelrovio.mobile.dyh5sdk.game.sdk.order.TfzLoginUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

public class TfzLoginTask extends AsyncTask<Void, Void, TfzAccount> {
    private final String BASE_LOGIN = "https://www.gameportal.example/test/user/loginServer";
    private Activity activity;

    @Override
    protected TfzAccount doInBackground(Void... voids) {
        // The token is read when the task runs, so it must be set before execute().
        return TfzLoginUtils.login(BASE_LOGIN, TfzSDK.getInstance().getUToken());
    }

    @Override
    protected void onPostExecute(TfzAccount account) {
        onLoginGameSuccess(account);
    }

    public void onLoginGameSuccess(TfzAccount account){
        if(account == null){
            Log.i("tfz", "登录游戏服失败");
            return;
        }
    }

}
