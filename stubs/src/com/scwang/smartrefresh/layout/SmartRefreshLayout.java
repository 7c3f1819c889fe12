/*
 * Stand-in for SmartRefreshLayout 1.x: the support library's SwipeRefreshLayout does the pull
 * gesture and spinner; a pull that starts a refresh calls OnRefreshListener.onRefresh(this) and
 * finishRefresh() stops the spinner. Load-more is not offered, so setEnableLoadMore keeps
 * nothing, and the spinner stands in for the header, so setRefreshHeader keeps nothing either.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Named in full: inside this class OnRefreshListener is SwipeRefreshLayout's own.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A pull ends in one of these two; the listener is told as soon as it has started a refresh.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        notifyIfStarted(wasRefreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        notifyIfStarted(wasRefreshing);
    }

    private void notifyIfStarted(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }
}
