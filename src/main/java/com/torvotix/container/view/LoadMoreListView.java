/*
 * A ListView that asks a listener for more rows when scrolling stops on the last item. onScroll
 * keeps the latest total item count. onScrollStateChanged compares the last visible position with
 * that count once scrolling goes idle. If they match, it sets the loading flag, adds a footer and
 * calls onLoadMore. The caller must call setLoadCompleted after each load to clear the flag and
 * remove the footer, or no further load fires.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.listener.OnLoadMoreListener;

/**
 * @Description 刷新控件
 */

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * Blocks repeat triggers while a load is running; it is set when the footer is added and
     * cleared only by setLoadCompleted.
     */
    private boolean mIsLoading = false;
    /**
     * When true, reaching the end still sets loading and adds the footer, but the listener is not
     * called.
     */
    private boolean mIsAllLoad = false;

    private int mTotalItemCount;
    private View mFootView;
    private ProgressBar pb_foot; //显示的进度条
    private TextView tv_foot;//显示的文本

    private Context mContext;


    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated once with no parent and reused, being added and removed as loads start and
        // finish.
        mFootView = LayoutInflater.from(context).inflate(R.layout.list_foot, null);
        tv_foot = mFootView.findViewById(R.id.tv_foot);
        pb_foot = mFootView.findViewById(R.id.pb_foot);
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.mTotalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final int lastVisibleItem = view.getLastVisiblePosition();
        if (!mIsLoading && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // For example, with 20 items the trigger needs the last visible position to be 19.
            if (lastVisibleItem == mTotalItemCount - 1) {
                mIsLoading = true;
                // The footer is added before the listener runs and is not selectable. After
                // setAllLoad it shows the all-data text instead of a spinner.
                addFooterView(mFootView, null, false);
                if (mLoadMoreListener != null && !mIsAllLoad) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * 设置已经被全部加载
     */
    public void setAllLoad() {
        this.mIsAllLoad = true;
        tv_foot.setText(mContext.getString(R.string.common_wordAllData));
        pb_foot.setVisibility(View.GONE);
    }

    /**
     * 设置加载完成
     */
    public void setLoadCompleted() {
        this.mIsLoading = false;
        // Must pair with every trigger; until it runs, mIsLoading stays true and idle scrolls do
        // nothing.
        removeFooterView(mFootView);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    /**
     * 重置刷新状态
     */
    public void setReView() {
        // Re-enables the listener call and restores the loading text and spinner; the loading flag
        // is left as it is.
        this.mIsAllLoad = false;
        tv_foot.setText(mContext.getString(R.string.common_wordLoading));
        pb_foot.setVisibility(View.VISIBLE);
    }
}
