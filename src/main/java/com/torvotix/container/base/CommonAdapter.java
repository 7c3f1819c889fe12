/*
 * Generic base for list adapters that holds the data list, the row layout id and an inflater.
 * getView gets a ViewHolder for the row and passes it, with the item at that position, to the
 * subclass's convert. A null data list reads as zero rows. The list is held by reference, so
 * changes made to it show once notifyDataSetChanged is called.
 */
package com.torvotix.container.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected ArrayList<T> dataList;
    protected Context context;
    protected int layoutId;
    protected LayoutInflater inflater ;

    public CommonAdapter(Context context, ArrayList<T> dataList, int layoutId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay the same when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // convert runs on every call, so subclasses must set every view they use each time, not
        // only on first creation.
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getItemView();
    }
}
