/*
 * A Gallery that moves exactly one item per fling and takes over horizontal drags from its child
 * views. onFling turns any fling into a single left or right key press. onInterceptTouchEvent
 * stores the down point and intercepts once horizontal movement clearly outweighs vertical.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * @Description 自定义实现画廊效果
 */

public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kEvent;
        // 每次滑动只翻一页
        if (e2.getX() > e1.getX()){
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        else{
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // Returning true consumes the fling, so Gallery's own velocity-based scroll, which could
        // skip several items, never runs.
        onKeyDown(kEvent, null);
        return true;
    }

    private float gTouchStartX;
    private float gTouchStartY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                gTouchStartX = ev.getX();
                gTouchStartY = ev.getY();
                // Passes the down event to Gallery's own handling, so it has a start point if a
                // later move is intercepted.
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx,dy;
                dx = Math.abs(ev.getX() - gTouchStartX);
                dy = Math.abs(ev.getY() - gTouchStartY);
                // 横向滑动为主时拦截事件
                if (dy * 2.0f < dx)
                {
                    return true;
                }
        }
        return false;
    }

}
