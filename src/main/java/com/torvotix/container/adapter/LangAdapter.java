/*
 * Fills list rows from Lang items: each row shows the language name, and a selection mark appears
 * only for entries whose isCheck flag is set.
 */
package com.torvotix.container.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.Lang;

import java.util.ArrayList;

public class LangAdapter extends CommonAdapter<Lang> {

    public LangAdapter(Context context, ArrayList<Lang> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Lang lang) {
        holder.setText(R.id.tv_name, lang.name);
        ImageView imageView = holder.findView(R.id.img_select);
        // The adapter only reads isCheck. GONE also frees the mark's space in the row.
        imageView.setVisibility(lang.isCheck ? View.VISIBLE : View.GONE);
    }
}
