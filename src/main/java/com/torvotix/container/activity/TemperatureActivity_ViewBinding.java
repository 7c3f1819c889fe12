/*
 * Binds TemperatureActivity's views from an inflated layout and routes clicks on four rows to the
 * activity's onClick, then undoes all of it in unbind. The constructor looks up each view by id,
 * and Butter Knife throws with the given description if an id is missing or has the wrong type.
 * The four clickable views are also kept in this class's own fields, so unbind can still detach
 * their listeners after it has nulled the activity's fields. Clicks pass through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind can run only once.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.DashBoardViewN;
import com.torvotix.container.view.RippleView;

public class TemperatureActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: it is non-null from construction until unbind clears it.
   */
  private TemperatureActivity target;

  /**
   * Held here, not read back from the activity, because unbind nulls the activity's field before
   * it removes this view's listener.
   */
  private View viewTitleLeft;

  private View viewTitleRight;

  private View viewHumidityUp;

  private View viewHumidityLow;

  public TemperatureActivity_ViewBinding(final TemperatureActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the click method, so a missing id reports both in
    // the exception message.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewTitleLeft = view;
    // All four listeners forward to the same target.onClick, so that method must tell the rows
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view is cast to DashBoardViewN; if the layout declares another type at this id, the
    // lookup fails with the described field name.
    target.dashboard = Utils.findRequiredViewAsType(source, R.id.dashboard, "field 'dashboard'", DashBoardViewN.class);
    target.tvTempValue = Utils.findRequiredViewAsType(source, R.id.tv_temp_value, "field 'tvTempValue'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", RelativeLayout.class);
    target.tvHumidityUp = Utils.findRequiredViewAsType(source, R.id.tv_humidity_up, "field 'tvHumidityUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_humidity_up, "field 'layoutHumidityUp' and method 'onClick'");
    target.layoutHumidityUp = Utils.castView(view, R.id.layout_humidity_up, "field 'layoutHumidityUp'", RippleView.class);
    viewHumidityUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHumidityLow = Utils.findRequiredViewAsType(source, R.id.tv_humidity_low, "field 'tvHumidityLow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_humidity_low, "field 'layoutHumidityLow' and method 'onClick'");
    target.layoutHumidityLow = Utils.castView(view, R.id.layout_humidity_low, "field 'layoutHumidityLow'", RippleView.class);
    viewHumidityLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTempTarget = Utils.findRequiredViewAsType(source, R.id.tv_temp_target, "field 'tvTempTarget'", TextView.class);
  }

  @Override
  public void unbind() {
    TemperatureActivity target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutTitleLeft = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.dashboard = null;
    target.tvTempValue = null;
    target.layoutLiquidTop = null;
    target.tvHumidityUp = null;
    target.layoutHumidityUp = null;
    target.tvHumidityLow = null;
    target.layoutHumidityLow = null;
    target.tvTempTarget = null;

    // Removing the listeners releases the anonymous listeners, each of which holds a reference to
    // the activity.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewHumidityUp.setOnClickListener(null);
    viewHumidityUp = null;
    viewHumidityLow.setOnClickListener(null);
    viewHumidityLow = null;
  }
}
