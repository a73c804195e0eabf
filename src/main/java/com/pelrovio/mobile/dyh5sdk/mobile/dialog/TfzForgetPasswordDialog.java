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

/**
 * Shows two ways to recover a password, a phone link and a website link, and returns to the login
 * dialog when dismissed.
 */
public class TfzForgetPasswordDialog extends Dialog {
    private static final String TAG = "TfzForgetPasswordDialog";
    private ViewGroup.LayoutParams mLayoutParams;
    private TextView mTextView1;
    private TextView mTextView2;
    private Button mIknowBtn;
    private Context mContext;
    private TfzForgetPasswordDialog instance;

    public TfzForgetPasswordDialog(Context context) {
        // The layout params set here are used only in onCreate, so setViewSize has effect only
        // when called before the dialog is first shown.
        super(context, R.style.tfz_LoginDialog);
        mContext = context;
        //设置大小
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Keeps a reference to the dialog because "this" inside the click listener would point to
        // the listener, not the dialog.
        instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout mContentView = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tfz_forget_password, null);
        setContentView(mContentView, mLayoutParams);
        mTextView1 = (TextView) mContentView.findViewById(R.id.tfz_password_method_one);
        mTextView2 = (TextView) mContentView.findViewById(R.id.tfz_password_method_two);
        mIknowBtn = (Button) mContentView.findViewById(R.id.tfz_password_i_know);
        mIknowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();
                // A null result is only logged; the show() call below would still throw a
                // NullPointerException.
                if (TfzLoginControl.getmLoginDialog(mContext) == null) {
                    Log.i(TAG, "WdLoginControl.getmLoginDialog is null");
                }
                TfzLoginControl.getmLoginDialog(mContext).show();
            }

        });
        initWidget();
        // The user cannot leave by tapping outside, so the button is the intended way out and
        // leads back to login.
        setCanceledOnTouchOutside(false);
    }

    /*
        初始化界面控件
    */
    public void initWidget() {
        SpannableString spanWebTxt1 = null;
        SpannableString spanWebTxt2 = null;
        String webTxt1 = null;
        String webTxt2 = null;
        webTxt1 = "方式一: 点击4000拨打客服热线";
        spanWebTxt1 = new SpannableString(webTxt1);
        webTxt2 = "方式二: 你也可以登录www.game-portal.example找回密码";
        spanWebTxt2 = new SpannableString(webTxt2);

        String telUrl = "tel:4000";
        // Span bounds are taken from the position of the substring, so editing the text while
        // leaving the literal unchanged keeps the link range correct; if the substring is removed,
        // indexOf returns -1 and setSpan throws.
        int start = webTxt1.indexOf("4000");
        spanWebTxt1.setSpan(new URLSpan(telUrl), start, start + "4000".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanWebTxt1.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), start, start + "4000".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color.rgb(246, 168, 136) is an opaque salmon, used to mark the tappable parts of both
        // texts.
        mTextView1.setText(spanWebTxt1);

        String htmlUrl = "http://www.game-portal.example";
        start = webTxt2.indexOf("www.game-portal.example");
        spanWebTxt2.setSpan(new URLSpan(htmlUrl), start, start + "www.game-portal.example".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanWebTxt2.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), start, start + "www.game-portal.example".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextView2.setText(spanWebTxt2);
        //允许Link点击事件
        mTextView1.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView2.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        Log.i("WdForgetPasswordDialog", "setViewSize");
    }
}
