/*
 * Shows each LiquidItem as a row with its name and a value label.
 */
package com.torvotix.container.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.LiquidItem;

import java.util.ArrayList;

public class LiquidAdapter extends CommonAdapter<LiquidItem> {

    public LiquidAdapter(Context context, ArrayList<LiquidItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, LiquidItem item) {
        viewHolder.setText(R.id.tv_liquid_name, item.name);
        String valueText;
        // The unit is appended directly after the value with no space, e.g. value "12" and unit
        // "%" give "12%". An empty or null unit shows the value alone.
        if (!TextUtils.isEmpty(item.unit)) {
             valueText = item.value + item.unit;
        } else {
            valueText = item.value;
        }
        viewHolder.setText(R.id.tv_liquid_value, valueText);
    }
}
