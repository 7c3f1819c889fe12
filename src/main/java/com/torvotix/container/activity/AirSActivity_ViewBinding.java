/*
 * Connects an AirSActivity to its inflated layout. The constructor finds each bound view by id,
 * casts it into the activity's package-private field, and sends clicks on the left title layout
 * and the right title text to AirSActivity.onClick. unbind nulls those fields and detaches the
 * click handlers, and a second call throws.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class AirSActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  private AirSActivity target;

  /**
   * These views are held so that their listeners can be removed once the activity's fields are
   * cleared.
   */
  private View layoutTitleLeftClick;
  private View tvTitleRightClick;

  public AirSActivity_ViewBinding(final AirSActivity target, View source) {
    this.target = target;

    View view;
    // An id missing from source, or a view of another type, throws with the quoted field name
    // instead of leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftClick = view;
    // Drops clicks arriving before the main thread runs the re-enable posted after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.ivLiquid = Utils.findRequiredViewAsType(source, R.id.iv_liquid, "field 'ivLiquid'", ImageView.class);
    target.layoutLiquidTop = Utils.findRequiredViewAsType(source, R.id.layout_liquid_top, "field 'layoutLiquidTop'", LinearLayout.class);
    target.lvAir = Utils.findRequiredViewAsType(source, R.id.lv_air, "field 'lvAir'", ListView.class);
    target.tvFanStatus = Utils.findRequiredViewAsType(source, R.id.tv_fan_status, "field 'tvFanStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AirSActivity target = this.target;
    // Throws on a second call rather than touching released views.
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
    target.lvAir = null;
    target.tvFanStatus = null;

    // Removes the listeners so the views no longer reference the activity.
    layoutTitleLeftClick.setOnClickListener(null);
    layoutTitleLeftClick = null;
    tvTitleRightClick.setOnClickListener(null);
    tvTitleRightClick = null;
  }
}
