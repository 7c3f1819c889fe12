/*
 * A ViewPager whose swiping can be turned off with setScrollble(false); it is on by default.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description 消除滑动监听
 */

public class MyViewPager extends ViewPager {
	private boolean scrollble = true;

	public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public boolean isScrollble() {
		return scrollble;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!scrollble) {
			// When disabled, it never intercepts, so child views still receive their touches.
			return false;
		}
		return  super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollble) {
			// Consumes the touch without passing it to ViewPager, so no page drag happens.
			return true;
		}
		return super .onTouchEvent(ev);
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}


}
