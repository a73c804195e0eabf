/*
 * A RelativeLayout that clips its own onDraw output to a rounded rectangle with a 20 pixel radius,
 * matching the view's current size.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundCornerRelayout extends RelativeLayout {


    public RoundCornerRelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public RoundCornerRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RoundCornerRelayout(Context context) {
        super(context);
    }

    /**
     * A ViewGroup skips onDraw unless it has a background or setWillNotDraw(false) was called, so
     * without one of these the clip never takes effect.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        /**
         * 指定了一个圆角的范围，参数分别是left,top,right,bottom,x,y。
         * 其中left,top为圆角的左顶点，right,bottom为圆角的右底部的顶点。
         * X为圆角的X轴方向的半径。Y为圆角的Y轴方向的半径。
         */
        path.addRoundRect(new RectF(0, 0, w, h), 20, 20, Path.Direction.CW);
        // The clip is set before super.onDraw so the layout's own drawing stays inside the rounded
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
