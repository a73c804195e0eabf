/*
 * Grid view that, when measured, asks for as much height as all its rows need instead of scrolling
 * itself.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class TfzChoiceMoneyGridView extends GridView{

    public TfzChoiceMoneyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TfzChoiceMoneyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TfzChoiceMoneyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // measure at full content height so all items show inside a scrolling parent
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode; with AT_MOST the grid takes its full content height while the width
        // spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
