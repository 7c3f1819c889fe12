/*
 * Looks up the views of a CO2DataActivity screen by id and writes them into the activity's fields.
 * Four layouts (the left and right title areas and the upper-limit and lower-limit rows) get
 * debounced click listeners that all call the activity's onClick. Those four views are also kept
 * here so that unbind can detach their listeners. The object must be constructed before the
 * activity reads its view fields, and unbind may run only once, leaving those fields null.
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
import com.torvotix.container.view.RippleView;

public class CO2DataActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CO2DataActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the following three fields serve the same
   * purpose for the other clickable views.
   */
  private View viewLayoutTitleLeft;

  private View viewLayoutTitleRight;

  private View viewLayoutEcUp;

  private View viewLayoutEcLow;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class makes the ButterKnife
   * helper throw with the field name given here. This means views the activity writes to, such as
   * ivCo2Arrow and tvCo2Value, fail here at bind time rather than on first use.
   */
  public CO2DataActivity_ViewBinding(final CO2DataActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewLayoutTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    viewLayoutTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.tvCo2Workstatus = Utils.findRequiredViewAsType(source, R.id.tv_co2_workstatus, "field 'tvCo2Workstatus'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable2, "field 'tvCo2Lable2'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvHumidityUp = Utils.findRequiredViewAsType(source, R.id.tv_humidity_up, "field 'tvHumidityUp'", TextView.class);
    // layoutEcUp and layoutEcLow are cast to RippleView, so the layout must use that class for
    // these ids.
    view = Utils.findRequiredView(source, R.id.layout_ec_up, "field 'layoutEcUp' and method 'onClick'");
    target.layoutEcUp = Utils.castView(view, R.id.layout_ec_up, "field 'layoutEcUp'", RippleView.class);
    viewLayoutEcUp = view;
    // One onClick serves all four clickable views and tells them apart by id, so a view wired here
    // must also appear in that method's switch for its click to have any effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCo2Lable3 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable3, "field 'tvCo2Lable3'", TextView.class);
    target.ivArrowRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right2, "field 'ivArrowRight2'", ImageView.class);
    target.tvHumidityLow = Utils.findRequiredViewAsType(source, R.id.tv_humidity_low, "field 'tvHumidityLow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ec_low, "field 'layoutEcLow' and method 'onClick'");
    target.layoutEcLow = Utils.castView(view, R.id.layout_ec_low, "field 'layoutEcLow'", RippleView.class);
    viewLayoutEcLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHumidity2 = Utils.findRequiredViewAsType(source, R.id.iv_humidity2, "field 'ivHumidity2'", ImageView.class);
    target.tvCo2Value = Utils.findRequiredViewAsType(source, R.id.tv_co2_value, "field 'tvCo2Value'", TextView.class);
    target.ivCo2Arrow = Utils.findRequiredViewAsType(source, R.id.iv_co2_arrow, "field 'ivCo2Arrow'", ImageView.class);
  }

  /**
   * Nulls target first, then every view field, then detaches the four listeners so the views stop
   * referencing the activity; calling it again throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CO2DataActivity target = this.target;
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
    target.tvCo2Lable2 = null;
    target.ivArrowRight = null;
    target.tvHumidityUp = null;
    target.layoutEcUp = null;
    target.tvCo2Lable3 = null;
    target.ivArrowRight2 = null;
    target.tvHumidityLow = null;
    target.layoutEcLow = null;
    target.ivHumidity2 = null;
    target.tvCo2Value = null;
    target.ivCo2Arrow = null;

    viewLayoutTitleLeft.setOnClickListener(null);
    viewLayoutTitleLeft = null;
    viewLayoutTitleRight.setOnClickListener(null);
    viewLayoutTitleRight = null;
    viewLayoutEcUp.setOnClickListener(null);
    viewLayoutEcUp = null;
    viewLayoutEcLow.setOnClickListener(null);
    viewLayoutEcLow = null;
  }
}
