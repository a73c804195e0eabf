/*
 * Shows a modal login dialog with account and password fields, a drop-down of saved accounts, and
 * buttons that hand off to registration and password recovery. Pressing login checks field
 * lengths, shows a spinner, registers this dialog's handler with TfzLoginControl and starts its
 * login thread. The outcome comes back as a message on that handler, which stops the spinner or
 * dismisses the dialog, unregisters itself and forwards a result code to the login process
 * listener. The saved account list and the most recently constructed dialog are kept in static
 * fields, so setList must run before the drop-down is opened.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzCallBackListener;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.base.NetReturnCode;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.LoginInfo;
import com.pelrovio.mobile.h5sdk.R;

import java.util.List;

public class TfzLoginDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "TfzLoginDialog";

    /**
     * Holds the most recently constructed dialog; the handler dismisses through this reference
     * rather than through the enclosing instance.
     */
    private static TfzLoginDialog instance;
    /**
     * Sent to the login thread. It is true when the password being submitted differs from the
     * prefilled baseline in mCurrPassword.
     */
    private boolean isInput = false;
    /**
     * Set while a login request is pending. onClick ignores every view while it is true, and only
     * the handler clears it again.
     */
    private boolean isLogining = false;
    /**
     * Tracks whether the account drop-down is on screen. It is kept in step with pop by
     * clickLoginMore, closePopWindow and the row click listener.
     */
    private boolean isShow = false;

    private Context mContext;

    private EditText mAccount;
    private EditText mPassword;
    private Button mLoginButton;
    private Button mRegisterButton;
    private Button mRegisterByPhoneButton;
    private ImageView mLoginMore;
    private TextView mForgetPassword;
    private PopupWindow pop;
    private LinearLayout mLayout;
    private ImageView mDeleteAccount;
    private ImageView mDeletePassword;
    private String mAccountText;
    private String mPasswordText;
    private LoginHistoryAdapter mAdapter;
    private ListView mListView;
    private ViewGroup.LayoutParams mLayoutParams;

    /**
     * Baseline password used to decide isInput. It is taken from the prefilled text in onCreate,
     * from setPasswordText, or from a picked history row.
     */
    private String mCurrPassword = "";
    /**
     * Static, so every dialog shares the list passed to setList; the adapter reads it on each
     * getCount and getView.
     */
    private static List<LoginInfo> mLoginInfoList;

    private ImageView mImageRemote;
    private View mLoginProgress;

    public TfzLoginDialog(Context context) {
        super(context, R.style.tfz_LoginDialog);
        mContext = context;
        // Default size, replaced by setViewSize. It is only read in onCreate, so a replacement
        // must come before the dialog is first shown.
        mLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        instance = this;

    }
    public static TfzLoginDialog getInstance() {
        return instance;
    }
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the dialog, so
     * login results are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Result code sent to the listener. A parameter or format error leaves it at -100,
            // success sets 0 and a network error sets -3, so -100 covers every non-network
            // failure.
            int code = -100;
            switch (msg.what) {
                case NetReturnCode.LOGIN_SUCCESS:
                    instance.dismiss();
                    TfzLoginControl.clearAllDialog();
                    code = 0;
                    break;
                case NetReturnCode.LOGIN_ERROR_PARAM:
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "用户名密码错误！", Toast.LENGTH_SHORT).show();
                    break;
                case NetReturnCode.NET_RETURN_NET_ERROR:
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "网络错误！", Toast.LENGTH_SHORT).show();
                    code = -3;
                    break;
                case NetReturnCode.LOGIN_ERROR_FORMAT:
                    mImageRemote.clearAnimation();
                    mLoginProgress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "格式错误", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Runs for every message, including unknown ones. It re-enables clicks and detaches
            // the handler so that a later login registers afresh.
            isLogining = false;
            TfzLoginControl.setmHandler(null);
            if (TfzCallBackListener.mOnLoginProcessListener != null) {
                TfzCallBackListener.mOnLoginProcessListener.sendEmptyMessage(code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's own layout params are dropped and
        // mLayoutParams decides the size instead.
        RelativeLayout view = (RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.tfz_login, null);
        setContentView(view, mLayoutParams);

        mAccount = (EditText) view.findViewById(R.id.tfz_account_login_account);
        mPassword = (EditText) view.findViewById(R.id.tfz_account_login_password);
        mLoginButton = (Button) view
                .findViewById(R.id.tfz_account_login_log);
        mLoginButton.setOnClickListener(this);
        mRegisterButton = (Button) view
                .findViewById(R.id.tfz_account_login_reg);
        mRegisterButton.setOnClickListener(this);
        mRegisterByPhoneButton = (Button) view
                .findViewById(R.id.tfz_account_login_reg_phone);
        mRegisterByPhoneButton.setOnClickListener(this);
        mRegisterByPhoneButton.setVisibility(View.GONE);
        mLoginMore = (ImageView) view
                .findViewById(R.id.tfz_account_login_more);
        mLoginMore.setOnClickListener(this);
        mForgetPassword = (TextView) view.
                findViewById(R.id.tfz_login_forget_password);
        mForgetPassword.setOnClickListener(this);
        mLayout = (LinearLayout) view.findViewById(R.id.tfz_account_layout);

        mImageRemote = (ImageView) view.findViewById(R.id.tfz_login_remote);
        mLoginProgress = view.findViewById(R.id.tfz_login_progress);
        // The progress overlay takes clicks. Because of the isLogining guard, a tap only hides it
        // once no login is pending.
        mLoginProgress.setOnClickListener(this);
        mLoginProgress.setVisibility(View.GONE);
        mLoginProgress.setOnClickListener(this);

        // Shows any account or password set through the setters before the views existed.
        mAccount.setText(mAccountText);
        mPassword.setText(mPasswordText);
        mDeleteAccount = (ImageView) view.findViewById(R.id.tfz_login_del_account);
        mDeleteAccount.setOnClickListener(this);
        mDeletePassword = (ImageView) view.findViewById(R.id.tfz_login_del_password);
        mDeletePassword.setOnClickListener(this);
        // The prefilled password becomes the baseline. For example, prefilling "secret12" and
        // logging in unchanged sends isInput false, while typing "newpass1" sends true.
        mCurrPassword = mPassword.getText().toString();
        // Each focus change closes the drop-down. The clear button is shown only when the focused
        // field already holds text and is hidden when focus leaves.
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mAccount.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (text != null && !text.equals("")) {
                        mDeleteAccount.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeleteAccount.setVisibility(View.GONE);
                }
            }
        });
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mPassword.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (text != null && !text.equals("")) {
                        mDeletePassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeletePassword.setVisibility(View.GONE);
                }
            }
        });
        setCanceledOnTouchOutside(false);
        // With the dialog not cancelable, the back key is left to onKeyDown instead of closing the
        // dialog.
        setCancelable(false);
        Log.d(TAG, "onCreate");
    }

    public static void setList(List<LoginInfo> loginInfoList) {
        mLoginInfoList = loginInfoList;
    }

    /**
     * Only takes effect if called before onCreate, because the params are applied in
     * setContentView there.
     */
    public void setViewSize(ViewGroup.LayoutParams lp) {
        mLayoutParams = lp;
        Log.d(TAG, "setViewSize");
    }

    @Override
    public void onClick(View v) {
        // Guards every view, so the register, history and clear buttons are also inert while a
        // login is in flight.
        if(isLogining) return;
        if (v == mLoginButton) {
            isLogining = true;
            String name = mAccount.getText().toString();
            String pwd = mPassword.getText().toString();
            closePopWindow();
            // Decides isInput by comparing the submitted password with the baseline password.
            if (this.mCurrPassword.equals(pwd)) {
                isInput = false;
            } else {
                isInput = true;
            }

            // If validation fails, the flag is reset at once because no handler message will
            // arrive to reset it.
            if (checkLoginInputText(name, pwd)) {
                mLoginProgress.setVisibility(View.VISIBLE);
                //创建一个旋转动画
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.tfz_login_anim);
                //LinearInterpolator为匀速效果
                anim.setInterpolator(new LinearInterpolator());
                mImageRemote.startAnimation(anim);
                // The handler must be registered before the thread starts so that its result has a
                // receiver.
                TfzLoginControl.setmHandler(mHandler);
                TfzLoginControl.getInstance().startLoginThread(mContext, name, pwd, isInput);
            } else {
                isLogining = false;
            }
        } else if (v == mRegisterButton) {
            TfzControlCenter.getInstance().register(getContext());
        } else if (v == mRegisterByPhoneButton) {
            TfzControlCenter.getInstance().registerbyphone(getContext());
        } else if(v == mLoginProgress) {
            mImageRemote.clearAnimation();
            mLoginProgress.setVisibility(View.GONE);
        } else if (v == mLoginMore) {
            clickLoginMore();
        } else if (v == mForgetPassword) {
            Log.d(TAG, "wd_login_forget_password");
            TfzPlatform.getInstance().tfzEnterForgetPwdCenter(mContext);
        } else if(v == mDeleteAccount) {
            // Clearing the account also clears the password, since the password belongs to the
            // removed account.
            mAccount.setText("");
            mPassword.setText("");
            mDeleteAccount.setVisibility(View.GONE);
        } else if(v == mDeletePassword) {
            mPassword.setText("");
            mDeletePassword.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "onClick default");
        }
    }

    /**
     * Toggles the saved-account drop-down and does nothing when the list is null or empty. The
     * adapter and ListView are built once and reused. The popup is rebuilt whenever closePopWindow
     * has set pop to null, and its width is taken from mLayout at that moment.
     */
    private void clickLoginMore() {
        if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
            return;
        }
        if (pop == null) {
            if(mAdapter == null) {
                mAdapter= new LoginHistoryAdapter();
                mListView = new ListView(mContext);
                mListView.setAdapter(mAdapter);
            }
            pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.showAsDropDown(mLayout);
            isShow = true;
        } else {
            if(isShow) {
                pop.dismiss();
                isShow = false;
            } else if(!isShow) {
                pop.showAsDropDown(mLayout);
                isShow = true;
            }
        }
    }


    /**
     * Rejects names shorter than 4 characters, then passwords shorter than 6, showing a toast for
     * the first failure. For example, "abcd" with "12345" fails on the password; "abcd" with
     * "123456" passes.
     */
    public boolean checkLoginInputText(String name, String pwd) {
        if (name == null || name.length() < 4 ) {
            Toast.makeText(getContext(), "账号应为4\u201320个数字，字母或下划线", Toast.LENGTH_SHORT).show();
            return false;
        } else if (pwd == null || pwd.length() < 6) {
            Toast.makeText(getContext(), "密码长度错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * Null is ignored. The value is stored for onCreate and also written straight into the field
     * if the view already exists.
     */
    public void setAccountText(String name) {
        if (name == null) {
            return;
        }
        mAccountText = name;
        if (mAccount != null) {
            mAccount.setText(mAccountText);
        }
    }

    public void setPasswordText(String pwd) {
        if (pwd == null) {
            return;
        }
        mPasswordText = pwd;
        if (mPassword != null) {
            mPassword.setText(mPasswordText);
            // A password prefilled after the dialog is shown is the new baseline too.
            mCurrPassword = mPasswordText;
        }
    }

    public void setIsInput(boolean isInput) {
        this.isInput = isInput;
    }

    /**
     * Closes the drop-down before dismissing so the popup is not left attached to a window that is
     * going away.
     */
    @Override
    public void dismiss() {
        closePopWindow();
        super.dismiss();
    }
    /**
     * Dismisses only when the popup is marked as shown, then drops it so the next toggle creates a
     * fresh one.
     */
    private void closePopWindow(){
        if(isShow) {
            if (pop != null) {
                pop.dismiss();
                pop = null;
                isShow = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the platform exit with the context cast to Activity, so the dialog
        // must be built with an Activity context. The key event still continues to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TfzPlatform.getInstance().tfzExit((Activity)mContext);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

    class LoginHistoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        /**
         * Caches a row's views in the row's tag so recycled rows skip the findViewById calls.
         */
        class Holder {
            TextView view;
            ImageView image;

            /**
             * Gives the row's text and image the list position as their view id.
             */
            void setId(int id) {
                view.setId(id);
                image.setId(id);
            }
        }
        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.d(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
        }

        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.d(TAG, "getView position:" + position);
            final String name = mLoginInfoList.get(position).getU();
            final String password = mLoginInfoList.get(position).getP();
            Holder holder = null;
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.tfz_login_history_popup, null);
                holder = new Holder();
                holder.view = (TextView) convertView.findViewById(R.id.tfz_history_account);
                holder.image = (ImageView) convertView.findViewById(R.id.tfz_account_is_select);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            if(holder != null) {
                convertView.setId(position);
                holder.setId(position);
                holder.view.setText(name);
                // The check mark is shown only on the row whose name matches the account field's
                // current text.
                if (name.equals(mAccount.getText().toString())) {
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.GONE);
                }
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a row fills both fields and makes its password the new baseline.
                        // As a result, logging in without editing sends isInput false.
                        pop.dismiss();
                        mAccount.setText(name);
                        mPassword.setText(password);
                        mCurrPassword = password;
                        // pop is hidden but not set to null, so the next toggle shows the same
                        // popup again instead of building a new one.
                        isShow = false;
                        // Refreshes the rows so the check mark moves to the account just picked.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }
}
