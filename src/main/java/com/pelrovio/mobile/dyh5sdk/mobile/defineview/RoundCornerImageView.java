/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view before the
 * image is drawn. The corner radius is 15 pixels on both axes, not dp, so it looks smaller on
 * denser screens.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

    private Paint paint = new Paint();

    public RoundCornerImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so it follows size
        // changes.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        /**
         * 指定了一个圆角的范围，参数分别是left,top,right,bottom,x,y。 其中left,top为圆角的左顶点，right,
         * bottom为圆角的右底部的顶点。X为圆角的X轴方向的半径。Y为圆角的Y轴方向的半径。
         */
        path.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);


        // The clip must come before super.onDraw so that the image drawing is limited to the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
