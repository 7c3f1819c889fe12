/*
 * Connects LiquidPYFragment's view fields to the views of its inflated layout and sends clicks on
 * the scale, time and amount rows and on the auto icon to the fragment's viewClick. The
 * constructor does every lookup and listener setup at once and keeps its own references to the
 * four clickable views. Later, unbind nulls the fragment's fields and removes those listeners. The
 * two steps run once each, in that order, and a second unbind throws.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.RippleView;

public class LiquidPYFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind. A null value marks this binding as already
   * released.
   */
  private LiquidPYFragment target;

  /**
   * Kept only so unbind can remove the click listeners. unbind nulls the fragment's own fields
   * first, so these references are then the only way back to the views.
   */
  private View layoutPyScaleView;
  private View layoutPyTimeView;
  private View layoutPyAmountView;
  private View ivPyAutoView;

  public LiquidPYFragment_ViewBinding(final LiquidPYFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the layout lacks the
    // id or the view has another type. A layout change therefore fails when the binding is built,
    // not later as a null field.
    target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable_2, "field 'tvCo2Lable2'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvPyScale = Utils.findRequiredViewAsType(source, R.id.tv_py_scale, "field 'tvPyScale'", TextView.class);
    // The row is found once as a plain View so the listener can be attached, and then cast for the
    // typed field. Both steps use the same view object.
    view = Utils.findRequiredView(source, R.id.layout_py_scale, "field 'layoutPyScale' and method 'viewClick'");
    target.layoutPyScale = Utils.castView(view, R.id.layout_py_scale, "field 'layoutPyScale'", RippleView.class);
    layoutPyScaleView = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs. The anonymous
    // class captures target, so it keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }

    });
    target.ivArrowRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_2, "field 'ivArrowRight2'", ImageView.class);
    target.tvPyTime = Utils.findRequiredViewAsType(source, R.id.tv_py_time, "field 'tvPyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_py_time, "field 'layoutPyTime' and method 'viewClick'");
    target.layoutPyTime = Utils.castView(view, R.id.layout_py_time, "field 'layoutPyTime'", RippleView.class);
    layoutPyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }

    });
    target.tvPyRo = Utils.findRequiredViewAsType(source, R.id.tv_py_ro, "field 'tvPyRo'", TextView.class);
    target.tvPyYyy = Utils.findRequiredViewAsType(source, R.id.tv_py_yyy, "field 'tvPyYyy'", TextView.class);
    target.tvPyAnount = Utils.findRequiredViewAsType(source, R.id.tv_py_amount, "field 'tvPyAnount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_py_amount, "field 'layoutPyAmount' and method 'viewClick'");
    target.layoutPyAmount = Utils.castView(view, R.id.layout_py_amount, "field 'layoutPyAmount'", RippleView.class);
    layoutPyAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }

    });
    // All four clickable views call the same viewClick with the clicked view, so the fragment must
    // tell them apart from that argument.
    view = Utils.findRequiredView(source, R.id.iv_py_auto, "field 'ivPyAuto' and method 'viewClick'");
    target.ivPyAuto = Utils.castView(view, R.id.iv_py_auto, "field 'ivPyAuto'", ImageView.class);
    ivPyAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }

    });
  }

  @Override
  public void unbind() {
    LiquidPYFragment target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails at once and touches no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCo2Lable2 = null;
    target.ivArrowRight = null;
    target.tvPyScale = null;
    target.layoutPyScale = null;
    target.ivArrowRight2 = null;
    target.tvPyTime = null;
    target.layoutPyTime = null;
    target.tvPyRo = null;
    target.tvPyYyy = null;
    target.tvPyAnount = null;
    target.layoutPyAmount = null;
    target.ivPyAuto = null;

    // Listeners are removed after the fields are cleared. Without this step the views would keep
    // holding, and calling into, a fragment whose bindings are gone.
    layoutPyScaleView.setOnClickListener(null);
    layoutPyScaleView = null;
    layoutPyTimeView.setOnClickListener(null);
    layoutPyTimeView = null;
    layoutPyAmountView.setOnClickListener(null);
    layoutPyAmountView = null;
    ivPyAutoView.setOnClickListener(null);
    ivPyAutoView = null;
  }
}
