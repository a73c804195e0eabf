/*
 * Renders messages as rows with author, date, content and two icons, styled by read state. addData
 * replaces the whole list, and getView rebinds every field of a row each time, reusing a recycled
 * row view and its holder when one is passed in.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.sdk.net.model.MsgFragmentJBean;
import com.pelrovio.mobile.h5sdk.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TfzMsgFragmentAdapter extends BaseAdapter {
	/**
	 * Overwritten for every row drawn, so these fields only ever hold the most recent row's
	 * streams and bitmaps.
	 */
	private InputStream mNoticeInputStream,mGotoInputStream;
	private Bitmap mNoticeBitmap,mGotoBitmap;
	private List<MsgFragmentJBean.Datas> mList = new ArrayList<MsgFragmentJBean.Datas>();

	/**
	 * Replaces the shown list, so a reloaded list shows each message once.
	 */
	public void addData(List<MsgFragmentJBean.Datas> list) {
		mList.clear();
		mList.addAll(list);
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tfz_listview_fragment_personcenter_msg, parent, false);
			viewholder.imageNotice = (ImageView) convertView.findViewById(R.id.tfz_msg_img);
			viewholder.from = (TextView) convertView.findViewById(R.id.tfz_tv_msg_title);
			viewholder.date = (TextView) convertView.findViewById(R.id.tfz_tv_msg_date);
			viewholder.content = (TextView) convertView.findViewById(R.id.tfz_tv_msg_content);
			viewholder.imgGotoMsg = (ImageView) convertView.findViewById(R.id.tfz_msg_gotomsg);
			convertView.setTag(viewholder);
		}
		ViewHolder viewholder1 = (ViewHolder) convertView.getTag();
		MsgFragmentJBean.Datas datas = mList.get(position);
        viewholder1.from.setText(datas.getAuthor());
        viewholder1.date.setText(datas.getCreate_time());
        viewholder1.content.setText(datas.getContent());
		// Unread rows use one opaque orange for all three texts together with the notice icons.
		// Read rows use a dark grey title and a lighter grey date and content. Only the values 0
		// and 1 are handled; any other value leaves the text colors of the recycled view as they
		// were.
		if (datas.getRead() == 0) {
				mNoticeInputStream=parent.getContext().getResources().openRawResource(R.drawable.tfz_msg_notice);
				mGotoInputStream=parent.getContext().getResources().openRawResource(R.drawable.tfz_gotomsg);
			viewholder1.from.setTextColor(0xFFFF9A17);
			viewholder1.date.setTextColor(0xFFFF9A17);
			viewholder1.content.setTextColor(0xFFFF9A17);
		} else if (datas.getRead() == 1) {
				mNoticeInputStream=parent.getContext().getResources().openRawResource(R.drawable.tfz_msg_notice_already);
				mGotoInputStream=parent.getContext().getResources().openRawResource(R.drawable.tfz_already_gotomsg);
			viewholder1.from.setTextColor(0xFF363636);
			viewholder1.date.setTextColor(0xFF616161);
			viewholder1.content.setTextColor(0xFF616161);
		}
		// Both icons are decoded from the raw resources every time a row is bound, rather than
		// cached between rows.
		mNoticeBitmap=BitmapFactory.decodeStream(mNoticeInputStream);
		mGotoBitmap=BitmapFactory.decodeStream(mGotoInputStream);
		viewholder1.imageNotice.setImageBitmap(mNoticeBitmap);
		viewholder1.imgGotoMsg.setImageBitmap(mGotoBitmap);
		return convertView;
	}

	/**
	 * The views are looked up once per inflated row and then reached through the row view's tag on
	 * reuse.
	 */
	class ViewHolder {
	    ImageView imageNotice;
		TextView from;
		TextView date;
		TextView content;
		ImageView imgGotoMsg;
	}
}
