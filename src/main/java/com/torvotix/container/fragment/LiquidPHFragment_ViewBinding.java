/*
 * Connects LiquidPHFragment's annotated fields to the views of its inflated layout and routes taps
 * on the two limit rows to its onClick. The constructor looks up each id in the source view,
 * failing if one is absent or of the wrong type. It keeps the two clickable views so unbind can
 * detach their listeners. unbind then clears every field and may run only once.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.RippleView;

public class LiquidPHFragment_ViewBinding implements Unbinder {
  private LiquidPHFragment target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View layoutPhUpView;

  private View layoutPhDownView;

  public LiquidPHFragment_ViewBinding(final LiquidPHFragment target, View source) {
    this.target = target;

    View view;
    target.tvPhUp = Utils.findRequiredViewAsType(source, R.id.tv_ph_up, "field 'tvPhUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ph_up, "field 'layoutPhUp' and method 'onClick'");
    target.layoutPhUp = Utils.castView(view, R.id.layout_ph_up, "field 'layoutPhUp'", RippleView.class);
    layoutPhUpView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, then forwards the tapped view
    // to onClick, whose id picks the row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhDown = Utils.findRequiredViewAsType(source, R.id.tv_ph_down, "field 'tvPhDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_ph_down, "field 'layoutPhDown' and method 'onClick'");
    target.layoutPhDown = Utils.castView(view, R.id.layout_ph_down, "field 'layoutPhDown'", RippleView.class);
    layoutPhDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhAcid = Utils.findRequiredViewAsType(source, R.id.tv_ph_acid, "field 'tvPhAcid'", TextView.class);
    target.tvPhAlcali = Utils.findRequiredViewAsType(source, R.id.tv_ph_alcali, "field 'tvPhAlcali'", TextView.class);
    target.tvPyRo = Utils.findRequiredViewAsType(source, R.id.tv_py_ro, "field 'tvPyRo'", TextView.class);
    target.tvPyYyy = Utils.findRequiredViewAsType(source, R.id.tv_py_yyy, "field 'tvPyYyy'", TextView.class);
  }

  @Override
  public void unbind() {
    LiquidPHFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPhUp = null;
    target.layoutPhUp = null;
    target.tvPhDown = null;
    target.layoutPhDown = null;
    target.tvPhAcid = null;
    target.tvPhAlcali = null;
    target.tvPyRo = null;
    target.tvPyYyy = null;

    // Listeners are removed so these views no longer call into the fragment.
    layoutPhUpView.setOnClickListener(null);
    layoutPhUpView = null;
    layoutPhDownView.setOnClickListener(null);
    layoutPhDownView = null;
  }
}
