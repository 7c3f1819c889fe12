/*
 * Binds the lv_pump view to PumpFragment.lvPump. unbind sets that field back to null and throws if
 * the bindings were already cleared.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class PumpFragment_ViewBinding implements Unbinder {
  private PumpFragment target;

  public PumpFragment_ViewBinding(PumpFragment target, View source) {
    this.target = target;

    target.lvPump = Utils.findRequiredViewAsType(source, R.id.lv_pump, "field 'lvPump'", ListView.class);
  }

  @Override
  public void unbind() {
    PumpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPump = null;
  }
}
