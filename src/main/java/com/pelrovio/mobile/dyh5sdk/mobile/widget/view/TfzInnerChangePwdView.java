/*
 * Builds the change-password page shown inside the SDK's frame view and submits the form to the
 * server. getBaseView inflates the frame layout and puts the change-password form into its scroll
 * container, and initChildView then wires the back button and the confirm button. Tapping confirm
 * checks the three fields locally, then toChangePwd calls TfzLoginControl.startChangePassword on
 * an AsyncTask while a progress dialog is shown. The integer result picks a toast. On success, the
 * new password is saved to preferences and the page goes back. The isChanging flag stops a second
 * request from starting while one is still running.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzControlCenter;
import com.pelrovio.mobile.dyh5sdk.mobile.TfzLoginControl;
import com.pelrovio.mobile.dyh5sdk.mobile.base.CommonFunctionUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.custom.CustProgressDialog;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzChangeCenterView;
import com.pelrovio.mobile.dyh5sdk.mobile.widget.TfzFrameInnerView;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.MD5;
import com.pelrovio.mobile.h5sdk.R;

/**
 * <p>修改密码</p>
 * @classname: TfzInnerChangePwdView
 */
public class TfzInnerChangePwdView extends TfzFrameInnerView implements View.OnClickListener
{
    /**
     * Root frame layout built in getBaseView and returned as this page's view; the form lives
     * inside its scroll container.
     */
    private View mFrameView;

    /**
     * 滑动容器
     */
    private ScrollView mScrollView;

    /**
     * 返回按钮
     */
    private TextView mTitleLeftButton;

    /**
     * 标题
     */
    private TextView mTitleTextView;

    /**
     * 旧密码
     */
    private EditText mOldPwdEdit;

    /**
     * 新密码
     */
    private EditText mNewPwdEdit;

    /**
     * 确认新密码
     */
    private EditText mConfirmPwdEdit;

    /**
     * 确定按钮
     */
    private Button mConfirmBtn;

    /**
     * Progress dialog for the current request; it is created in toChangePwd and dismissed in
     * onPostExecute.
     */
    private Dialog mProgressdialog = null;

    /**
     * 判断是否修改密码中
     */
    private boolean isChanging = false;

    /**
     * 异步任务
     */
    private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

    public TfzInnerChangePwdView(Context context)
    {
        super(context);

    }

    @Override
    protected View getBaseView(LayoutInflater layoutInflater)
    {
        // Frame and form are inflated separately with no parent, so the form can be moved into the
        // frame's scroll view afterwards.
        mFrameView = layoutInflater.inflate(R.layout.tfz_pay_frame, null);
        View view = layoutInflater.inflate(R.layout.tfz_changepwd_layout, null);

        mScrollView = (ScrollView)mFrameView.findViewById(R.id.tfz_frame_scroll);

        // A ScrollView may hold only one direct child, so whatever the frame layout put there is
        // removed before the form is added.
        mScrollView.removeAllViews();
        mScrollView.addView(view);

        return mFrameView;
    }

    @Override
    protected void initVariable()
    {
        // Clears flags inherited from TfzFrameInnerView; this page takes its title bar and scroll
        // view from the layouts inflated in getBaseView.
        isTitleVisible = false;
        isScrollView = false;
    }

