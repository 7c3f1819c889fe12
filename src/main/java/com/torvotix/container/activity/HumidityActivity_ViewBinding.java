/*
 * Binds HumidityActivity's views for ButterKnife: the constructor looks up each annotated view in
 * source by id and stores it on the target, and four of them also get a click listener that
 * forwards to target.onClick. Those four views are also kept in this object so unbind can detach
 * their listeners. unbind clears every field it set and can run only once; a second call throws.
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
import com.torvotix.container.view.RippleView;

public class HumidityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private HumidityActivity target;

  /**
   * The four clickable views are held only so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewTitleLeft;

  private View viewTitleRight;

  private View viewHumidityUp;

  private View viewHumidityLow;

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is missing from the
   * layout or has another view type, so the layout must contain every id listed here. Clickable
   * views are looked up first, kept in a local, cast with castView, and then given a listener.
   */
  public HumidityActivity_ViewBinding(final HumidityActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewTitleLeft = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops clicks arriving before it
    // re-enables clicking on the next main-thread pass, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener calls the same target.onClick, which tells the rows apart by view
        // id.
        target.onClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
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
    target.ivArrowHumidity = Utils.findRequiredViewAsType(source, R.id.iv_arrow_humidity, "field 'ivArrowHumidity'", ImageView.class);
    target.tvHumidityNow = Utils.findRequiredViewAsType(source, R.id.tv_humidity_now, "field 'tvHumidityNow'", TextView.class);
    target.tvHumidityUnit = Utils.findRequiredViewAsType(source, R.id.tv_humidity_unit, "field 'tvHumidityUnit'", TextView.class);
    target.layoutValue = Utils.findRequiredViewAsType(source, R.id.layout_value, "field 'layoutValue'", RelativeLayout.class);
    target.tvHumidityLable = Utils.findRequiredViewAsType(source, R.id.tv_humidity_lable, "field 'tvHumidityLable'", TextView.class);
    target.ivHumidity1 = Utils.findRequiredViewAsType(source, R.id.iv_humidity1, "field 'ivHumidity1'", ImageView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", RelativeLayout.class);
    target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable2, "field 'tvCo2Lable2'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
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
    target.tvCo2Lable3 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable3, "field 'tvCo2Lable3'", TextView.class);
    target.ivArrowRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right2, "field 'ivArrowRight2'", ImageView.class);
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
    target.ivHumidity2 = Utils.findRequiredViewAsType(source, R.id.iv_humidity2, "field 'ivHumidity2'", ImageView.class);
    target.tvHumiValue = Utils.findRequiredViewAsType(source, R.id.tv_humi_value, "field 'tvHumiValue'", TextView.class);
  }

  @Override
  public void unbind() {
    HumidityActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the activity drops its view references.
    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.ivArrowHumidity = null;
    target.tvHumidityNow = null;
    target.tvHumidityUnit = null;
    target.layoutValue = null;
    target.tvHumidityLable = null;
    target.ivHumidity1 = null;
    target.layoutLiquidTop = null;
    target.tvCo2Lable2 = null;
    target.ivArrowRight = null;
    target.tvHumidityUp = null;
    target.layoutHumidityUp = null;
    target.tvCo2Lable3 = null;
    target.ivArrowRight2 = null;
    target.tvHumidityLow = null;
    target.layoutHumidityLow = null;
    target.ivHumidity2 = null;
    target.tvHumiValue = null;

    // Removing the listeners breaks the link from each view back to the target activity.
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
