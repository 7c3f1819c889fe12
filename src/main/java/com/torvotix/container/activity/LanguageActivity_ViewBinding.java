/*
 * Connects the language screen's views to the fields of LanguageActivity. It also wires three
 * events: clicks on the left and right title areas go to onClick, and item clicks in the language
 * list go to onItemClick with the row position. The constructor finds each view by id under the
 * source view and casts it to the field type. The three event views are kept in their own fields,
 * so unbind can detach their listeners after setting target's fields to null. unbind can succeed
 * only once.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  private View layoutTitleLeftView;

  /**
   * The list view is kept separately because its item-click listener must be cleared through the
   * AdapterView type in unbind.
   */
  private View lvLanguageView;

  private View layoutTitleRightView;

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is fetched untyped so that the same view can fill the ListView field and take the
    // item-click listener.
    view = Utils.findRequiredView(source, R.id.lv_language, "field 'lvLanguage' and method 'onItemClick'");
    target.lvLanguage = Utils.castView(view, R.id.lv_language, "field 'lvLanguage'", ListView.class);
    lvLanguageView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on; the parent, the row view and the id are dropped, and
        // the activity looks up its own langs list by that position.
        target.onItemClick(p2);
      }
    });
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // The right title area shares onClick with the left one, and onClick tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    layoutTitleRightView = view;
    // Debouncing here works alongside the activity's own fast-click check on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws instead of clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutTitleLeft = null;
    target.lvLanguage = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.layoutTitleRight = null;

    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
    ((AdapterView<?>) lvLanguageView).setOnItemClickListener(null);
    lvLanguageView = null;
    // The right listener is removed last, the same way as the left one, which leaves no listener
    // pointing at the activity.
    layoutTitleRightView.setOnClickListener(null);
    layoutTitleRightView = null;
  }
}
