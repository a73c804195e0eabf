/*
 * Runs the real-name verification page. init shows either a prompt or a finished notice, depending
 * on the session's fcm flag. Tapping tv_ok reveals the name and ID-number form and the tv_ok_go
 * submit button. Submitting checks the fields locally and then calls toSetFcm. toSetFcm shows a
 * progress dialog and calls SystemService.fcm on an AsyncTask worker thread. The JSON reply is
 * handled back on the main thread, where success marks the session verified and hides the form.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.game.sdk.TfzSDK;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.custom.CustProgressDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.h5sdk.R;

import org.json.JSONObject;

public class TfzPersonCenterFrgmentIdentify extends Fragment {

    private View rootView;
    private TextView tv_notice;
    private TextView tv_ok;
    private TextView tv_ok_go;
    private LinearLayout layout_identify;
    private EditText et_name;
    private EditText et_number;
    private Dialog mProgressdialog = null;
    /**
     * Holds the most recent verification task; each submit overwrites it with a new one.
     */
    private AsyncTask<Void, String, String> mAsyncTask = null;
    private static TfzPersonCenterFrgmentIdentify mPersonCenterFragment;
    public static TfzPersonCenterFrgmentIdentify getInstance() {
        if (mPersonCenterFragment==null) {
            mPersonCenterFragment= new TfzPersonCenterFrgmentIdentify();
        }
        return mPersonCenterFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater
                .inflate(R.layout.tfz_personcenter_identify_fragment, null);
        tv_notice = (TextView) rootView.findViewById(R.id.notice);
        tv_ok = (TextView) rootView.findViewById(R.id.ok);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // tv_ok only moves the page from the prompt to the form; nothing is sent until
                    // tv_ok_go is tapped.
                    tv_ok_go.setVisibility(View.VISIBLE);
                    tv_ok.setVisibility(View.GONE);
                tv_notice.setText("根据《网络游戏管理暂行办法》，游戏用户需要进行实名认证。请在下方填入对应信息进行认证。");
                layout_identify.setVisibility(View.VISIBLE);
            }
        });
        tv_ok_go = (TextView) rootView.findViewById(R.id.ok_go);
        tv_ok_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = et_name.getText().toString().trim();
                String idCardNumber = et_number.getText().toString().trim();
                // Checks run in order, and the first failing one shows its toast and returns
                // without sending anything.
                if (null==name||TextUtils.isEmpty(name)){
                    Toast.makeText(getActivity(), "请填写姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null==idCardNumber||TextUtils.isEmpty(idCardNumber)){
                    Toast.makeText(getActivity(), "请填写身份证号码",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only a lower bound is checked: 17 characters are rejected, while 18 or more pass
                // whatever their content.
                if (idCardNumber.length()<18){
                    Toast.makeText(getActivity(), "请填写正确的身份证号码",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The context comes from TfzSDK rather than getActivity(), and toSetFcm uses it
                // for the dialog and the result toasts.
                toSetFcm(TfzSDK.getInstance().getContext(),name,idCardNumber);
            }
        });

        layout_identify = (LinearLayout) rootView.findViewById(R.id.identify_layout);
        et_name = (EditText) rootView.findViewById(R.id.et_name);
        et_number = (EditText) rootView.findViewById(R.id.et_number);

        init();

        return rootView;
    }

    private void init(){
        String strFcm = TfzBaseInfo.gSessionObj.getFcm();
        // Only "0" counts as unverified; any other value shows the completed notice and hides
        // tv_ok.
        if (strFcm.equals("0")) {
            String s = "尊敬的用户，您好：\n" +
                    "根据文化部《互联网文化管理暂行规定》和《网络游戏管理暂行办法》相关规定，未完成实名认证的用户将不能在游戏中进行支付，请确认是否立即完成实名认证";
            tv_notice.setGravity(Gravity.LEFT);

            tv_notice.setText(s);
        } else {
            tv_ok.setVisibility(View.GONE);
            tv_notice.setText("您已完成实名认证");
            tv_notice.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    private void toSetFcm(final Context context, final String realName, final String idCard){
        // The control center's continue flag is set on every submit, before the request, whatever
        // the reply turns out to be.
        TfzControlCenter.getInstance().setContinue(true);
        mProgressdialog = new CustProgressDialog(context,
                R.style.tfz_LoginDialog, "请稍等...");
        mProgressdialog.show();
        // doInBackground runs the network call off the main thread. onPostExecute runs on the main
        // thread, which is why it can touch the views.
        mAsyncTask = new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                SystemService systemService = SystemService
                        .getInstance();

                return systemService.fcm(TfzBaseInfo.gAppId, realName, idCard);
            }

            @Override
            protected void onPostExecute(String rawJsonString) {
                // The dialog is dismissed before parsing, so it closes on success, on other codes
                // and on exceptions alike.
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                try {
                    JSONObject jsonObject = new JSONObject(rawJsonString);
                    int responseCode = jsonObject.getInt("ret");

                    // ret 1 marks the session as verified and hides the form. ret -100 shows the
                    // server's msg. Any other code leaves the page as it is; no answer or
                    // unparseable JSON also toasts a failure.
                    if (1 == responseCode) {
                        // Updating the shared session means a later init of this page shows the
                        // completed state.
                        TfzBaseInfo.gSessionObj.setFcm("1");
                        layout_identify.setVisibility(View.GONE);
                        tv_ok_go.setVisibility(View.GONE);
                        tv_notice.setText("您已完成实名认证");
                    } else if (-100 == responseCode) {
                        Toast.makeText(context,
                                jsonObject.optString("msg"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(rawJsonString);
            }

            @Override
            protected void onCancelled() {
                Log.i("oncancelled", "onCancelled");
                super.onCancelled();
            }
        };
        // An AsyncTask can run only once, which is why each submit builds a new task.
        mAsyncTask.execute();
    }
}
