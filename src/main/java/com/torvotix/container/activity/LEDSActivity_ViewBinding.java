/*
 * Binds the LED list screen's views into the fields of LEDSActivity, and wires the left title area
 * to call the activity's onClick. The constructor finds each view by id under the source view and
 * casts it to the declared type. It also keeps the left title view so the click listener can be
 * detached later. unbind nulls out each field and removes that listener, and it throws if it is
 * called again.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class LEDSActivity_ViewBinding implements Unbinder {
  private LEDSActivity target;

  /**
   * This reference is the only way unbind can reach the clickable view once target's fields have
   * been set to null.
   */
  private View layoutTitleLeftView;

  public LEDSActivity_ViewBinding(final LEDSActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // The view is looked up without a type because it is used both as the RelativeLayout field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // The click handler calls target.onClick, which in LEDSActivity acts only on the left title id
    // and leads to onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.gvLed = Utils.findRequiredViewAsType(source, R.id.gv_led, "field 'gvLed'", ListView.class);
  }

  @Override
  public void unbind() {
    LEDSActivity target = this.target;
    // Setting target to null first makes a repeated unbind call fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.gvLed = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
  }
}
