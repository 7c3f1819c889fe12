/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view a refresh layout shows while
 * pulled or refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}
