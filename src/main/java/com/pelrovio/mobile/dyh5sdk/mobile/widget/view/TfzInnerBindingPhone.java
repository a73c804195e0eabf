/*
 * Phone binding page: the user first enters a phone number to request a verification code, then
 * enters the code to bind. Each button runs toGetBinding, which allows one AsyncTask at a time
 * through the isChanging flag, calls TfzLoginControl off the UI thread and maps the integer result
 * to a toast. On a successful bind it marks the session as bound with the typed number, goes back,
 * and notifies the person-center home page. The constructor's context must be an Activity.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.custom.CustProgressDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzPersonCenterFrgmentHomePage;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.h5sdk.R;

public class TfzInnerBindingPhone extends TfzFrameInnerView implements View.OnClickListener{

    private TextView mTitleLeftButton;
    private TextView mTitleTextView;
    private TextView mPhoneTips;
    private EditText mphoneEdit;
    private EditText mCodeEdit;
    private Button mPhoneBtn;
    private Button mCodeBtn;
    private RelativeLayout mRelayout;
    private View mFrameView;
    private ScrollView mScrollView;
    private TfzListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;


    private  Activity mActivity;
    private Dialog mProgressdialog = null;
    private boolean isChanging = false;

    public TfzInnerBindingPhone(Context context) {
        super(context);
        // The cast throws ClassCastException for a non-Activity context; mActivity is later used
        // to run the bind-success callback.
        mActivity = (Activity) context;
    }

    @Override
    protected View getBaseView(LayoutInflater inflater) {
        mFrameView = inflater.inflate(R.layout.tfz_pay_frame, null);
        View view = inflater.inflate(R.layout.tfz_bindingphone_layout, null);
        mScrollView = (ScrollView) mFrameView.findViewById(R.id.tfz_frame_scroll);
        mScrollView.removeAllViews();
        mScrollView.addView(view);
        return mFrameView;
    }

    @Override
    protected void initVariable() {
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view) {
        android.widget.LinearLayout.LayoutParams lp = 
                new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(lp);
        mTitleLeftButton = (TextView) view.findViewById(R.id.tfz_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TfzChangeCenterView.back(getContext());
            }
        });
        mTitleTextView = (TextView) view.findViewById(R.id.tfz_title_bar_title);
        mTitleTextView.setText("绑定手机");
        mPhoneTips = (TextView) view.findViewById(R.id.tfz_bindingphone_tips);
        // The greeting embeds the current account name from TfzControlCenter, read once when the
        // page is built.
        mPhoneTips.setText("你好," + TfzControlCenter.getInstance().getAccount(getContext()) + ",绑定手机号码保障账号安全");
        mphoneEdit = (EditText) view.findViewById(R.id.tfz_bindingphone_phone_edit);
        mCodeEdit = (EditText) view.findViewById(R.id.tfz_bindingphone_code_edit);
        mPhoneBtn = (Button) view.findViewById(R.id.tfz_bindingphone_phone_Btn);
        mCodeBtn = (Button) view.findViewById(R.id.tfz_bindingphone_code_btn);
        mPhoneBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }
    @Override
    protected void resume(boolean force, int reason) {
    }
    
    @Override
    public void onClick(View v) {
        // Both buttons trim their field and stop with a toast when it is empty. Otherwise type 1
        // sends the phone number and type 2 sends the code.
        if (v == mPhoneBtn) {
            String phone = mphoneEdit.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                 Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            }
            else{
                toGetBinding(getContext(), phone, 1);
            }
        } else if (v == mCodeBtn) {
            String code = mCodeEdit.getText().toString().trim();
            if(TextUtils.isEmpty(code)){
                 Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            }
            else{
                toGetBinding(getContext(), code, 2);
            }
        }
    }
    private void toGetBinding(Context context , String phoneOrCode, int type){
        // Taps are ignored while a request is running; the flag is cleared only in onPostExecute.
        if (isChanging) {
            return;
        }
        isChanging = true;
        TfzControlCenter.getInstance().setContinue(true);
        mProgressdialog = new CustProgressDialog(getContext(), R.style.tfz_LoginDialog, "注册中...");
        mProgressdialog.show();
        // The anonymous task captures context, phoneOrCode and type, which Java allows because
        // those parameters are never reassigned.
        mAsyncTask= new AsyncTask<Void, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // type 1 requests a code for the phone number, otherwise binds with the code
                return type == 1 ? TfzLoginControl.getInstance().startGetBindingCode(context,phoneOrCode): TfzLoginControl.getInstance().startGetBinding(context,phoneOrCode);
            }

            @Override
            protected void onPostExecute(Integer result) {
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                isChanging = false;
                // 1 means success for either step. -10 and -13 get their own messages, and every
                // other code shows a generic failure.
                switch (result.intValue()) {
                    case 1://成功
                         if(type == 1){
                             Toast.makeText(getContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                         }else{
                             Toast.makeText(getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                             // The stored phone is read from the phone field at the moment the
                             // bind succeeds.
                             TfzBaseInfo.gSessionObj.setBindPhone("1");
                             TfzBaseInfo.gSessionObj.setPhone(mphoneEdit.getText().toString().trim());
                             // Navigates back first, then takes the person-center home page
                             // singleton as the listener to notify.
                             TfzChangeCenterView.back(getContext());
                             mOnBindPhoneSucListener = TfzPersonCenterFrgmentHomePage.getInstance();
                             // onPostExecute already runs on the UI thread, so runOnUiThread calls
                             // the listener right away instead of posting it.
                             mActivity.runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     mOnBindPhoneSucListener.onBindPhoneSucListener();
                                 }
                             });
                         }
                        break;
                        
                    case -10://手机号格式不正确
                        Toast.makeText(getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    case -13://发送手机验证码信息失败
                        Toast.makeText(getContext(), "发送手机验证码信息失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                super.onPostExecute(result);
            }
            @Override
            protected void onCancelled() {
                Log.i("oncancelled", "onCancelled");
                super.onCancelled();
            }
        };
        mAsyncTask.execute();
    }
    /**
     * pause only calls the base pause, so a request started here keeps running and still updates
     * the page when it finishes.
     */
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
    @Override
    protected void pause() {
        super.pause();
    }
}
