/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view a refresh layout shows while
 * pulled or refreshing (here the layout's spinner stands in for it).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
