/*
 * Wires MsgInfoActivity's views to its fields and its title-bar left area to its onClick() method,
 * and undoes that wiring in unbind(). The constructor looks up each required view by id in source
 * and casts it to the field's type, so a missing or wrongly typed view fails while binding. The
 * clickable view is also kept in titleLeftView, because unbind() must detach its listener after
 * the target's fields have been nulled.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class MsgInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already released.
   */
  private MsgInfoActivity target;

  /**
   * Held only so unbind() can remove the click listener set on it.
   */
  private View titleLeftView;

  public MsgInfoActivity_ViewBinding(final MsgInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the layoutTitleLeft field and the click handler, so the description
    // names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    titleLeftView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a rapid double tap reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvMsginfoType = Utils.findRequiredViewAsType(source, R.id.tv_msginfo_type, "field 'tvMsginfoType'", TextView.class);
    target.tvMsginfoDescribe = Utils.findRequiredViewAsType(source, R.id.tv_msginfo_describe, "field 'tvMsginfoDescribe'", TextView.class);
    target.tvMsginfoTime = Utils.findRequiredViewAsType(source, R.id.tv_msginfo_time, "field 'tvMsginfoTime'", TextView.class);
    target.tvMsginfoStatus = Utils.findRequiredViewAsType(source, R.id.tv_msginfo_status, "field 'tvMsginfoStatus'", TextView.class);
    target.tvMsginfoTimeN = Utils.findRequiredViewAsType(source, R.id.tv_msginfo_time_n, "field 'tvMsginfoTimeN'", TextView.class);
    target.layoutHiden = Utils.findRequiredViewAsType(source, R.id.layout_hiden, "field 'layoutHiden'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MsgInfoActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutTitleLeft = null;
    target.tvMsginfoType = null;
    target.tvMsginfoDescribe = null;
    target.tvMsginfoTime = null;
    target.tvMsginfoStatus = null;
    target.tvMsginfoTimeN = null;
    target.layoutHiden = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
