/*
 * Single no-argument callback, signalled when more items should be loaded.
 */
package com.torvotix.container.listener;

public interface OnLoadMoreListener {
    /**
     * 加载更多
     */
    void onLoadMore();
}
