/*
 * Binds the views of an ECActivity layout into the activity's fields and sends clicks on four
 * containers to its onViewClick, then undoes all of it in unbind. The constructor looks up each id
 * under source and casts it to the field's declared type. For the four clickable containers it
 * also keeps the view in a private field, so unbind can detach the listener later. unbind must
 * follow the constructor and may run only once: it clears every bound field, removes the four
 * listeners and drops the target, and a second call throws.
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

public class ECActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private ECActivity target;

  /**
   * Kept only so unbind can remove the click listener; layoutTitleRightView, layoutEcUpView and
   * layoutEcLowView serve the same role.
   */
  private View layoutTitleLeftView;

  private View layoutTitleRightView;

  private View layoutEcUpView;

  private View layoutEcLowView;

  /**
   * source is the root that is searched; every lookup is required, so a layout that lacks one of
   * these ids, or holds another view type under it, fails here instead of leaving a field null.
   */
  public ECActivity_ViewBinding(ECActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // A clickable container is fetched as a plain view first, so the same reference can be cast
    // into the field and also receive the listener; the description string names both the field
    // and the method for the error message.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClick once; the clicked view is passed on so one shared handler can branch on
    // it.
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
    layoutTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvEcValue = Utils.findRequiredViewAsType(source, R.id.tv_ec_value, "field 'tvEcValue'", TextView.class);
    target.tvEcStatus = Utils.findRequiredViewAsType(source, R.id.tv_ec_status, "field 'tvEcStatus'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable_2, "field 'tvCo2Lable2'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvHumidityUp = Utils.findRequiredViewAsType(source, R.id.tv_humidity_up, "field 'tvHumidityUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ec_up, "field 'layoutEcUp' and method 'onViewClick'");
    // layoutEcUp and layoutEcLow are cast to RippleView rather than to a layout class, so the
    // layout must declare them as that view type.
    target.layoutEcUp = Utils.castView(view, R.id.layout_ec_up, "field 'layoutEcUp'", RippleView.class);
    layoutEcUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvCo2Lable3 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable_3, "field 'tvCo2Lable3'", TextView.class);
    target.ivArrowRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_2, "field 'ivArrowRight2'", ImageView.class);
    target.tvHumidityLow = Utils.findRequiredViewAsType(source, R.id.tv_humidity_low, "field 'tvHumidityLow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ec_low, "field 'layoutEcLow' and method 'onViewClick'");
    target.layoutEcLow = Utils.castView(view, R.id.layout_ec_low, "field 'layoutEcLow'", RippleView.class);
    layoutEcLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivHumidity2 = Utils.findRequiredViewAsType(source, R.id.iv_humidity_2, "field 'ivHumidity2'", ImageView.class);
    target.ivEcArrow = Utils.findRequiredViewAsType(source, R.id.iv_ec_arrow, "field 'ivEcArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so this call can still clear the
    // activity's fields while a second call finds null and throws.
    ECActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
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
    target.ivEcArrow = null;

    // Listeners are removed through the saved views because the target's fields were nulled above;
    // each saved reference is then dropped.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
    layoutTitleRightView.setOnClickListener(null);
    layoutTitleRightView = null;
    layoutEcUpView.setOnClickListener(null);
    layoutEcUpView = null;
    layoutEcLowView.setOnClickListener(null);
    layoutEcLowView = null;
  }
}
