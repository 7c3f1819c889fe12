/*
 * Binds ExhaustActivity's views by id into its fields and sends clicks on the back container and
 * the two mode containers to onViewClick. It keeps those three views so unbind can detach their
 * listeners. The constructor must finish before unbind, which clears every bound field and
 * listener and may run only once; a second call throws IllegalStateException.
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
import com.torvotix.container.view.SwitchView;

public class ExhaustActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ExhaustActivity target;

  /**
   * Saved only for unbind; rlFanAutoView and rlFanManualView play the same role for the two mode
   * containers.
   */
  private View layoutTitleLeftView;

  private View rlFanAutoView;

  private View rlFanManualView;

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds a different view
   * type under it, fails while binding instead of leaving a field null for initView to use.
   */
  public ExhaustActivity_ViewBinding(ExhaustActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // Fetched as a plain view so that the same reference is cast into the field and also given the
    // listener; the message names both for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // Clicks are debounced, so a quick double tap reaches onViewClick only once, and onViewClick
    // then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    // No listener is attached to layout_title_right, because onViewClick's click list does not
    // include that id.
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.tvFanStatus = Utils.findRequiredViewAsType(source, R.id.tv_fan_status, "field 'tvFanStatus'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tvFanAuto = Utils.findRequiredViewAsType(source, R.id.tv_fan_auto, "field 'tvFanAuto'", TextView.class);
    target.ivFanAuto = Utils.findRequiredViewAsType(source, R.id.iv_fan_auto, "field 'ivFanAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fan_auto, "field 'rlFanAuto' and method 'onViewClick'");
    // Both mode containers feed the same onViewClick, whose switch on the view id decides between
    // auto and manual.
    target.rlFanAuto = Utils.castView(view, R.id.rl_fan_auto, "field 'rlFanAuto'", RelativeLayout.class);
    rlFanAutoView = view;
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
    rlFanManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.layoutFanTime = Utils.findRequiredViewAsType(source, R.id.layout_fan_time, "field 'layoutFanTime'", RelativeLayout.class);
    target.layoutFanTime2 = Utils.findRequiredViewAsType(source, R.id.layout_fan_time2, "field 'layoutFanTime2'", RelativeLayout.class);
    target.llFanAuto = Utils.findRequiredViewAsType(source, R.id.ll_fan_auto, "field 'llFanAuto'", LinearLayout.class);
    // btnFan must be a SwitchView in the layout, since ExhaustActivity calls its setCheck,
    // setEnabled and SetOnChangedListener.
    target.btnFan = Utils.findRequiredViewAsType(source, R.id.btn_fan, "field 'btnFan'", SwitchView.class);
    target.layoutSwitch = Utils.findRequiredViewAsType(source, R.id.layout_switch, "field 'layoutSwitch'", RelativeLayout.class);
    target.layoutFan = Utils.findRequiredViewAsType(source, R.id.layout_fan, "field 'layoutFan'", LinearLayout.class);
    target.tvAlertUp = Utils.findRequiredViewAsType(source, R.id.tv_alert_up, "field 'tvAlertUp'", TextView.class);
    target.tvAlertDown = Utils.findRequiredViewAsType(source, R.id.tv_alert_down, "field 'tvAlertDown'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so this call still resets the
    // activity's fields while a repeated call finds null and throws.
    ExhaustActivity target = this.target;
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
    target.tvFanStatus = null;
    target.layoutLiquidTop = null;
    target.tvFanAuto = null;
    target.ivFanAuto = null;
    target.rlFanAuto = null;
    target.tvFanManual = null;
    target.ivFanManual = null;
    target.rlFanManual = null;
    target.layoutFanTime = null;
    target.layoutFanTime2 = null;
    target.llFanAuto = null;
    target.btnFan = null;
    target.layoutSwitch = null;
    target.layoutFan = null;
    target.tvAlertUp = null;
    target.tvAlertDown = null;

    // Listeners are removed through the saved views because the target's fields were nulled above;
    // each saved reference is then dropped.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
    rlFanAutoView.setOnClickListener(null);
    rlFanAutoView = null;
    rlFanManualView.setOnClickListener(null);
    rlFanManualView = null;
  }
}
