/*
 * Connects Msg2Fragment's title bar, tab strip and pager fields to views in the inflated message
 * layout. It also routes clicks on the left and right title areas to the fragment's onClick.
 * ButterKnife.bind in onCreateView creates it, and unbind from onDestroyView nulls those fields
 * and removes the two listeners. unbind may run only once.
 */
package com.torvotix.container.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.PagerSlidingTabStrip;

public class Msg2Fragment_ViewBinding implements Unbinder {
  private Msg2Fragment target;

  /**
   * References to the two clickable title areas, kept only so unbind can detach their listeners
   * after the fragment fields are cleared.
   */
  private View layoutTitleLeftView;
  private View layoutTitleRightView;

  public Msg2Fragment_ViewBinding(final Msg2Fragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id or a wrong view type throws, naming the quoted field,
    // when the binding is built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTitleLeft, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layoutTitleLeft, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // Both title areas call the same onClick, which picks its branch from the clicked view's id.
    // The debouncing listener filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }

    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTitleRight, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layoutTitleRight, "field 'layoutTitleRight'", RelativeLayout.class);
    layoutTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }

    });
    target.tabMsg = Utils.findRequiredViewAsType(source, R.id.tabMsg, "field 'tabMsg'", PagerSlidingTabStrip.class);
    target.vpMsg = Utils.findRequiredViewAsType(source, R.id.vpMsg, "field 'vpMsg'", ViewPager.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.ivTitleBack, "field 'ivTitleBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    Msg2Fragment target = this.target;
    // A null target marks an already released binding, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.layoutTitleRight = null;
    target.tabMsg = null;
    target.vpMsg = null;
    target.ivTitleBack = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it reachable.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
    layoutTitleRightView.setOnClickListener(null);
    layoutTitleRightView = null;
  }
}
