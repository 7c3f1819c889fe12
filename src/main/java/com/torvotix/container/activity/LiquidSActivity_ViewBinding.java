/*
 * Binds LiquidSActivity's annotated fields the way ButterKnife does. The constructor finds each
 * view in source, assigns it to the activity's fields, and routes clicks on the title-left view to
 * target.onClick. unbind sets the fields and that click listener back to null, and can succeed
 * only once.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.MyViewPager;
import com.torvotix.container.view.PagerSlidingTabStrip;

public class LiquidSActivity_ViewBinding implements Unbinder {
  /**
   * target is held until unbind; null afterwards marks the bindings as cleared.
   */
  private LiquidSActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View titleLeftView;

  public LiquidSActivity_ViewBinding(final LiquidSActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvLiquidPy = Utils.findRequiredViewAsType(source, R.id.tv_liquid_py, "field 'tvLiquidPy'", TextView.class);
    target.tvLiquidBs = Utils.findRequiredViewAsType(source, R.id.tv_liquid_bs, "field 'tvLiquidBs'", TextView.class);
    target.tvLiquidDg = Utils.findRequiredViewAsType(source, R.id.tv_liquid_dg, "field 'tvLiquidDg'", TextView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tabLiquid = Utils.findRequiredViewAsType(source, R.id.tab_liquid, "field 'tabLiquid'", PagerSlidingTabStrip.class);
    target.vpLiquid = Utils.findRequiredViewAsType(source, R.id.vp_liquid, "field 'vpLiquid'", MyViewPager.class);
    View view;
    // This view is looked up once as a plain View so the same reference can carry the click
    // listener, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    titleLeftView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LiquidSActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvLiquidPy = null;
    target.tvLiquidBs = null;
    target.tvLiquidDg = null;
    target.layoutLiquidTop = null;
    target.tabLiquid = null;
    target.vpLiquid = null;
    target.layoutTitleLeft = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
