/*
 * Connects a ContainerInfoActivity to its inflated layout. The constructor finds each required
 * view by ID, stores it in the matching activity field, and wires the title-bar left area to the
 * activity's onClick. unbind reverses all of this, and can run only once per binding.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class ContainerInfoActivity_ViewBinding implements Unbinder {
  private ContainerInfoActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View layoutTitleLeftView;

  public ContainerInfoActivity_ViewBinding(final ContainerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup throws if the layout lacks the ID, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap calls onClick,
    // and therefore finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.tvBoxCode = Utils.findRequiredViewAsType(source, R.id.tv_box_code, "field 'tvBoxCode'", TextView.class);
    target.tvBoxBrand = Utils.findRequiredViewAsType(source, R.id.tv_box_brand, "field 'tvBoxBrand'", TextView.class);
    target.tvBoxSize = Utils.findRequiredViewAsType(source, R.id.tv_box_size, "field 'tvBoxSize'", TextView.class);
    target.tvBoxType = Utils.findRequiredViewAsType(source, R.id.tv_box_type, "field 'tvBoxType'", TextView.class);
    target.tvBoxSpec = Utils.findRequiredViewAsType(source, R.id.tv_box_spec, "field 'tvBoxSpec'", TextView.class);
    target.tvBoxNettype = Utils.findRequiredViewAsType(source, R.id.tv_box_nettype, "field 'tvBoxNettype'", TextView.class);
    target.tvBoxCtrltype = Utils.findRequiredViewAsType(source, R.id.tv_box_ctrltype, "field 'tvBoxCtrltype'", TextView.class);
  }

  @Override
  public void unbind() {
    ContainerInfoActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutTitleLeft = null;
    target.tvBoxCode = null;
    target.tvBoxBrand = null;
    target.tvBoxSize = null;
    target.tvBoxType = null;
    target.tvBoxSpec = null;
    target.tvBoxNettype = null;
    target.tvBoxCtrltype = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
  }
}