    @Override
    protected void initChildView(View view)
    {
        mTitleLeftButton = (TextView)view.findViewById(R.id.tfz_title_bar_button_left);
        mTitleLeftButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Back leaves the page without checking or clearing the form.
                TfzChangeCenterView.back(getContext());
            }
        });

        mTitleTextView = (TextView)view.findViewById(R.id.tfz_title_bar_title);
        mTitleTextView.setText("修改密码");

        mOldPwdEdit = (EditText)view.findViewById(R.id.tfz_changepwd_old_pwd);
        mNewPwdEdit = (EditText)view.findViewById(R.id.tfz_changepwd_new_pwd);
        mConfirmPwdEdit = (EditText)view.findViewById(R.id.tfz_changepwd_confirm_pwd);

        mConfirmBtn = (Button)view.findViewById(R.id.tfz_changepwd_confirm_btn);

        // Confirm clicks go to this class's onClick; the back button has its own anonymous
        // listener.
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    protected void resume(boolean force, int reason)
    {

    }

    @Override
    protected void pause()
    {
        super.pause();

    }

    @Override
    public void onClick(View v)
    {
        if (v == mConfirmBtn)
        {
            // Values are trimmed, so a field of only spaces counts as empty and " abc" matches
            // "abc".
            String oldPwd = mOldPwdEdit.getText().toString().trim();
            String newPwd = mNewPwdEdit.getText().toString().trim();
            String confirmPwd = mConfirmPwdEdit.getText().toString().trim();

            // Checks run in order and only the first failure is shown; for example, an empty old
            // password with mismatched new passwords shows only the empty-old-password toast.
            if (TextUtils.isEmpty(oldPwd))
            {
                Toast.makeText(getContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
            }
            else if (TextUtils.isEmpty(newPwd))
            {
                Toast.makeText(getContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
            }
            else if (TextUtils.isEmpty(confirmPwd))
            {
                Toast.makeText(getContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
            }
            else if (!newPwd.equals(confirmPwd))
            {
                Toast.makeText(getContext(), "密码不一致", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The account comes from TfzControlCenter, not from the form.
                toChangePwd(getContext(), TfzControlCenter.getInstance().getAccount(getContext()), oldPwd, newPwd);
            }
        }
    }

    private void toChangePwd(final Context context, final String account, final String oldPwd, final String newPwd)
    {
        // Ignores taps while a request is running; the flag is cleared only in onPostExecute.
        if (isChanging)
        {
            return;
        }
        isChanging = true;
        TfzControlCenter.getInstance().setContinue(true);
        mProgressdialog = new CustProgressDialog(getContext(), R.style.tfz_LoginDialog, "请稍等...");
        mProgressdialog.show();
        mAsyncTask = new AsyncTask<Void, Integer, Integer>()
        {
            // Runs on a worker thread and returns the server's integer result code unchanged.
            protected Integer doInBackground(Void... params)
            {
                return TfzLoginControl.getInstance().startChangePassword(context, account, oldPwd, newPwd);
            }

            protected void onPostExecute(Integer result)
            {
                // Runs on the UI thread. The dialog is closed and the flag cleared before the
                // switch, so every result code allows a new attempt.
                CommonFunctionUtils.cancelDialog(mProgressdialog);
                isChanging = false;
                // 服务端返回码
                switch (result)
                {
                    // -85 and any code not listed below show the same failure toast.
                    case -85:
                        Toast.makeText(getContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
                        super.onPostExecute(result);
                        break;
                    case -84:
                        Toast.makeText(getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();

                        // On success, "tfz_password" is overwritten with MD5.getMD5String of the
                        // new password, and the page then navigates back.
                        ImageUtils.setSharePreferences(getContext(), "tfz_password", MD5.getMD5String(newPwd));
                        TfzChangeCenterView.back(getContext());
                        super.onPostExecute(result);
                        break;
                    // The codes -7, -8 and -9 each map to their own message, and the form stays
                    // open so the user can retry.
                    case -7:
                        Toast.makeText(getContext(), "请先登录再进行操作", Toast.LENGTH_SHORT).show();
                        super.onPostExecute(result);
                        break;
                    case -8:
                        Toast.makeText(getContext(), "密码格式不符合要求，应由6-18位字母和数字组合！", Toast.LENGTH_SHORT).show();
                        super.onPostExecute(result);
                        break;
                    case -9:
                        Toast.makeText(getContext(), "旧密码输入错误", Toast.LENGTH_SHORT).show();
                        super.onPostExecute(result);
                        break;
                    default:
                        Toast.makeText(getContext(), "修改密码失败", Toast.LENGTH_SHORT).show();
                        super.onPostExecute(result);
                }
            }

            protected void onCancelled()
            {
                // Cancellation is only logged here.
                Log.i("oncancelled", "onCancelled");
                super.onCancelled();
            }

        };
        // Starts the task on AsyncTask's default executor.
        mAsyncTask.execute();
    }
}
