/*
 * Binds the single ListView of LiquidFragment by id and nulls it again in unbind, which throws if
 * called a second time.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class LiquidFragment_ViewBinding implements Unbinder {
  private LiquidFragment target;

  public LiquidFragment_ViewBinding(LiquidFragment target, View source) {
    this.target = target;

    // Throws if the layout has no lv_liquid view or if that view is not a ListView.
    target.lvLiquid = Utils.findRequiredViewAsType(source, R.id.lv_liquid, "field 'lvLiquid'", ListView.class);
  }

  @Override
  public void unbind() {
    LiquidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLiquid = null;
  }
}
