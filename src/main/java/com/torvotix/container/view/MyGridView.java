/*
 * A GridView that measures itself at the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @Description 重写GridView消除滚动条
 */

public class MyGridView extends GridView {
    public boolean hasScrollBar = true;

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置不滚动
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // AT_MOST with MAX_VALUE >> 2, the largest size that fits beside the mode bits, lets the
        // grid report its whole content height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
