/*
 * Shows a ListView of pump items through PumpAdapter. The backing list starts empty, and nothing
 * in this class adds items to it. ButterKnife binds the list view when the view is created and
 * unbinds it when the view is destroyed.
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
import com.torvotix.container.adapter.PumpAdapter;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.PumpItem;

import java.util.ArrayList;

public class PumpFragment extends BaseFragment {

    @BindView(R.id.lv_pump)
    ListView lvPump;
    private View rootView;
    private PumpAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pump, null);
        binder = ButterKnife.bind(this, rootView);
        setupList();
        return rootView;
    }

    private void setupList() {
        // The adapter is given an empty list, so the view shows no rows until something else fills
        // it.
        ArrayList<PumpItem> allDatas = new ArrayList<>();
        adapter = new PumpAdapter(context, allDatas, R.layout.item_pump);
        lvPump.setAdapter(adapter);
    }

    Unbinder binder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list view field after the view is destroyed.
        binder.unbind();
    }
}
