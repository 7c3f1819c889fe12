/*
 * Connects ErrorPageFragment's four view fields by id and routes debounced refresh-area clicks to
 * onClick; unbind clears the fields and that listener, and throws if called a second time.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class ErrorPageFragment_ViewBinding implements Unbinder {
  private ErrorPageFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewLayoutRefresh;

  public ErrorPageFragment_ViewBinding(final ErrorPageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once when the id is missing or the view has another type.
    target.layoutErrorTop = Utils.findRequiredViewAsType(source, R.id.layout_error_top, "field 'layoutErrorTop'", FrameLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh' and method 'onClick'");
    target.layoutRefresh = Utils.castView(view, R.id.layout_refresh, "field 'layoutRefresh'", LinearLayout.class);
    viewLayoutRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any repeat call hit the exception.
    ErrorPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutErrorTop = null;
    target.ivNodata = null;
    target.tvError = null;
    target.layoutRefresh = null;

    // Detaches the listener so taps after unbinding do not reach the fragment.
    viewLayoutRefresh.setOnClickListener(null);
    viewLayoutRefresh = null;
  }
}
