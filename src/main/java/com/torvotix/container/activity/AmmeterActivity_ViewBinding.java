/*
 * Binds AmmeterActivity's view fields and click handling to a root view. The constructor looks up
 * every field by id, failing if a view is missing or of the wrong class. It routes clicks on the
 * two title layouts and the time row to target.onClick through DebouncingOnClickListener. Those
 * three views are kept so unbind can detach their listeners; unbind also nulls every field and can
 * run only once.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.LedTextView;

public class AmmeterActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null here means the binding has already been released.
     */
    private AmmeterActivity target;

    /**
     * These three views are held only so unbind can remove their click listeners.
     */
    private View titleLeftView;
    private View titleRightView;
    private View timeView;

    public AmmeterActivity_ViewBinding(final AmmeterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class; the description string is used in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.btn_swipeback, "field 'ivTitleBack'", ImageView.class);
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
        //找到父布局
        View layoutTitleLeftView =
                Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
        //转换
        target.layoutTitleLeft = Utils.castView(layoutTitleLeftView, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
        // Kept so unbind can remove the listener from this view later.
        titleLeftView = layoutTitleLeftView;
        //设置监听
        layoutTitleLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // DebouncingOnClickListener ignores further clicks until it re-enables itself, so
                // a fast double tap reaches onClick only once.
                target.onClick(v);
            }
        });

        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivTitleRight'", ImageView.class);
        View layoutTitleRightView =
                Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onClick'");
        target.layoutTitleRight = Utils.castView(layoutTitleRightView, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
        titleRightView = layoutTitleRightView;
        layoutTitleRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvLiquidEc = Utils.findRequiredViewAsType(source, R.id.tv_liquid_ec, "field 'tvLiquidEc'", TextView.class);
        target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable2, "field 'tvCo2Lable2'", TextView.class);
        target.tvHumidityUp = Utils.findRequiredViewAsType(source, R.id.tv_humidity_up, "field 'tvHumidityUp'", TextView.class);
        target.ivArrowRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right2, "field 'ivArrowRight2'", ImageView.class);
        target.ltvBottom = Utils.findRequiredViewAsType(source, R.id.ltv_bottom, "field 'ltvBottom'", LedTextView.class);
        target.tvAmmeterValue = Utils.findRequiredViewAsType(source, R.id.tv_ammeter_value, "field 'tvAmmeterValue'", LedTextView.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        // The time row gets no field; it is looked up only to attach the click handler.
        View timerOView = Utils.findRequiredView(source, R.id.layout_time, "method 'onClick'");
        timeView = timerOView;
        timerOView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {

        // Copied to a local so the field can be nulled at once while the old target's fields are
        // still cleared below.
        AmmeterActivity target = this.target;

        // A second unbind call throws here instead of failing on fields that were already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call hit the check above.
        this.target = null;
        target.tvTitle = null;
        target.ivTitleBack = null;
        target.tvTitleLeft = null;
        target.layoutTitleLeft = null;
        target.tvTitleRight = null;
        target.ivTitleRight = null;
        target.layoutTitleRight = null;
        target.tvUnit = null;
        target.tvLiquidEc = null;
        target.tvCo2Lable2 = null;
        target.tvHumidityUp = null;
        target.ivArrowRight2 = null;
        target.ltvBottom = null;
        target.tvAmmeterValue = null;
        target.layoutSearch = null;
        target.tvValue = null;
        //解绑事件
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        timeView.setOnClickListener(null);
        timeView = null;
    }
}
