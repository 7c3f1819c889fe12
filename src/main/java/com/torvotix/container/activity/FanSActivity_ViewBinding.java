/*
 * Connects FanSActivity's fields to its inflated views. The constructor looks up each required
 * view by id in source, assigns it to the activity's package-private field, and routes clicks on
 * the back layout to onViewClick. unbind reverses this: it clears every field and detaches the
 * click listener, and it can run only once.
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

public class FanSActivity_ViewBinding implements Unbinder {
  private FanSActivity target;

  /**
   * Kept so that unbind can remove the click listener; the activity's own layoutTitleLeft field is
   * cleared separately.
   */
  private View viewLayoutTitleLeft;

  public FanSActivity_ViewBinding(final FanSActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // The description names both the field and the method, so an error about the missing id points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onViewClick'");
    // castView checks that the view found is a RelativeLayout before assigning it.
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewLayoutTitleLeft = view;
    // ButterKnife's debouncing listener drops clicks that repeat in quick succession, so a double
    // tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.tvFanItem1 = Utils.findRequiredViewAsType(source, R.id.tv_fan_item1, "field 'tvFanItem1'", TextView.class);
    target.tvFanItem2 = Utils.findRequiredViewAsType(source, R.id.tv_fan_item2, "field 'tvFanItem2'", TextView.class);
    target.layoutFan = Utils.findRequiredViewAsType(source, R.id.layout_fan, "field 'layoutFan'", LinearLayout.class);
    target.tabFan = Utils.findRequiredViewAsType(source, R.id.tab_fan, "field 'tabFan'", PagerSlidingTabStrip.class);
    target.vpFan = Utils.findRequiredViewAsType(source, R.id.vp_fan, "field 'vpFan'", MyViewPager.class);
  }

  @Override
  public void unbind() {
    FanSActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.ivLiquid = null;
    target.layoutLiquidTop = null;
    target.tvFanItem1 = null;
    target.tvFanItem2 = null;
    target.layoutFan = null;
    target.tabFan = null;
    target.vpFan = null;

    // Removing the listener drops the anonymous listener, which holds the activity through target.
    viewLayoutTitleLeft.setOnClickListener(null);
    viewLayoutTitleLeft = null;
  }
}
