/*
 * List-adapter helper that inflates an item layout once, tags the view with its holder, and reuses
 * it through obtain. Child views are looked up by id and cached per holder, and the setters return
 * the holder so calls can be chained.
 */
package com.torvotix.container.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private View itemView;
    private int position;

    private SparseArray<View> viewCache = new SparseArray<>();

    public ViewHolder(Context context, ViewGroup viewGroup, int layoutId, int position) {
        this.position = position;
        // attachToRoot is false, so the parent only supplies layout parameters and the caller adds
        // the view itself.
        itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        // The tag is how obtain recovers this holder from a recycled view.
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View itemView, ViewGroup viewGroup, int layoutId, int position) {
        if (itemView == null) {
            return new ViewHolder(context, viewGroup, layoutId, position);
        }
        // A recycled view must have been created by this class so that its tag holds a ViewHolder;
        // layoutId is ignored on this path and only the position is updated.
        ViewHolder viewHolder = (ViewHolder) itemView.getTag();
        viewHolder.position = position;
        return viewHolder;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        // A null result is also cached, but get returns null for it, so a missing id is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked: if the view is not of the type the caller expects, a
        // ClassCastException is thrown at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setImageRes(int viewId, int resId) {
        ImageView view = findView(viewId);
        // Sets the background resource, not the image source.
        view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
