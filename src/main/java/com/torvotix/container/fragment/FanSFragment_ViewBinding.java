/*
 * Binds FanSFragment's view fields to views found in the inflated root, and sends clicks on the
 * two mode rows to onViewClick; unbind undoes both. The constructor looks up twelve required views
 * by id. It keeps the two clickable row views so that unbind can remove their listeners. unbind
 * can run once only, because it clears target before anything else and a second call then finds it
 * null.
 */
package com.torvotix.container.fragment;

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

public class FanSFragment_ViewBinding implements Unbinder {
  private FanSFragment target;

  /**
   * Kept so unbind can detach the click listener of rl_fan_auto. viewRlFanManual does the same for
   * rl_fan_manual.
   */
  private View viewRlFanAuto;

  private View viewRlFanManual;

  public FanSFragment_ViewBinding(final FanSFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout without any one of these views fails at bind time.
    target.tvFanAuto = Utils.findRequiredViewAsType(source, R.id.tv_fan_auto, "field 'tvFanAuto'", TextView.class);
    target.ivFanAuto = Utils.findRequiredViewAsType(source, R.id.iv_fan_auto, "field 'ivFanAuto'", ImageView.class);
    // The lookup and the cast are done in two steps because the same view is also needed as a
    // plain View, for the listener and for viewRlFanAuto.
    view = Utils.findRequiredView(source, R.id.rl_fan_auto, "field 'rlFanAuto' and method 'onViewClick'");
    target.rlFanAuto = Utils.castView(view, R.id.rl_fan_auto, "field 'rlFanAuto'", RelativeLayout.class);
    viewRlFanAuto = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClick only once.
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
    viewRlFanManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvFanTime = Utils.findRequiredViewAsType(source, R.id.tv_fan_time, "field 'tvFanTime'", TextView.class);
    target.layoutFanTime = Utils.findRequiredViewAsType(source, R.id.layout_fan_time, "field 'layoutFanTime'", RippleView.class);
    target.llFanAuto = Utils.findRequiredViewAsType(source, R.id.ll_fan_auto, "field 'llFanAuto'", LinearLayout.class);
    target.layoutFanTop = Utils.findRequiredViewAsType(source, R.id.layout_fan_top, "field 'layoutFanTop'", LinearLayout.class);
    target.btnFan = Utils.findRequiredViewAsType(source, R.id.btn_fan, "field 'btnFan'", SwitchView.class);
    target.layoutSwitch = Utils.findRequiredViewAsType(source, R.id.layout_switch, "field 'layoutSwitch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FanSFragment target = this.target;
    // target is null only after an earlier unbind, so this throw marks a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a call that re-enters unbind hits the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.tvFanAuto = null;
    target.ivFanAuto = null;
    target.rlFanAuto = null;
    target.tvFanManual = null;
    target.ivFanManual = null;
    target.rlFanManual = null;
    target.tvFanTime = null;
    target.layoutFanTime = null;
    target.llFanAuto = null;
    target.layoutFanTop = null;
    target.btnFan = null;
    target.layoutSwitch = null;

    // Removing the listeners means the row views no longer reach the fragment through the click
    // callbacks, which capture target.
    viewRlFanAuto.setOnClickListener(null);
    viewRlFanAuto = null;
    viewRlFanManual.setOnClickListener(null);
    viewRlFanManual = null;
  }
}
