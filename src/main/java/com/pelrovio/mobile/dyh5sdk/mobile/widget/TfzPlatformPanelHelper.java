/*
 * Builds and holds the frame layout that shows one inner view at a time under a title bar, plus a
 * loading spinner in a window of its own. init inflates the frame and adds the spinner to the
 * window manager once per helper, and destory removes the spinner again.
 * replaceFrameInnerContentView swaps the content container's child for a new inner view and links
 * that view back to this helper. It then initializes and resumes the view and updates the title
 * bar from the view's title fields. init also turns "4000" in the service hotline label into a
 * tappable tel: link.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovio.mobile.h5sdk.R;

/**
 * 框架工具类
 * 
 *
 */
public class TfzPlatformPanelHelper implements View.OnClickListener {
	private static final String TAG = "TfzPlatformPanelHelper";
	
	private Context mContext;
	
	private volatile WindowManager mWindowManager;
	private volatile ProgressBar mProgressBar;
	
	private View mFrameView;
	private TfzTitleBar mTitleBar;
	private RelativeLayout mRelativeLayout;
	private TextView mServiceTelTv;
	AcFinishCallback acFinishCallback;
	
	public void setAcFinishCallback(AcFinishCallback acFinishCallback) {
		this.acFinishCallback = acFinishCallback;
	}

	public AcFinishCallback getAcFinishCallback() {
		return acFinishCallback;
	}

	public interface AcFinishCallback{
		public void finish();
	}

	public TfzPlatformPanelHelper(){
		
	}

	/**
	 * Inflation and adding the spinner window happen only while mFrameView is null, so calling
	 * init again reuses them; mContext is still replaced and the hotline text is set again on
	 * every call.
	 */
	public void init(Context context){
		this.mContext = context;
		if(this.mFrameView==null){
			this.mFrameView = LayoutInflater.from(context).inflate(R.layout.tfz_frame, null);
			this.mTitleBar = (TfzTitleBar)this.mFrameView.findViewById(R.id.tfz_titlepanel);
			this.mRelativeLayout = (RelativeLayout)this.mFrameView.findViewById(R.id.tfz_content);
			// The progress bar is added as its own window.
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

			this.mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			this.mProgressBar = new ProgressBar(mContext,null,android.R.attr.progressBarStyleLarge);
			this.mProgressBar.setIndeterminate(true); //不显示进度
			// The spinner window is added but stays hidden until someone makes the bar visible.
			this.mProgressBar.setVisibility(View.INVISIBLE);
			this.mProgressBar.setIndeterminateDrawable(this.mProgressBar.getContext()
					.getResources().getDrawable(R.drawable.tfz_progress_large));
			// With NOT_FOCUSABLE and NOT_TOUCHABLE the spinner window takes no input, so touches
			// and keys go to the window beneath it. The window stays attached until destory
			// removes it.
			this.mWindowManager.addView(this.mProgressBar, wmParams);
			this.mServiceTelTv = (TextView)this.mFrameView.findViewById(R.id.tfz_frame_service_tel);
		}
		getContactInfoText(mServiceTelTv,"客服热线 : 4000");
	}
	
	/**
	 * Returns the child only when the container holds exactly one view; with zero or several
	 * children it returns null.
	 */
	public TfzFrameInnerView getCurrentInnerContent(){
		TfzFrameInnerView frameInnerView = null;
		if(1==this.mRelativeLayout.getChildCount()){
			frameInnerView = (TfzFrameInnerView)this.mRelativeLayout.getChildAt(0);
		}
		return frameInnerView;
	}

	/**
	 * Both title buttons get the inner view's single mOnclickListener.
	 */
	private void changeTitleBar(TfzFrameInnerView innerView){
		if(!innerView.isTitleVisible){
			this.mTitleBar.setVisibility(View.GONE);
		}else {
			this.mTitleBar.setVisibility(View.VISIBLE);
			if(!innerView.isTitleLeftVisible){
				this.mTitleBar.setLeftButton(false, null, null);
			}else {
				this.mTitleBar.setLeftButton(true, innerView.mTitleLeftBtnText, innerView.mOnclickListener);
			}
			this.mTitleBar.setText(innerView.mTitleText);
			if(!innerView.isTitleRightVisible){
				this.mTitleBar.setRightButton(false, null, null);
			}else{
				this.mTitleBar.setRightButton(true, innerView.mTitleRightBtnText, innerView.mOnclickListener);
			}
		}
	}
	
	protected void changeTitleAndBottom(){
		// With no content the title bar is hidden entirely.
		if(this.mRelativeLayout.getChildCount()<=0){
			this.mTitleBar.setVisibility(View.GONE);
			return;
		}
		
		TfzFrameInnerView innerView = getCurrentInnerContent();
		if(innerView != null){
			changeTitleBar(innerView);
		}
	}
	
	public void replaceFrameInnerContentView(TfzFrameInnerView frameInnerView, boolean isNew, int oldViewId){
		// Old content is removed only when getCurrentInnerContent sees exactly one child. With a
		// null frameInnerView that content is still removed, nothing is added, and the title bar
		// is left unchanged.
		if(getCurrentInnerContent()!=null) {
			this.mRelativeLayout.removeAllViews();
		}
		if(frameInnerView!=null){
			frameInnerView.setmHelper(this);
			// The helper is attached and initView runs before the view is added. resumeView runs
			// only once the view is in the container, and the title is updated last so it reflects
			// the new view.
			frameInnerView.initView();

			this.mRelativeLayout.addView(frameInnerView.getInstanceView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			frameInnerView.resumeView(isNew, oldViewId);
	
			changeTitleAndBottom();
		}
	}

	public View getFrameView()
	{
		return this.mFrameView;
	}
	  
	public void destory(){
		// Setting the bar to null makes a second destory call do nothing.
		if(this.mProgressBar != null)
		{
			this.mWindowManager.removeView(this.mProgressBar);
			this.mProgressBar = null;
		}
	}

	public void setVisibility(int visibility){
		this.mFrameView.setVisibility(visibility);
	}

	public void onClick(View paramView){
	}

	/**
	 * Null, empty, or text without "4000" leaves the TextView untouched. For "客服热线 : 4000" the
	 * number starts at index 7, so both spans cover [7, 11). SPAN_EXCLUSIVE_EXCLUSIVE keeps text
	 * typed at either edge out of the link. LinkMovementMethod is what makes the URLSpan respond
	 * to taps.
	 */
	protected void getContactInfoText(TextView textView,String text){
		if(text == null || text.length() < 1){
			return;
		}
		if(text.indexOf("4000") == -1){
			return;
		}
		SpannableString spannableString = new SpannableString(text);
		int start = text.indexOf("4000");
		int endIndex = start + "4000".length();
		URLSpan urlSpan = new URLSpan("tel:4000");
		spannableString.setSpan(urlSpan, start, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(246, 168, 136));
		spannableString.setSpan(colorSpan, start, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
