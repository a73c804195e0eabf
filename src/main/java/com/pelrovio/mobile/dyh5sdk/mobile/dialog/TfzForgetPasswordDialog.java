/*
 * A dialog that shows two ways to recover a password: tapping a phone number to dial it, or
 * tapping a website link. onCreate inflates the layout using mLayoutParams, which default to full
 * width and wrap height and can be replaced through setViewSize. It then binds the two texts and
 * the button, and initWidget turns the number and the address into coloured links. The confirm
 * button closes this dialog and shows the login dialog obtained from TfzLoginControl. Touching
 * outside does not close it.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.h5sdk.R;

public class TfzForgetPasswordDialog extends Dialog {
    private static final String TAG = "TfzForgetPasswordDialog";
    private ViewGroup.LayoutParams mLayoutParams;
    private TextView mPhoneMethodText;
    private TextView mWebsiteMethodText;
    private Button mIknowBtn;
    private Context mContext;
    /**
     * Holds this so the anonymous click listener can dismiss the enclosing dialog.
     */
    private TfzForgetPasswordDialog instance;

    public TfzForgetPasswordDialog(Context context) {
        super(context, R.style.tfz_LoginDialog);
        mContext = context;
        //设置大小
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's XML layout params are not applied; mLayoutParams
        // is passed to setContentView instead.
        LinearLayout contentView = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tfz_forget_password, null);
        setContentView(contentView, mLayoutParams);
        mPhoneMethodText = (TextView) contentView.findViewById(R.id.tfz_password_method_one);
        mWebsiteMethodText = (TextView) contentView.findViewById(R.id.tfz_password_method_two);
        mIknowBtn = (Button) contentView.findViewById(R.id.tfz_password_i_know);
        mIknowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is closed first, then the login dialog is shown, so the user goes
                // back to login.
                instance.dismiss();
                if (TfzLoginControl.getmLoginDialog(mContext) == null) {
                    Log.i(TAG, "WdLoginControl.getmLoginDialog is null");
                }
                TfzLoginControl.getmLoginDialog(mContext).show();
            }

        });
        initWidget();
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    /*
        初始化界面控件
    */
    public void initWidget() {
        SpannableString spanPhoneTxt = null;
        SpannableString spanWebTxt = null;
        String phoneTxt = null;
        String webTxt = null;
        phoneTxt = "方式一: 点击4000拨打客服热线";
        spanPhoneTxt = new SpannableString(phoneTxt);
        webTxt = "方式二: 你也可以登录www.game-portal.example找回密码";
        spanWebTxt = new SpannableString(webTxt);

        // A tel: URL makes URLSpan open the dialer with this number when tapped.
        String telUrl = "tel:4000";
        // indexOf finds the number, e.g. start is 7 after the seven characters before it, so the
        // span covers 7 to 11; if the text lacked the number, indexOf would return -1 and setSpan
        // would throw.
        int start = phoneTxt.indexOf("4000");
        spanPhoneTxt.setSpan(new URLSpan(telUrl), start, start + "4000".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A foreground colour span over the same range tints the link; the web link below uses the
        // same colour.
        spanPhoneTxt.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), start, start + "4000".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPhoneMethodText.setText(spanPhoneTxt);

        String htmlUrl = "http://www.game-portal.example";
        // start is reused; the address begins at 11 and is 23 characters long, so the span covers
        // 11 to 34.
        start = webTxt.indexOf("www.game-portal.example");
        spanWebTxt.setSpan(new URLSpan(htmlUrl), start, start + "www.game-portal.example".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanWebTxt.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), start, start + "www.game-portal.example".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mWebsiteMethodText.setText(spanWebTxt);
        //允许Link点击事件
        mPhoneMethodText.setMovementMethod(LinkMovementMethod.getInstance());
        // Without LinkMovementMethod the URLSpans would only look like links and taps would not
        // open them.
        mWebsiteMethodText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * mLayoutParams is read only in onCreate, which runs once, so this must be called before the
     * dialog is first shown to have any effect.
     */
    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        Log.i("WdForgetPasswordDialog", "setViewSize");
    }
}
