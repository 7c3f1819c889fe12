/*
 * Connects HelpActivity's title and back-layout fields to its views and routes back-layout clicks
 * to onClick, which takes no View argument. unbind clears both fields and detaches the listener.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View viewLayoutTitleLeft;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewLayoutTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no parameters, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutTitleLeft = null;

    // Detaching the listener releases the anonymous listener, which holds the activity.
    viewLayoutTitleLeft.setOnClickListener(null);
    viewLayoutTitleLeft = null;
  }
}
