/*
 * Attaches the views of the LED screen layout to the fields of LEDActivity, and routes clicks on
 * the left title area to the activity's onClick method. The constructor looks up each view by id
 * inside the source view and casts it to the field's type. The left title view is also kept here,
 * so that unbind can detach its listener. unbind clears every field and the listener, and it may
 * be called only once.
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

public class LEDActivity_ViewBinding implements Unbinder {
  private LEDActivity target;

  /**
   * Holds the view that carries the click listener, so unbind can remove that listener after the
   * activity's fields have been cleared.
   */
  private View layoutTitleLeftView;

  public LEDActivity_ViewBinding(final LEDActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // This view is fetched untyped first because the same instance serves two purposes: it is cast
    // into the field and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // The debouncing wrapper drops clicks that arrive in quick succession before they reach
    // onClick.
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
    LEDActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call fails here
    // instead of running the clearing twice.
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

    // Removing the listener releases the anonymous class, which still refers to the activity
    // through the final constructor parameter.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
  }
}
