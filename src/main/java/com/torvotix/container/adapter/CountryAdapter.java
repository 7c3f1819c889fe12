/*
 * Fills list rows from Country items: each row shows the country's name followed by its code in
 * parentheses, and shows a selection mark only for items whose isCheck flag is set.
 */
package com.torvotix.container.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.Country;

import java.util.ArrayList;

public class CountryAdapter extends CommonAdapter<Country> {

    public CountryAdapter(Context context, ArrayList<Country> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, Country country) {
        // A tab separates the name from the bracketed code, so name A with code 1 shows as
        // "A<tab>(1)".
        holder.setText(R.id.tv_name, country.name + "\t(" + country.code + ")");
        ImageView imageView = holder.findView(R.id.img_select);
        // GONE removes the mark from the layout, not just from sight.
        imageView.setVisibility(country.isCheck ? View.VISIBLE : View.GONE);
    }
}
