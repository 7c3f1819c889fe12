/*
 * Connects PHActivity's annotated fields to views found by id in source, and routes clicks on four
 * areas, the title-bar left and right areas and the upper and lower limit rows, to the activity's
 * onClick(View), which tells them apart by view id. Each lookup is required, so a missing id or a
 * view of the wrong class fails during construction. Each clickable view is kept in its own field
 * so unbind() can detach its listener. unbind() may run once; it nulls every bound field on the
 * activity and then detaches the four listeners.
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

public class PHActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected.
   */
  private PHActivity target;

  /**
   * titleLeftView, titleRightView, ecUpView and ecLowView hold the four clickable views only so
   * unbind() can remove their listeners.
   */
  private View titleLeftView;

  private View titleRightView;

  private View ecUpView;

  private View ecLowView;

  public PHActivity_ViewBinding(final PHActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // One lookup feeds both the field and the click handler; castView then checks that the found
    // view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    titleLeftView = view;
    // Each listener passes the clicked view on, so the activity's switch on view.getId() picks the
    // action; DebouncingOnClickListener ignores further clicks until a reset posted to the main
    // thread has run.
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
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvEcValue = Utils.findRequiredViewAsType(source, R.id.tv_ec_value, "field 'tvEcValue'", TextView.class);
    target.tvEcStatus = Utils.findRequiredViewAsType(source, R.id.tv_ec_status, "field 'tvEcStatus'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable2, "field 'tvCo2Lable2'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvHumidityUp = Utils.findRequiredViewAsType(source, R.id.tv_humidity_up, "field 'tvHumidityUp'", TextView.class);
    // The limit rows are RippleView instances, so castView checks for that class rather than a
    // plain layout.
    view = Utils.findRequiredView(source, R.id.layout_ec_up, "field 'layoutEcUp' and method 'onClick'");
    target.layoutEcUp = Utils.castView(view, R.id.layout_ec_up, "field 'layoutEcUp'", RippleView.class);
    ecUpView = view;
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
    ecLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHumidity2 = Utils.findRequiredViewAsType(source, R.id.iv_humidity2, "field 'ivHumidity2'", ImageView.class);
  }

  @Override
  public void unbind() {
    PHActivity target = this.target;
    // Throws rather than repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and listeners afterwards; the clickable views are still reachable
    // then because this binding holds its own references to them.
    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.ivLiquid = null;
    target.ivArrow = null;
    target.tvEcValue = null;
    target.tvEcStatus = null;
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

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    ecUpView.setOnClickListener(null);
    ecUpView = null;
    ecLowView.setOnClickListener(null);
    ecLowView = null;
  }
}
