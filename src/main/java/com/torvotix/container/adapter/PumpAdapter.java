/*
 * Binds each PumpItem to a row by putting its name into the pump_name view. Row inflation and the
 * holder come from CommonAdapter.
 */
package com.torvotix.container.adapter;

import android.content.Context;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.PumpItem;

import java.util.ArrayList;

public class PumpAdapter extends CommonAdapter<PumpItem>{

    public PumpAdapter(Context context, ArrayList<PumpItem> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PumpItem pump) {
        holder.setText(R.id.pump_name,pump.name);
    }
}
