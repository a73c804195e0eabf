/*
 * Base class for inner views. Subclasses supply the layout and setup hooks, and initView assembles
 * them once into this LinearLayout, optionally inside a ScrollView. resumeView forces the first
 * resume and passes the caller's flag after that. The class also keeps a vector of tagged
 * TfzCallbackListener entries; removing or clearing entries calls destroy on the listeners rather
 * than invoking them, and executeListener clears them when a view is hidden with reason 1. Back
 * key presses are routed to TfzChangeCenterView.back.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelrovio.mobile.dyh5sdk.mobile.TfzListeners;
import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.util.Vector;

/**
 * 各个界面提供到外界的框架View，各个内部页面均需继承该View
 */
public abstract class TfzFrameInnerView extends LinearLayout {
	protected String mTitleText;
	protected String mTitleLeftBtnText;
	protected String mTitleRightBtnText;
	protected View.OnClickListener mOnclickListener;
	protected int mState = 0;
	public static final int MODE_A = 1;
	public static final int MODE_B = 2;
	public static final int MODE_C = 3;
	public static final int MODE_D = 4;
	public static final int MODE_E = 5;
	public static final int MODE_F = 0;
	public static final int MODE_G = 1;
	public static final int FLAG_Y = 0;
	public static final int FLAG_Z = 0;
	protected boolean isTitleVisible = false;// 是否显示标题栏，默认为不显示
	protected boolean isTitleLeftVisible = false;// 是否显示标题栏左侧，默认为不显示
	protected boolean isTitleRightVisible = false;// 是否显示标题栏右侧，默认为不显示
	protected boolean isScrollView = true;// 是否用ScrollView包裹内容，默认为是
	protected TfzPlatformPanelHelper mHelper;// 辅助管理者
	private boolean mIsPortrait;// 是否是竖屏
	private TfzListeners.OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;
	private OnInvisibleListener mOnInvisibleListener;
	private boolean mInitialized = false;
	private boolean mResumed = false;

	private static String TAG = "TfzFrameInnerView";

	public TfzFrameInnerView(Context context) {
		super(context);
	}

	public TfzFrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TfzPlatformPanelHelper getmHelper() {
		return mHelper;
	}
	
	public void setmHelper(TfzPlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}
	
	public boolean getIsPortrait(){
		return mIsPortrait;
	}

	/**
	 * 恢复TfzFrameInnerView，首次恢复时总是强制恢复
	 * 
	 * @param force
	 *            表示是否强制恢复
	 * @param reason
	 *            恢复原因
	 */
	public void resumeView(boolean force, int reason) {
		
		// Example: the first resumeView(false, r) reaches resume(true, r) because mResumed is
		// still false, and every later resumeView(false, r) reaches resume(false, r). A force of
		// true always passes through unchanged.
		boolean forceResume = force;
		if(forceResume==false){
			if(mResumed==false){
				forceResume = true;
			}
		}
		mResumed = true;
		resume(forceResume, reason);
	}
	
	public void setIsPortrait(boolean isPortrait) {
		this.mIsPortrait = isPortrait;
	}

	protected abstract void initVariable();// 初始化本地变量

	protected abstract View getBaseView(LayoutInflater factory);

	protected abstract void initChildView(View view);

	protected abstract void resume(boolean force, int reason);

	/**
	 * Returns this view whatever index is passed.
	 */
	public TfzFrameInnerView getInstance(int index) {
		return this;
	}

	public View getInstanceView() {
		return this;
	}
	
	public void initView() {
		// The flag is set before getBaseView runs, so a later call returns early even when the
		// first call got a null layout and added nothing.
		if(mInitialized){
			return;
		}
		mInitialized = true;
		Context context = super.getContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View composeView = getBaseView(inflater);
		// With no base layout, initVariable and initChildView are skipped as well.
		if (composeView == null) {
			return;
		}
		// initVariable runs after the layout is inflated, but before the layout is attached and
		// before initChildView, so child setup can use the variables it sets.
		initVariable();// 设置本地变量
		// The same weighted MATCH_PARENT params go to the content or, in scroll mode, to both the
		// ScrollView and the content inside it.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		composeView.setLayoutParams(layoutParams);

		if (!isScrollView) {// 无滚动条的情况下
			this.addView(composeView);
		} else {// 有滚动条的情况下
			ScrollView scrollview = new ScrollView(context);
			// Fill viewport stretches short content to the ScrollView's height, so MATCH_PARENT
			// layouts still fill the panel; a fading edge length of 0 removes the edge fade.
			scrollview.setFillViewport(true);
			scrollview.setFadingEdgeLength(0);
			scrollview.setLayoutParams(layoutParams);
			this.addView(scrollview);
			scrollview.addView(composeView);
		}
		// initChildView receives the inflated layout itself, not the ScrollView wrapper.
		initChildView(composeView);
	}

	private Vector<TfzCallback> mCallbackVector;

