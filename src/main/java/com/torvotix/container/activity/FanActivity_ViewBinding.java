/*
 * Connects FanActivity's bound fields and click handler to a layout. The constructor looks up
 * every view by id and stores it in the matching field of the target; the four clickable views
 * also get listeners that pass clicks to onViewClick. unbind undoes all of this, nulling the
 * fields and removing those listeners, and can run only once per binding.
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
import com.torvotix.container.view.SwitchView;

/**
 * Pairs with one FanActivity instance; the constructor binds it and unbind releases it.
 */
public class FanActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and a second unbind is refused because of it.
   */
  private FanActivity target;

  /**
   * The clickable views are kept here because unbind needs them to detach listeners after the
   * target's fields are nulled.
   */
  private View titleLeftView;
  private View fanAutoView;
  private View fanManualView;
  private View fanTimeView;

  /**
   * Each required lookup fails with an exception whose message names the quoted field if the id is
   * missing from source or the view has another type. A layout change that drops any of these ids
   * therefore breaks binding at once, not later on use.
   */
  public FanActivity_ViewBinding(FanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // One lookup serves both the field and the click handler, so the raw view is found first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    titleLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap reaches onViewClick once. It captures target, so the
    // view holds the activity until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tvFanAuto = Utils.findRequiredViewAsType(source, R.id.tv_fan_auto, "field 'tvFanAuto'", TextView.class);
    target.ivFanAuto = Utils.findRequiredViewAsType(source, R.id.iv_fan_auto, "field 'ivFanAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fan_auto, "field 'rlFanAuto' and method 'onViewClick'");
    target.rlFanAuto = Utils.castView(view, R.id.rl_fan_auto, "field 'rlFanAuto'", RelativeLayout.class);
    fanAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvFanManual = Utils.findRequiredViewAsType(source, R.id.tv_fan_manual, "field 'tvFanManual'", TextView.class);
    target.ivFanManual = Utils.findRequiredViewAsType(source, R.id.iv_fan_manual, "field 'ivFanManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fan_manual, "field 'rlFanManual' and method 'onViewClick'");
    target.rlFanManual = Utils.castView(view, R.id.rl_fan_manual, "field 'rlFanManual'", RelativeLayout.class);
    fanManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvFanTime = Utils.findRequiredViewAsType(source, R.id.tv_fan_time, "field 'tvFanTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_fan_time, "field 'layoutFanTime' and method 'onViewClick'");
    target.layoutFanTime = Utils.castView(view, R.id.layout_fan_time, "field 'layoutFanTime'", RippleView.class);
    fanTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llFanAuto = Utils.findRequiredViewAsType(source, R.id.ll_fan_auto, "field 'llFanAuto'", LinearLayout.class);
    // btnFan gets no click listener here; its changes arrive through the listener that initViews
    // sets.
    target.btnFan = Utils.findRequiredViewAsType(source, R.id.btn_fan, "field 'btnFan'", SwitchView.class);
    target.layoutSwitch = Utils.findRequiredViewAsType(source, R.id.layout_switch, "field 'layoutSwitch'", RelativeLayout.class);
    target.tvFanStatus = Utils.findRequiredViewAsType(source, R.id.tv_fan_status, "field 'tvFanStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FanActivity target = this.target;
    // Keeps a double unbind from passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields are, so this object no longer holds the
    // activity.
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.ivLiquid = null;
    target.layoutLiquidTop = null;
    target.tvFanAuto = null;
    target.ivFanAuto = null;
    target.rlFanAuto = null;
    target.tvFanManual = null;
    target.ivFanManual = null;
    target.rlFanManual = null;
    target.ivArrowRight = null;
    target.tvFanTime = null;
    target.layoutFanTime = null;
    target.llFanAuto = null;
    target.btnFan = null;
    target.layoutSwitch = null;
    target.tvFanStatus = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    fanAutoView.setOnClickListener(null);
    fanAutoView = null;
    fanManualView.setOnClickListener(null);
    fanManualView = null;
    fanTimeView.setOnClickListener(null);
    fanTimeView = null;
  }
}
