/*
 * Connects an AirActivity to its inflated layout. The constructor finds each bound view by id in
 * source, casts it and writes it into the activity's package-private fields, and it attaches click
 * handlers that forward to AirActivity.onClick. unbind reverses this by clearing the fields and
 * detaching the handlers, and it may run only once.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class AirActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, and a null value marks the bindings as already released.
   */
  private AirActivity target;

  /**
   * These views are kept so that unbind can still detach their listeners after it has nulled the
   * activity's fields.
   */
  private View layoutTitleLeftClick;
  private View tvTitleRightClick;

  public AirActivity_ViewBinding(final AirActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the quoted field when the id is missing from source or the view
    // has another type. A layout change therefore fails here rather than later as a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // Views that take clicks are found as plain View first, so the same instance is both cast into
    // the field and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftClick = view;
    // Drops clicks that arrive before the main thread runs the re-enable it posts after the first
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.tvLiquidEc = Utils.findRequiredViewAsType(source, R.id.tv_liquid_ec, "field 'tvLiquidEc'", TextView.class);
    target.tvLiquidPh = Utils.findRequiredViewAsType(source, R.id.tv_liquid_ph, "field 'tvLiquidPh'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.lvAir = Utils.findRequiredViewAsType(source, R.id.lv_air, "field 'lvAir'", ListView.class);
    target.tvAirTemp = Utils.findRequiredViewAsType(source, R.id.tv_air_temp, "field 'tvAirTemp'", TextView.class);
    target.tvAirHumi = Utils.findRequiredViewAsType(source, R.id.tv_air_humi, "field 'tvAirHumi'", TextView.class);
  }

  @Override
  public void unbind() {
    AirActivity target = this.target;
    // A second call throws instead of touching the views again.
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
    target.tvLiquidEc = null;
    target.tvLiquidPh = null;
    target.layoutLiquidTop = null;
    target.lvAir = null;
    target.tvAirTemp = null;
    target.tvAirHumi = null;

    // Removes the listeners from the held views so they no longer reference target.
    layoutTitleLeftClick.setOnClickListener(null);
    layoutTitleLeftClick = null;
    tvTitleRightClick.setOnClickListener(null);
    tvTitleRightClick = null;
  }
}