	/**
	 * 添加一个回调监听者,并标记其ID
	 * 
	 * @param tag
	 *            回调监听者ID
	 * @param callbackListener
	 *            回调监听者
	 * @param onlyOne
	 *            true表示只允许存在一个ID下的回调监听者，如果在添加时已存在一个相同ID下的监听者，那么将会把原来的移除。<br>
	 *            false表示允许同一个ID下存在多个回调监听者
	 * @return 添加进回调队列的回调监听者
	 */
	public final TfzCallbackListener<?> AddCallBackListener(
			int tag, TfzCallbackListener<?> callbackListener, boolean onlyOne) {
		// With onlyOne false this behaves like AddCallBackListenerNoSingle. Otherwise every
		// existing entry with the tag is destroyed and removed before the new one is appended. A
		// null listener returns null before anything is removed.
		if (onlyOne == false)
			return AddCallBackListenerNoSingle(tag, callbackListener);
		if (callbackListener == null)
			return null;
		if (mCallbackVector == null)
			mCallbackVector = new Vector<TfzCallback>();
		int size = mCallbackVector.size();
		// Scanning from the end keeps the indices of unvisited entries valid while entries are
		// removed.
		for (int i = size - 1; i >= 0; i--) {
			TfzCallback callback = mCallbackVector.elementAt(i);
			if (callback.mTag == tag) {
				callback.mCallbackListener.destroy();
				mCallbackVector.remove(i);
			}
		}
		mCallbackVector.add(new TfzCallback(tag, callbackListener));
		return callbackListener;
	}

	/**
	 * 添加一个允许同ID的回调监听者
	 * 
	 * @param tag
	 *            回调监听者ID
	 * @param callbackListener
	 *            回调监听者
	 * @return 添加进回调队列的回调监听者
	 */
	public final TfzCallbackListener<?> AddCallBackListenerNoSingle(
			int tag, TfzCallbackListener<?> callbackListener) {
		if (callbackListener == null)
			return null;
		if (mCallbackVector == null)
			mCallbackVector = new Vector<TfzCallback>();
		// Entries are only appended, so several listeners can share a tag, and lookups by tag find
		// the newest one.
		mCallbackVector.add(new TfzCallback(tag, callbackListener));
		return callbackListener;
	}

	/**
	 * 通过回调监听者ID获取一个回调监听者
	 * 
	 * @param tag
	 *            回调监听者ID
	 * @return 根据回调ID获取，获取不到返回null
	 */
	public final TfzCallbackListener<?> getCallBackListenerByTag(int tag) {
		if (mCallbackVector == null)
			return null;
		TfzCallbackListener<?> listener = null;
		// Searching from the end returns the most recently added listener for the tag, or null if
		// there is none.
		for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
			if (mCallbackVector.elementAt(i).mTag == tag) {
				listener = mCallbackVector.get(i).mCallbackListener;
				break;
			}
		}
		return listener;
	}
	public final TfzCallbackListener<?> removeCallBackListenerByTag(int tag) {
		if (mCallbackVector == null)
			return null;
		TfzCallbackListener<?> listener = null;
		for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
			if (mCallbackVector.elementAt(i).mTag == tag) {
				// All entries with the tag are destroyed and removed, but only the newest one's
				// listener is returned.
				if(listener==null)
					listener = mCallbackVector.get(i).mCallbackListener;
				mCallbackVector.get(i).mCallbackListener.destroy();
				
				mCallbackVector.remove(i);
			}
		}
		return listener;
	}
	

	/**
	 * 销毁所有回调监听者并清空回调队列
	 */
	public final void executeCallback() {
		if (mCallbackVector == null)
			return;
		// No listener's callback method is called here: each listener is only marked destroyed,
		// and then the vector is emptied.
		for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
			mCallbackVector.get(i).mCallbackListener.destroy();
		}
		mCallbackVector.clear();
	}

	/**
	 * 隐藏TfzFrameInnerView时执行任务
	 * 
	 * @param reason
	 *            隐藏原因
	 */
	public void executeListener(int reason) {
		// Reason 1 destroys all queued listeners; the invisible listener, when set, is told about
		// every reason.
		if (reason == 1) {// 执行回调
			executeCallback();
		}
		if (mOnInvisibleListener != null) {
			mOnInvisibleListener.onInvisible(reason);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is handed to TfzChangeCenterView.back, which does nothing when no handler is
			// registered.
			TfzChangeCenterView.back(getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		// Only the back key is consumed; other keys (volume and the like) go on to the parent.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	public interface OnUpdateContentOuterFrameListener {
		public void onContentUpdate();

		public void onContentReset();

		public void onContentRefresh(boolean showLoadingDialog);
	}

	public interface OnInvisibleListener {
		abstract void onInvisible(int reason);
	}

	protected String getFormatTitle(int resId) {
		// The pattern has no format specifier, so the result is this text alone, and the string
		// looked up from resId does not appear in it.
		String title = "支付中心";
		return String.format(title, getContext().getString(resId));
	}

	protected void pause() {
		Log.i("WdFrameInnerContent", "pause");
	}

	/**
	 * 当View重新绑定Window时调用
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("tfzregister", "on resume onAttachedToWindow");
	}

	/**
	 * 当View与Window分离时调用
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("tfzregister", "on pause onDetachedFromWindow");
	}

}
