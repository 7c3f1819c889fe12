/*
 * Binds each Monitor to a row by setting its title as text and passing its picId to the image
 * view.
 */
package com.torvotix.container.adapter;

import android.content.Context;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.Monitor;

import java.util.ArrayList;

public class MonitorAdapter extends CommonAdapter<Monitor> {
    public MonitorAdapter(Context context, ArrayList<Monitor> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, Monitor item) {
        viewHolder.setText(R.id.monitor_name, item.title);
        viewHolder.setImageRes(R.id.monitor_img, item.picId);
    }
}
