/*
 * Binds LiquidDGFragment's labels and rows to its fields. Clicks on the start-time row, the
 * interval row and the drop-time view all go to the fragment's single viewClick handler. The three
 * clickable views are also kept here so unbind can remove their listeners after the fragment's
 * fields are cleared. unbind can run only once.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.RippleView;

public class LiquidDGFragment_ViewBinding implements Unbinder {
  private LiquidDGFragment target;

  private View layoutDgStarttimeView;

  private View layoutDgSpaceView;

  private View dropTimeView;

  public LiquidDGFragment_ViewBinding(final LiquidDGFragment target, View source) {
    this.target = target;

    target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable_2, "field 'tvCo2Lable2'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvDgStart = Utils.findRequiredViewAsType(source, R.id.tv_dg_start, "field 'tvDgStart'", TextView.class);
    // The same viewClick method is reached from three views and tells them apart by getId, so each
    // view must keep the id it is looked up by here.
    View view = Utils.findRequiredView(source, R.id.layout_dg_starttime, "field 'layoutDgStarttime' and method 'viewClick'");
    target.layoutDgStarttime = Utils.castView(view, R.id.layout_dg_starttime, "field 'layoutDgStarttime'", RippleView.class);
    layoutDgStarttimeView = view;
    // Debounced, so a quick double tap reaches viewClick once rather than opening the picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivArrowRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right2, "field 'ivArrowRight2'", ImageView.class);
    target.tvDgSpace = Utils.findRequiredViewAsType(source, R.id.tv_dg_space, "field 'tvDgSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_dg_space, "field 'layoutDgSpace' and method 'viewClick'");
    target.layoutDgSpace = Utils.castView(view, R.id.layout_dg_space, "field 'layoutDgSpace'", RelativeLayout.class);
    layoutDgSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvPyRo = Utils.findRequiredViewAsType(source, R.id.tv_py_ro, "field 'tvPyRo'", TextView.class);
    target.tvPyYyy = Utils.findRequiredViewAsType(source, R.id.tv_py_yyy, "field 'tvPyYyy'", TextView.class);
    target.tvJgTime = Utils.findRequiredViewAsType(source, R.id.tv_jg_time, "field 'tvJgTime'", TextView.class);
    // The drop-time view has no fragment field and only its listener is bound, so this reference
    // is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.drop_time, "method 'viewClick'");
    dropTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiquidDGFragment target = this.target;
    // target is cleared before anything else, so calling unbind twice throws instead of clearing
    // an already detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCo2Lable2 = null;
    target.ivArrowRight = null;
    target.tvDgStart = null;
    target.layoutDgStarttime = null;
    target.ivArrowRight2 = null;
    target.tvDgSpace = null;
    target.layoutDgSpace = null;
    target.tvPyRo = null;
    target.tvPyYyy = null;
    target.tvJgTime = null;

    layoutDgStarttimeView.setOnClickListener(null);
    layoutDgStarttimeView = null;
    layoutDgSpaceView.setOnClickListener(null);
    layoutDgSpaceView = null;
    dropTimeView.setOnClickListener(null);
    dropTimeView = null;
  }
}
