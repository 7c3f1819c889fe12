/*
 * Shows a list of liquid readings in a ListView. onCreateView inflates the layout, binds lvLiquid
 * and then fills it through LiquidAdapter with a fixed list of seven items; onDestroyView releases
 * the binding.
 */
package com.torvotix.container.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvotix.container.R;
import com.torvotix.container.adapter.LiquidAdapter;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.LiquidItem;

import java.util.ArrayList;

public class LiquidFragment extends BaseFragment {
    @BindView(R.id.lv_liquid)
    ListView lvLiquid;
    private View rootView;
    private LiquidAdapter liquidAdapter;
    Unbinder unbinder;

    // 载入数据
    private void loadItems() {
        // Five items pass a unit string as a third argument; the EC and CO2 items use the
        // two-argument form without one.
        ArrayList<LiquidItem> items = new ArrayList<>();
        items.add(new LiquidItem(getString(R.string.name_temp), "123456", "mS/cm"));
        items.add(new LiquidItem(getString(R.string.name_ph), "123456", "mS/cm"));
        items.add(new LiquidItem(getString(R.string.name_ec), "123456"));
        items.add(new LiquidItem(getString(R.string.name_co2), "123456"));
        items.add(new LiquidItem(getString(R.string.name_time), "123456", "s"));
        items.add(new LiquidItem(getString(R.string.name_voc), "123456", "s"));
        items.add(new LiquidItem(getString(R.string.name_yw), "123456", "L"));
        liquidAdapter = new LiquidAdapter(context, items, R.layout.item_env_liquid);
        lvLiquid.setAdapter(liquidAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_liquid, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Must follow bind, because loadItems sets the adapter on lvLiquid, which stays null until
        // bind fills it.
        loadItems();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lvLiquid; unbinder is only set in onCreateView, so this relies on the view having
        // been created.
        unbinder.unbind();
    }
}
