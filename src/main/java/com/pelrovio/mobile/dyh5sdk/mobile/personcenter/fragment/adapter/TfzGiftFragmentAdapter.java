/*
 * Lists a game's gifts with an icon, name, remaining count and end date, and opens a popup to
 * claim a gift code. The type set through addData or changeData decides the button. For the
 * already-claimed type it is hidden; otherwise it is disabled for gifts that are claimed or used
 * up and enabled for the rest. Icons come from cached files in the TfzDownload folder on external
 * storage, or are downloaded through ImageUtils into the row's icon view, reached through
 * per-position placeholder views. The handler given to the constructor is passed to every popup.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.TfzPersonCenterFrgmentGift;
import com.pelrovio.mobile.dyh5sdk.mobile.popwindows.TfzGetGiftCodePop;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.GiftFragmentJBean;
import com.pelrovio.mobile.h5sdk.R;

import java.util.ArrayList;
import java.util.List;

public class TfzGiftFragmentAdapter extends BaseAdapter {
    private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
    /**
     * Overwritten for each row drawn, so after a pass it holds the cached icon of the last row
     * drawn, or null if that row's file was missing.
     */
    private Bitmap mGameIcon;
    /**
     * Like the icon field, it is overwritten on every getView call and holds the last drawn row's
     * gift name.
     */
    private String mGameName;
    private Activity mActivity;
    private ImageView[] mImgGameIcons;
    private int mGiftType;
    private Handler mGiftHandler;

    public  TfzGiftFragmentAdapter(Handler handler) {
        mGiftHandler=handler;
    }

    private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> list) {
        mImgGameIcons = new ImageView[list.size()];
        for (int i = 0; i < mImgGameIcons.length; i++) {
            mImgGameIcons[i] = new ImageView(mActivity);
        }
    }
    /**
     * Appends to the current list and rebuilds the placeholder icon views for the whole list. The
     * type then applies to every row, including rows added earlier.
     */
    public void addData(List<GiftFragmentJBean.GiftDatas> list,Activity activity,int type) {
        mGiftType = type;
        mActivity = activity;
        mList.addAll(list);
        getImgGameIcons(mList);
        notifyDataSetChanged();
    }
    /**
     * Unlike addData, this adopts the caller's list object itself instead of copying into the
     * existing one. Later changes the caller makes to that list show up here on the next redraw.
     */
    public void changeData(List<GiftFragmentJBean.GiftDatas> list,int type) {
        mGiftType = type;
        mList = list;
        getImgGameIcons(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewholder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tfz_listview_fragment_personcenter_gift, parent, false);
            viewholder.gameIcon = (ImageView) convertView.findViewById(R.id.tfz_gift_gameicon);
            viewholder.giftName = (TextView) convertView.findViewById(R.id.tfz_tv_gift_name);
            viewholder.giftSurplus = (TextView) convertView.findViewById(R.id.tfz_tv_gift_surplus);
            viewholder.giftDeadline = (TextView) convertView.findViewById(R.id.tfz_tv_gift_deadline);
            viewholder.getGift = (Button) convertView.findViewById(R.id.tfz_btn_getgift);
            convertView.setTag(viewholder);
        }
        final ViewHolder viewHolder1 = (ViewHolder) convertView.getTag();
        // The placeholder array exists only after addData or changeData. The tag links this
        // position to the icon view of the recycled row.
        if (mImgGameIcons != null) {
            mImgGameIcons[position].setTag(viewHolder1.gameIcon);
        }
        final GiftFragmentJBean.GiftDatas data = mList.get(position);
        viewHolder1.giftName.setText(data.getName());
        viewHolder1.giftSurplus.setText("剩余量:" + data.getNum());
        viewHolder1.giftDeadline.setText("截止日期:" + data.getE_date());
        //游戏图标下载
        final String url = data.getImg();
        // The cache name is game_id followed by "gift", so for game 7 it is 7gift. The download
        // list's 7download file for the same game is a separate file.
        final String fileName = data.getGame_id() + "gift";
        mGameIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/TfzDownload/" + fileName);
        mGameName = data.getName();
        if (mGameIcon != null) {
            viewHolder1.gameIcon.setImageBitmap(mGameIcon);
        } else {
            ImageView imageView = (ImageView) mImgGameIcons[position].getTag();
            if (imageView != null) {
                ImageUtils.downLoadAndSetBitmap(position, imageView, parent, fileName, url);
            }
        }

        // The already-claimed type hides the button entirely, so the checks below apply only to
        // the other type.
        if (mGiftType == TfzPersonCenterFrgmentGift.GIFTTYPE_ALREADY) {
            viewHolder1.getGift.setVisibility(View.GONE);
        } else {
            viewHolder1.getGift.setVisibility(View.VISIBLE);
            // Order matters: a gift the user already has is shown as claimed even when none are
            // left. Only unclaimed gifts are checked for a remaining count of the string "0"; any
            // other count enables the button.
            if (data.getHad() == 1) {
                viewHolder1.getGift.setEnabled(false);
                viewHolder1.getGift.setText("已领取");
            } else if (data.getNum().equals("0")) {
                viewHolder1.getGift.setEnabled(false);
                viewHolder1.getGift.setText("已领完");
            }else {
                viewHolder1.getGift.setEnabled(true);
                viewHolder1.getGift.setText("领取");
            }
        }

        viewHolder1.getGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button getGift = (Button) v;
                // The popup is three fifths of the screen width, so a 1080 px screen gives 648 px.
                // The gift data, the tapped button and the handler are passed in.
                TfzGetGiftCodePop getGiftCodePop = new TfzGetGiftCodePop(mActivity, ImageUtils.getScreenWidth(mActivity) * 3 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, data, getGift,mGiftHandler);
                getGiftCodePop.showAtLocation(getGiftCodePop.getContentView(), Gravity.CENTER, 0, 0);
                ImageUtils.setBackGroundAlpha(getGiftCodePop, mActivity);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView gameIcon;
        TextView giftName;
        TextView giftSurplus;
        TextView giftDeadline;
        Button getGift;
    }
}
