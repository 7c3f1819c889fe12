/*
 * Connects LiquidActivity's annotated fields and handlers to the views under a given root. Each
 * field is looked up by id; if the id is missing, the error names the field. Clicks on the
 * title-left layout are debounced and forwarded to onViewClick. List item clicks are forwarded to
 * onItemClick with only the position. unbind clears every field and both listeners, and a second
 * call throws IllegalStateException.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class LiquidActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; its null state is how a repeated unbind is detected.
   */
  private LiquidActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View layoutTitleLeftView;

  /**
   * Kept so unbind can remove the item-click listener it attached.
   */
  private View lvLiquidView;

  public LiquidActivity_ViewBinding(final LiquidActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together and calls doClick for
    // the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.tvLiquidEc = Utils.findRequiredViewAsType(source, R.id.tv_liquid_ec, "field 'tvLiquidEc'", TextView.class);
    target.tvLiquidPh = Utils.findRequiredViewAsType(source, R.id.tv_liquid_ph, "field 'tvLiquidPh'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_liquid, "field 'lvLiquid' and method 'onItemClick'");
    target.lvLiquid = Utils.castView(view, R.id.lv_liquid, "field 'lvLiquid'", ListView.class);
    lvLiquidView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; parent, view and id are dropped to match
        // onItemClick(int).
        target.onItemClick(position);
      }
    });
    target.tvLiquidEcState = Utils.findRequiredViewAsType(source, R.id.tv_liquid_ec_state, "field 'tvLiquidEcState'", TextView.class);
    target.tvLiquidPhState = Utils.findRequiredViewAsType(source, R.id.tv_liquid_ph_state, "field 'tvLiquidPhState'", TextView.class);
  }

  @Override
  public void unbind() {
    LiquidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call throws.
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.layoutTitleRight = null;
    target.ivLiquid = null;
    target.tvLiquidEc = null;
    target.tvLiquidPh = null;
    target.layoutLiquidTop = null;
    target.lvLiquid = null;
    target.tvLiquidEcState = null;
    target.tvLiquidPhState = null;

    // Listeners are detached so these views no longer call into the activity after unbind.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
    ((AdapterView<?>) lvLiquidView).setOnItemClickListener(null);
    lvLiquidView = null;
  }
}
