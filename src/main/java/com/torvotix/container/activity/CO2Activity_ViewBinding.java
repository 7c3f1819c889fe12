/*
 * Looks up the views of a CO2Activity screen by resource id when constructed, stores each one in
 * the matching field of the activity, and gives four layouts (the left and right title areas and
 * the auto and manual rows) click handlers that all forward to the activity's onViewClick. These
 * four clickable views are also kept in this object so that unbind can later detach their
 * listeners. The object must be constructed before the activity reads its view fields, and unbind
 * may run only once. After unbind those fields are null.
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
import com.torvotix.container.view.MyListView;
import com.torvotix.container.view.SwitchView;

public class CO2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CO2Activity target;

  /**
   * Kept only so unbind can remove this view's listener after the target fields are cleared; the
   * next three fields serve the same purpose for the other clickable views.
   */
  private View viewLayoutTitleLeft;

  private View viewLayoutTitleRight;

  private View viewRlCo2Auto;

  private View viewRlCo2Manual;

  /**
   * Every lookup is required. If an id is missing from source, or the view there has a different
   * class, the ButterKnife helpers throw with the field name given here, so the layout and these
   * ids must stay in step.
   */
  public CO2Activity_ViewBinding(final CO2Activity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // Fetched as a plain View first so that the same reference can be cast into the field, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewLayoutTitleLeft = view;
    // The debouncing listener ignores clicks that follow too quickly on the main thread. The left
    // title, right title, auto and manual views all reach the same onViewClick, which must tell
    // them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onViewClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    viewLayoutTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.tvCo2Workstatus = Utils.findRequiredViewAsType(source, R.id.tv_co2_workstatus, "field 'tvCo2Workstatus'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tvCo2Auto = Utils.findRequiredViewAsType(source, R.id.tv_co2_auto, "field 'tvCo2Auto'", TextView.class);
    target.ivCo2Auto = Utils.findRequiredViewAsType(source, R.id.iv_co2_auto, "field 'ivCo2Auto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_co2_auto, "field 'rlCo2Auto' and method 'onViewClick'");
    target.rlCo2Auto = Utils.castView(view, R.id.rl_co2_auto, "field 'rlCo2Auto'", RelativeLayout.class);
    viewRlCo2Auto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvCo2Manual = Utils.findRequiredViewAsType(source, R.id.tv_co2_manual, "field 'tvCo2Manual'", TextView.class);
    target.ivCo2Manual = Utils.findRequiredViewAsType(source, R.id.iv_co2_manual, "field 'ivCo2Manual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_co2_manual, "field 'rlCo2Manual' and method 'onViewClick'");
    target.rlCo2Manual = Utils.castView(view, R.id.rl_co2_manual, "field 'rlCo2Manual'", RelativeLayout.class);
    viewRlCo2Manual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.layoutCo2Item1 = Utils.findRequiredViewAsType(source, R.id.layout_co2_item1, "field 'layoutCo2Item1'", LinearLayout.class);
    target.layoutCo2Item2 = Utils.findRequiredViewAsType(source, R.id.layout_co2_item2, "field 'layoutCo2Item2'", LinearLayout.class);
    // btnCo2 and lvCo2 are the project's own SwitchView and MyListView classes, so the cast fails
    // if the layout uses a different class for these ids.
    target.btnCo2 = Utils.findRequiredViewAsType(source, R.id.btn_co2, "field 'btnCo2'", SwitchView.class);
    target.layoutSwitch = Utils.findRequiredViewAsType(source, R.id.layout_switch, "field 'layoutSwitch'", RelativeLayout.class);
    target.lvCo2 = Utils.findRequiredViewAsType(source, R.id.lv_co2, "field 'lvCo2'", MyListView.class);
    target.tvAuto2 = Utils.findRequiredViewAsType(source, R.id.tv_auto2, "field 'tvAuto2'", TextView.class);
    target.layoutCo2 = Utils.findRequiredViewAsType(source, R.id.layout_co2, "field 'layoutCo2'", LinearLayout.class);
  }

  /**
   * Clears the target reference first, then nulls every bound field, and finally detaches and
   * drops the four listeners; a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CO2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.ivLiquid = null;
    target.tvCo2Workstatus = null;
    target.layoutLiquidTop = null;
    target.tvCo2Auto = null;
    target.ivCo2Auto = null;
    target.rlCo2Auto = null;
    target.tvCo2Manual = null;
    target.ivCo2Manual = null;
    target.rlCo2Manual = null;
    target.layoutCo2Item1 = null;
    target.layoutCo2Item2 = null;
    target.btnCo2 = null;
    target.layoutSwitch = null;
    target.lvCo2 = null;
    target.tvAuto2 = null;
    target.layoutCo2 = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable.
    viewLayoutTitleLeft.setOnClickListener(null);
    viewLayoutTitleLeft = null;
    viewLayoutTitleRight.setOnClickListener(null);
    viewLayoutTitleRight = null;
    viewRlCo2Auto.setOnClickListener(null);
    viewRlCo2Auto = null;
    viewRlCo2Manual.setOnClickListener(null);
    viewRlCo2Manual = null;
  }
}
