/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: the header the app hands its refresh
 * layouts, which never show it (their spinner stands in for it).
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
