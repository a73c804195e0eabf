/*
 * Lists the user's downloaded games from a bean passed to getInstance, and opens a centered intro
 * popup when a row is tapped. The tapped game's icon is loaded from a file under external storage,
 * keyed by game id. The list given to the adapter is the one indexed on click, so positions match.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrovio.mobile.dyh5sdk.mobile.personcenter.fragment.adapter.TfzDownLoadFragmentAdapter;
import com.pelrovio.mobile.dyh5sdk.mobile.popwindows.TfzGameIntroducePop;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;
import com.pelrovio.mobile.dyh5sdk.sdk.net.model.DownLoadFragmentJBean;
import com.pelrovio.mobile.h5sdk.R;

import java.util.List;

/**
 * 下载过游戏
 */
public class TfzPersonCenterFrgmentDownLoad extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * The bean is held statically and replaced by each getInstance call. It must be set before
	 * onCreateView reads it.
	 */
	private static TfzPersonCenterFrgmentDownLoad mPersonCenterFragment;
	private static DownLoadFragmentJBean mDownLoadBean;
	private ListView mDownLoadFragment_listview;
	private TfzDownLoadFragmentAdapter mDownLoadFragmentAdapter;
	private List<DownLoadFragmentJBean.DownLoadList> mDownLoadList;

	/**
	 * A folder under the external storage root, with slashes on both sides so the key can be
	 * appended directly.
	 */
	private final String PATH = "/TfzDownload/";

	public static TfzPersonCenterFrgmentDownLoad getInstance(
			DownLoadFragmentJBean downloadjbean) {
		if (mPersonCenterFragment == null) {
			mPersonCenterFragment = new TfzPersonCenterFrgmentDownLoad();
		}
		mDownLoadBean = downloadjbean;
		return mPersonCenterFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.tfz_personcenter_download_fragment, null);
		mDownLoadFragment_listview = (ListView) contentView
				.findViewById(R.id.tfz_listview_fragment_download);
		mDownLoadFragmentAdapter = new TfzDownLoadFragmentAdapter();
		mDownLoadFragment_listview.setAdapter(mDownLoadFragmentAdapter);
		// The same list reference is handed to the adapter and kept for onItemClick.
		mDownLoadList = mDownLoadBean.getData();
		mDownLoadFragmentAdapter.addData(mDownLoadList, getActivity());
		mDownLoadFragment_listview.setOnItemClickListener(this);
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownLoadFragmentJBean.DownLoadList gamedata = mDownLoadList
				.get(position);
		String gamename = gamedata.getGame_name();
		String gametext = gamedata.getGame_intr();
		// The file name is the game id followed by "download". For example, id 42 gives "<external
		// storage>/TfzDownload/42download".
		String diskCacheKey = gamedata.getGame_id() + "download";
		// decodeFile returns null when the file is missing or not an image, and the popup then
		// gets a null icon.
		Bitmap gameIcon = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + PATH + diskCacheKey);
		int width = ImageUtils.getScreenWidth(getActivity());
		int height = ImageUtils.getScreenHeight(getActivity());
		// The popup is two fifths of the screen width and half its height. For example, 1080x1920
		// gives 432x960.
		TfzGameIntroducePop pop = new TfzGameIntroducePop(getActivity(),
				gamename, gameIcon, gametext, width * 2 / 5, height / 2);
		pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
		// Runs after showAtLocation, with the popup and the activity.
		ImageUtils.setBackGroundAlpha(pop, getActivity());
	}
}
