/*
 * Builds a loading indicator in code: a spinning image and a message text placed side by side in a
 * 220 by 80 dp box, centred horizontally in a full-width RelativeLayout that is added to this
 * LinearLayout. Only the four-argument constructor builds this content. The XML constructor just
 * calls super, so a view inflated from XML stays empty. A resource id of zero or below leaves out
 * the background or the image, but the spinner animation is still started.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovio.mobile.dyh5sdk.mobile.log.Log;
import com.pelrovio.mobile.dyh5sdk.mobile.utils.ImageUtils;

public class ProgressDialogView extends LinearLayout {

    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressDialogView(Context context, int resBack, int resImage, String message) {
        super(context);
        LinearLayout.LayoutParams linearLayoutParams;
        linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Sizes are given in dp and converted with ImageUtils.dip2px, as are the margins below.
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ImageUtils.dip2px(context, 220),
                ImageUtils.dip2px(context, 80));
        // Places the box below any sibling with id 100000001 in this RelativeLayout.
        rParams.addRule(RelativeLayout.BELOW, 100000001);
        // -1 is RelativeLayout.TRUE, which turns on horizontal centring.
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        LinearLayout contentLayout = new LinearLayout(context);
        Log.i("ProgressDialogView", "resBack: " + resBack);
        if (resBack > 0) {
            contentLayout.setBackgroundResource(resBack);
        }

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ImageUtils.dip2px(context, 45),
                ImageUtils.dip2px(context, 45));
        lParams.gravity = Gravity.CENTER;
        lParams.leftMargin = ImageUtils.dip2px(context, 10);

        ImageView imageview = new ImageView(context);
        // Pivots of 0.5 relative to self rotate the image around its own centre.
        Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(1200);// 设置动画持续时间
        animation.setFillAfter(true);
        // A repeat count of -1 is Animation.INFINITE, so the image turns once every 1200 ms for as
        // long as it is shown, at constant speed because of the linear interpolator.
        animation.setRepeatCount(-1);
        if (resImage > 0) {
            imageview.setImageResource(resImage);
        }
        // The animation can be set before the view is attached; it begins once the view is first
        // drawn.
        imageview.startAnimation(animation);
        contentLayout.addView(imageview, lParams);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        textParams.gravity = Gravity.CENTER;
        textParams.leftMargin = ImageUtils.dip2px(context, 20);
        TextView textView = new TextView(context);
        textView.setText(message);
        // Without a unit, setTextSize takes the value as sp, so 18 scales with the user's font
        // setting.
        textView.setTextSize(18);
        // ARGB with alpha ff, an opaque dark grey.
        textView.setTextColor(0xff313431);
        contentLayout.addView(textView, textParams);

        relativeLayout.addView(contentLayout, rParams);
        this.addView(relativeLayout, linearLayoutParams);
    }
}
