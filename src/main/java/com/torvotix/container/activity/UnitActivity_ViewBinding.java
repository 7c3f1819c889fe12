/*
 * Binds UnitActivity's title text, unit row and unit label, and sends clicks on the unit row and
 * the title's back row to onClick. unbind nulls the bound fields and detaches both listeners. It
 * may run only once; a second call throws.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.RippleView;

public class UnitActivity_ViewBinding implements Unbinder {
  private UnitActivity target;

  private View viewUnitTemp;

  private View viewTitleLeft;

  public UnitActivity_ViewBinding(final UnitActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_unit_temp, "field 'layoutUnitTemp' and method 'onClick'");
    target.layoutUnitTemp = Utils.castView(view, R.id.layout_unit_temp, "field 'layoutUnitTemp'", RippleView.class);
    // Kept so unbind can detach the listener after the activity's field is cleared.
    viewUnitTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUnitTemp = Utils.findRequiredViewAsType(source, R.id.tv_unit_temp, "field 'tvUnitTemp'", TextView.class);
    // The activity has no field for this view, only the click method, so the view is held only in
    // viewTitleLeft, for unbind.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "method 'onClick'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnitActivity target = this.target;
    // target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutUnitTemp = null;
    target.tvUnitTemp = null;

    // Detaching the listeners drops their references to the activity.
    viewUnitTemp.setOnClickListener(null);
    viewUnitTemp = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
