/*
 * Lists downloadable games with an icon, name, introduction and a download button, and starts a
 * download once the user confirms. Each icon is first read from a cached file in the
 * external-storage folder named by PATH. If that file is missing, ImageUtils fetches the icon into
 * the row's icon view, reached through a per-position placeholder whose tag points at that view. A
 * button tap records the row position and shows a confirmation popup that takes this adapter as
 * its listener. The confirm callback then starts the download service for the recorded row.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.popwindows.TfzGameDownLoadSurePop;
import com.pelrovio.mobile.dyh5sdk.mobile.service.TfzDownLoadGameService;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.DownLoadFragmentJBean;
import com.pelrovio.mobile.h5sdk.R;

import java.util.ArrayList;
import java.util.List;

public class TfzDownLoadFragmentAdapter extends BaseAdapter implements TfzListeners.OnSureDownLoadListener {
    private List<DownLoadFragmentJBean.DownLoadList> mList = new ArrayList<DownLoadFragmentJBean.DownLoadList>();
    private ImageView[] mImgGameIcons;
    private Activity mActivity;
    /**
     * Position of the row whose download button was tapped last. The confirm callback reads it, so
     * it always refers to the most recent tap.
     */
    private int mPostion;
    /**
     * Folder relative to the external-storage root. It is used to read cached icons and is also
     * passed to the download service as the path extra.
     */
    private final String PATH="/TfzDownload/";

    /**
     * Appends rather than replaces, so calling it twice lists the earlier rows again. The activity
     * is kept for creating placeholder views and for starting the service.
     */
    public void addData(List<DownLoadFragmentJBean.DownLoadList> list, Activity activity) {
        mActivity=activity;
        mList.addAll(list);
        getImgGameIcons(mList);
        notifyDataSetChanged();
    }

    /**
     * Builds one new placeholder ImageView per list entry and drops the earlier array. In this
     * adapter these views are only used to carry a tag pointing at a row's visible icon view.
     */
    private void getImgGameIcons(List<DownLoadFragmentJBean.DownLoadList> list) {
        mImgGameIcons = new ImageView[list.size()];
        for (int i = 0; i < mImgGameIcons.length; i++) {
           mImgGameIcons[i]=new ImageView(mActivity);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewholder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tfz_listview_fragment_personcenter_download, parent, false);
            viewholder.gameIcon = (ImageView) convertView.findViewById(R.id.tfz_img_gameicon);
            viewholder.gameName = (TextView) convertView.findViewById(R.id.tfz_tv_gamename);
            viewholder.gameIntroduce = (TextView) convertView.findViewById(R.id.tfz_tv_game_introduce);
            viewholder.downLoadGame = (Button) convertView.findViewById(R.id.tfz_btn_download);
            convertView.setTag(viewholder);
        }
        final ViewHolder viewholder1 = (ViewHolder) convertView.getTag();
        // Ties this position to the icon view of the possibly recycled row, so a download below
        // fills whichever view currently shows this position.
        if (mImgGameIcons!=null) {
            mImgGameIcons[position].setTag(viewholder1.gameIcon);
        }
        final DownLoadFragmentJBean.DownLoadList downloadFrag = mList.get(position);
        //设置图标
        final String fileName = downloadFrag.getGame_id() + "download";
        final String gameUrl=downloadFrag.getGame_img();
        final Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH + fileName);
        if (bitmap != null) {
            viewholder1.gameIcon.setImageBitmap(bitmap);

        } else {
            final ImageView imageView = (ImageView) mImgGameIcons[position].getTag();
            if (imageView != null) {
                ImageUtils.downLoadAndSetBitmap(position, imageView, parent, fileName, gameUrl);
            }
        }

        viewholder1.gameName.setText(downloadFrag.getGame_name());
        viewholder1.gameIntroduce.setText("游戏简介：" + downloadFrag.getGame_intr());
        viewholder1.downLoadGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPostion=position;
                // The bitmap handed to the popup is the one decoded from the cache, which is null
                // when the icon was not yet on disk.
                TfzGameDownLoadSurePop sureWindow = new TfzGameDownLoadSurePop(TfzDownLoadFragmentAdapter.this,mActivity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,bitmap,downloadFrag.getGame_name());
                sureWindow.showAtLocation(sureWindow.getContentView(), Gravity.CENTER,0, 0);
                ImageUtils.setBackGroundAlpha(sureWindow, mActivity);
            }
        });
        return convertView;
    }
    /**
     * Sends the game name, download URL, file name and folder as intent extras under the keys
     * name, url, filename and path.
     */
    private void startDownLoadService(Activity context,DownLoadFragmentJBean.DownLoadList downLoadList,String filename){
        Intent intent = new Intent(context, TfzDownLoadGameService.class);
        intent.putExtra("name",downLoadList.getGame_name());
        intent.putExtra("url", downLoadList.getGame_down());
        intent.putExtra("filename",filename);
        intent.putExtra("path", PATH);
        context.startService(intent);
    }

    class ViewHolder {
        ImageView gameIcon;
        TextView gameName;
        TextView gameIntroduce;
        Button downLoadGame;
    }

    /**
     * Called through the listener given to the confirmation popup. It uses the position stored by
     * the last button tap.
     */
    @Override
    public void onSureDownLoadListener() {
        // File name is the row's cached icon, game_id followed by "download".
        startDownLoadService(mActivity,mList.get(mPostion),mList.get(mPostion).getGame_id()+"download");
    }
}
