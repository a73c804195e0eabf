/*
 * Keeps a back stack of inner frame views for each registered index and tells the panel helper
 * which view to show. Callers register an index with addElement, which gives that index a key and
 * an empty stack. getInnerViewStack finds the stack for the current mIndex through that key, and
 * falls back to a shared default stack. initView empties the stack and shows a new root,
 * showNextInnerView pushes a view on top, and showBackView pops one. Each of these ends in
 * showView, which posts the real content swap to the frame view. exit pauses the top view, drops
 * all maps and stacks, and finishes the activity.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;

import java.util.HashMap;
import java.util.Stack;

/**
 * 管理切换不同的frame内部界面
 *
 */
@SuppressLint("UseSparseArrays")
public class TfzManageInnerView {
	private static final String TAG = "TfzManageInnerView";
	
	protected Activity mActivity;
	
	/**
	 * -1 means no index has been chosen yet; an unregistered index such as this resolves to the
	 * shared default stack.
	 */
	protected int mIndex=-1;
	
	/**
	 * Maps each registered index to the key that getInnerViewStack uses to look up its stack.
	 */
	protected HashMap<Integer,Integer> mIntMap;
	protected HashMap<Integer,Stack<TfzStackInnerViewData>> mInnerViewStackMap;
	/**
	 * Fallback stack, used when the current index has no mapping or its key has no stack.
	 */
	protected Stack<TfzStackInnerViewData> mInnerViewStack;
	
	protected TfzPlatformPanelHelper mHelper;
	
	public TfzManageInnerView(Activity activity,TfzPlatformPanelHelper helper) {
		mActivity = activity;
		mHelper = helper;
		mIntMap = new HashMap<Integer,Integer>();
		mInnerViewStackMap = new HashMap<Integer, Stack<TfzStackInnerViewData>>();
		mInnerViewStack = new Stack<TfzStackInnerViewData>();
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int index) {
		this.mIndex = index;
	}

	public Activity getActivity() {
		return mActivity;
	}
	
	public TfzPlatformPanelHelper getHelper() {
		return mHelper;
	}

	/**
	 * Registering an index a second time replaces its stack with a new empty one, so any views
	 * already pushed there are dropped.
	 */
	public void addElement(int index, int key){
		mIntMap.put(index, key);
		mInnerViewStackMap.put(index, new Stack<TfzStackInnerViewData>());
	}
	
	/**
	 * Returns null when the current stack is empty or missing.
	 */
	public TfzFrameInnerView getCurrentContentView(){
		Stack<TfzStackInnerViewData> stack = getInnerViewStack(mIndex);
		if(stack==null||stack.isEmpty()) return null;
		return stack.peek().getFrameInnerView();
	}
	
	/**
	 * mIndex is set first so that initView resolves the stack of the new index.
	 */
	public void initCenterView(int index, int initPageId,int itemType){
		mIndex = index;
		initView(initPageId, itemType);
	}
	
	/**
	 * Pops the top view (notified and paused) and shows the one below; popping the last view
	 * finishes the activity instead of leaving the frame empty.
	 */
	public void showBackView(){
		Stack<TfzStackInnerViewData> stack = getInnerViewStack(mIndex);
		if(stack!=null&&stack.size()>1){
			TfzStackInnerViewData oldData = stack.pop();
			// The top view gets the same listener code 1 as in initView and exit, and then it is
			// paused.
			oldData.getFrameInnerView().executeListener(1);
			oldData.getFrameInnerView().pause();
			// Since size was above 1 before the pop, at least one entry remains and peek cannot
			// throw.
			TfzStackInnerViewData stackData = stack.peek();
			
			if(stackData!=null){
				// oldViewId -1 with isNew false tells the helper that this view is being returned
				// to, not newly created.
				showView(stackData, -1, false, 0);
			}
		}else if(stack!=null&&stack.size()==1){
			stack.pop();
			mActivity.finish();
		}
	}
	
