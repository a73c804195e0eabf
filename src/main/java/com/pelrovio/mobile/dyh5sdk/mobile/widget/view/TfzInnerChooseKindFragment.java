/*
 * Shows three payment-type buttons (Alipay, WeChat, UnionPay) that act as a single-choice group. A
 * tap marks its button selected, calls the static kind-choose listener, and passes the matching
 * TfzPayType to the paired TfzInnerChooseMoneyFragment through setPageType. The layout is inflated
 * once per instance and reused on later onCreateView calls. Each reuse detaches it from any old
 * parent and resets the selection to WeChat.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.alipay.TfzPayType;
import com.pelrovio.mobile.h5sdk.R;

/**
 * <p>选择支付类型</p>
 * @classname: TfzInnerChooseKindFragment
 */
public class TfzInnerChooseKindFragment extends Fragment implements View.OnClickListener
{
    /**
     * Log调试标识
     */
    private final String TAG = "TfzInnerChooseKindFragment";

    /**
     * 支付类型回调
     */
    private static TfzListeners.OnClickKindChooseListener mListener = null;

    /**
     * 支付宝按钮
     */
    private TextView mAlipayButton;

    /**
     * 微信按钮
     */
    private TextView mWeChatButton;

    /**
     * 银联按钮
     */
    private TextView mUpmpButton;

    /**
     * Cached root view, so the layout is inflated only once per fragment instance.
     */
    private View mConvertView = null;

    /**
     * 选择支付卡面版
     */
    private TfzInnerChooseMoneyFragment moneyFragment;

    /**
     * The system needs this constructor to restore the fragment when it recreates the activity.
     */
    public TfzInnerChooseKindFragment()
    {
        super();
    }

    /**
     * Pairs this fragment with the money panel that receives each chosen pay type; the no-argument
     * constructor leaves it null.
     */
    public TfzInnerChooseKindFragment(TfzInnerChooseMoneyFragment fragment)
    {
        super();
        moneyFragment = fragment;
    }

    /**
     * 设置支付类型回调
     */
    public static void setOnClickKindChooseListener(TfzListeners.OnClickKindChooseListener listener)
    {
        // The field is static, so one listener is shared by every instance; it must be set before
        // any button is tapped, because onClick calls it unconditionally.
        mListener = listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        if (mConvertView == null)
        {
            mConvertView = inflater.inflate(R.layout.tfz_pay_fragement_kinds, null);
        }

        // A View can have only one parent, so the cached view is removed from its old container
        // before it is returned again.
        ViewGroup viewGroup = (ViewGroup)mConvertView.getParent();
        if (null != viewGroup)
        {
            viewGroup.removeView(mConvertView);
        }

        initView();
        return mConvertView;
    }

    /**
     * <p>初始化视图</p>
     */
    private void initView()
    {
        mAlipayButton = (TextView)mConvertView.findViewById(R.id.tfz_alipayButton);
        mWeChatButton = (TextView)mConvertView.findViewById(R.id.tfz_weChatButton);
        mUpmpButton = (TextView)mConvertView.findViewById(R.id.tfz_upmpButton);

        mAlipayButton.setOnClickListener(this);
        mWeChatButton.setOnClickListener(this);
        mUpmpButton.setOnClickListener(this);

        // WeChat is highlighted each time the view is created, even if the user picked another
        // button before.
        setSelect(mWeChatButton);
    }

    @Override
    public void onClick(View v)
    {
        // Highlight and listener run before the type is mapped; a view that is not one of the
        // three buttons leaves mPayType unchanged.
        setSelect(v);
        // 通知接口
        mListener.onClickKindChooseListener();

        if (v == mAlipayButton)
        {
            mPayType = TfzPayType.zhifubao;
        }
        else if (v == mWeChatButton)
        {
            mPayType = TfzPayType.wechat;
        }
        else if (v == mUpmpButton)
        {
            mPayType = TfzPayType.upmp;
        }

        // The money fragment gets the type on every tap, including a repeat tap on the current
        // button.
        moneyFragment.setPageType(mPayType);
    }

    /**
     * 设置选中状态
     * @param view
     */
    private void setSelect(View view)
    {
        // Clears all three buttons before selecting one, so exactly one stays highlighted.
        mAlipayButton.setSelected(false);
        mWeChatButton.setSelected(false);
        mUpmpButton.setSelected(false);

        view.setSelected(true);
    }

    /**
     * 支付类型
     */
    private TfzPayType mPayType = TfzPayType.upmp;

    /**
     * 充值金额最高3000元
     */
    private final int mMaxPrice = 3000;

}
