/*
 * Assigns SelectTimeActivity's bound fields from the inflated layout and routes clicks on the two
 * title texts to the activity. The cancel and confirm texts each get their own debounced listener,
 * and each listener forwards the clicked view so that onClick(View) can switch on its id. The
 * binding also keeps the two clickable views, so unbind can still detach their listeners after it
 * nulls every target field. unbind is single-use and throws on a repeat call.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.calendarview.CalendarView;

public class SelectTimeActivity_ViewBinding implements Unbinder {
  private SelectTimeActivity target;

  private View tvTitleLeftView;

  private View tvTitleRightView;

  public SelectTimeActivity_ViewBinding(SelectTimeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    View view;
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast. The message names both uses, for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft' and method 'onClick'");
    target.tvTitleLeft = Utils.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    tvTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitleLeft = Utils.findRequiredViewAsType(source, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.layoutLine = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layoutLine'", FrameLayout.class);
    target.tvStartime = Utils.findRequiredViewAsType(source, R.id.tv_startime, "field 'tvStartime'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.calendarview = Utils.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
  }

  @Override
  public void unbind() {
    SelectTimeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind hits this check instead of
    // nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.layoutTitleRight = null;
    target.layoutLine = null;
    target.tvStartime = null;
    target.tvEndtime = null;
    target.calendarview = null;

    // Listeners are removed through the binding's own references, because the target's fields were
    // already nulled above.
    tvTitleLeftView.setOnClickListener(null);
    tvTitleLeftView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