	public void exit(){
		Stack<TfzStackInnerViewData> stack = getInnerViewStack(mIndex);
		if(stack!=null&&!stack.isEmpty()){
			TfzStackInnerViewData stackData = stack.peek();
			stackData.getFrameInnerView().executeListener(1);
			stackData.getFrameInnerView().pause();
		}
		
		if(mIntMap!=null) {
			mIntMap.clear();
			mIntMap = null;
		}
		if(mInnerViewStackMap!=null) {
			mInnerViewStackMap.clear();
			mInnerViewStackMap = null;
		}
		if(mInnerViewStack!=null) {
			mInnerViewStack.clear();
			mInnerViewStack = null;
		}
		
		mActivity.finish();
	}
	
	protected TfzStackInnerViewData createInnerViewData(int viewId,int itemType) {
		TfzFrameInnerView frameInnerView = TfzCreateInnerView.createInnerView(mActivity, viewId, itemType);
		
		// Returns null when the factory yields no view; callers then stop and leave their stack as
		// it is.
		if(frameInnerView==null) {
			return null;
		}
		
		return new TfzStackInnerViewData(viewId, frameInnerView);
	}
	
	/**
	 * 显示切换view
	 */
	protected void showView(final TfzStackInnerViewData stackData,final int oldViewId,final boolean isNew,int transitStyle){
		if(TfzChangeCenterView.getActivity()==null){
			return;
		}
		
		if(mHelper==null||mHelper.getFrameView()==null){
			return;
		}
		
		if(stackData==null||stackData.getFrameInnerView()==null){
			return ;
		}
		
		// The swap runs about 10 ms later on the frame view's thread, so the activity check is
		// repeated inside the runnable in case it went away meanwhile.
		mHelper.getFrameView().postDelayed(new Runnable(){
			public void run() {
				if(TfzChangeCenterView.getActivity()==null){
					return;
				}
				mHelper.replaceFrameInnerContentView(stackData.getFrameInnerView(), isNew,oldViewId);
			}
			
		}, 10);
	}
	
	public void initView(int viewId, int itemType){
		Stack<TfzStackInnerViewData> stack = getInnerViewStack(mIndex);
		if(stack==null) {
			Log.i(TAG, "initView getStackData null");
			return ;
		}
		
		// The new view is created before anything is popped, so a failed creation leaves the old
		// stack intact.
		TfzStackInnerViewData stackData = createInnerViewData(viewId,itemType);
		if(stackData==null) {
			return;
		}
		
		int oldViewId = -1;
		// Every old view is notified as it is popped, and oldViewId ends as the bottom entry's id;
		// for example, with A(3) under B(7), B is popped first, then A, so oldViewId becomes 3.
		while(!stack.isEmpty()) {
			TfzStackInnerViewData oldData = stack.pop();
			oldViewId = oldData.getViewId();
			oldData.getFrameInnerView().executeListener(1);
		}
		stack.clear();
		
		stack.push(stackData);
		showView(stackData, oldViewId, true, 0);
	}
	
	public void showNextInnerView(int viewId){
		Stack<TfzStackInnerViewData> stack = getInnerViewStack(mIndex);
		if(stack==null) {
			Log.i(TAG, "initView getStackData null");
			return ;
		}
		
		// Pushed views are created with itemType -1.
		TfzStackInnerViewData stackData = createInnerViewData(viewId,-1);
		
		if(stackData==null) {
			return;
		}
		
		// The current top view is paused before the new one is pushed above it.
		if(getCurrentContentView()!=null) {
			getCurrentContentView().pause();
		}
		stack.push(stackData);
		showView(stackData, -1, true, 0);
	}

	protected Stack<TfzStackInnerViewData> getInnerViewStack(int indexId){
		Stack<TfzStackInnerViewData> stack = mInnerViewStack;
		// After exit both maps are null, so this check short-circuits and the default field is
		// returned; that field is null too, and callers treat a null stack as nothing to do.
		if(mInnerViewStackMap!=null&&mIntMap.get(indexId)!=null){
			int key = mIntMap.get(indexId);
			stack = mInnerViewStackMap.get(key);
			if(stack==null){
				stack = mInnerViewStack;
			}
		}
		return stack;
	}
}
