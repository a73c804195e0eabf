/*
 * Shows the personal centre's message list and keeps it in step with a detail view. A caller must
 * first pass the fetched messages and a parent handler through addData, because onCreate reads the
 * stored bean. Tapping a row opens the shared detail fragment with that message and this
 * fragment's own handler. When the detail reports a message as read, that handler asks the server
 * for the list again, shows the new list and passes it to the parent handler. Errors go to the
 * parent unchanged.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzPlatform;
import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.adapter.TfzMsgFragmentAdapter;
import com.pelrovio.mobile.dyh5sdk.mobile.status.TfzBaseInfo;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.Constants;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.AlreadyReadJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;
import com.pelrovio.mobile.dyh5sdk.sdk.net.service.SystemService;
import com.pelrovio.mobile.dyh5sdk.statistics.util.Util;
import com.pelrovio.mobile.h5sdk.R;

import java.util.List;

public class TfzPersonCenterFrgmentMSG extends Fragment implements AdapterView.OnItemClickListener {
    private Handler mPersonHandler;
    /**
     * One instance is kept for the process. getInstance creates it on first use and returns it
     * afterwards, so every caller reuses one fragment object and whatever data was last given to
     * it.
     */
    private static TfzPersonCenterFrgmentMSG mMsgFragment;
    private ListView mMsgList;
    /**
     * Static, so the bean is independent of any one fragment view. It must be set by addData
     * before the fragment is created; otherwise onCreate calls getData on null.
     */
    private static MsgFragmentJBean mMsgBeen;
    private TfzMsgFragmentAdapter mMsgFragmentAdapter;
    private List<MsgFragmentJBean.Datas> mList;
    public static TfzPersonCenterFrgmentMSG getInstance() {
        if (mMsgFragment == null) {
            mMsgFragment = new TfzPersonCenterFrgmentMSG();
        }
        return mMsgFragment;
    }


    /**
     * Both values are read later: the bean in onCreate, and the handler when errors or a reloaded
     * list are passed up to the parent.
     */
    public void addData(MsgFragmentJBean msgBeen, Handler handler) {
        mMsgBeen = msgBeen;
        mPersonHandler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = mMsgBeen.getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tfz_personcenter_msg_fragment, null);
        mMsgList = (ListView) view.findViewById(R.id.tfz_listview_fragment_msg);
        mMsgList.setOnItemClickListener(this);
        mMsgFragmentAdapter = new TfzMsgFragmentAdapter();
        mMsgList.setAdapter(mMsgFragmentAdapter);
        // The adapter clears its list before adding, so a recreated view shows the current list
        // once.
        mMsgFragmentAdapter.addData(mList);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        // The detail fragment is also a single shared instance. It is given the tapped message and
        // this fragment's handler before it is placed into the container.
        TfzMsgFragmentDetail.getInstance().addData(mList.get(position), msgHandler);
        transaction.replace(R.id.tfz_personcenter_fragment,TfzMsgFragmentDetail.getInstance());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Putting the transaction on the back stack makes Back return to this list.
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
    }

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.HANDLER_ERROR:
                    Message message = mPersonHandler.obtainMessage();
                    message.what=Constants.HANDLER_ERROR;
                    mPersonHandler.sendMessage(message);
                    break;
                case Constants.HANDLER_MSGUPDATA:
                    AlreadyReadJBean readJBean = (AlreadyReadJBean) msg.obj;
                    // Only a return value of 1 triggers the reload; other values leave the list as
                    // it is. A centre closed before the reply has nothing left to reload.
                    if (readJBean.getRet() == 1 && getActivity() != null) {
                        // reload the message list after a message was marked as read
                        SystemService.getInstance().getMsgData(TfzBaseInfo.gAppId,
                                Util.getDeviceParams(getActivity()), msgHandler,
                                Constants.HANDLER_MSGUPDATAREFRESH, Constants.HANDLER_ERROR, TfzBaseInfo.gSessionObj.getSessionid(),
                                TfzPlatform.getInstance().tfzGetAccount(getActivity()), TfzPlatform.getInstance().tfzGetUid());
                    }
                    break;
                // Arrives with the reloaded bean. The list field is replaced, so later taps index
                // into the new data. The adapter is then redrawn, and the same message code and
                // bean are sent on to the parent handler.
                case Constants.HANDLER_MSGUPDATAREFRESH:
                    MsgFragmentJBean msgBeen = (MsgFragmentJBean) msg.obj;
                    mList = msgBeen.getData();
                    mMsgFragmentAdapter.addData(mList);
                    Message reloadedMessage = mPersonHandler.obtainMessage();
                    reloadedMessage.what=msg.what;
                    reloadedMessage.obj=msgBeen;
                    mPersonHandler.sendMessage(reloadedMessage);
                    break;
            }
        }
    };
}
