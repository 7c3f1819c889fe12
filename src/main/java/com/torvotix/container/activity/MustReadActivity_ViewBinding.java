/*
 * Binds MustReadActivity's title TextView and routes clicks on the title-bar left area to its
 * onClick(); unbind() clears the field and detaches that listener. The left area has no field in
 * the activity, so titleLeftView here is the only reference kept to it.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class MustReadActivity_ViewBinding implements Unbinder {
  private MustReadActivity target;

  private View titleLeftView;

  public MustReadActivity_ViewBinding(final MustReadActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up only to attach the click handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MustReadActivity target = this.target;
    // Guards against releasing the binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
