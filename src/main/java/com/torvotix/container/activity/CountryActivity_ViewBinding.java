/*
 * Ties CountryActivity to its layout. The constructor looks up and casts each required view into
 * the activity's fields and attaches listeners; unbind later clears those fields and detaches the
 * listeners. Both title-bar areas route to the same onClick, which tells them apart by view ID.
 * List row taps reach onItemClick with only the row position.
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

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  /**
   * These three views carry listeners, so references are kept here to detach them in unbind after
   * the activity's own fields are nulled.
   */
  private View layoutTitleLeftView;

  private View lvLanguageView;

  private View layoutTitleRightView;

  public CountryActivity_ViewBinding(final CountryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // Rapid repeat clicks are filtered, so a quick double tap on cancel or done triggers onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so that the switch in CountryActivity.onClick can
        // read its ID.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_language, "field 'lvLanguage' and method 'onItemClick'");
    target.lvLanguage = Utils.castView(view, R.id.lv_language, "field 'lvLanguage'", ListView.class);
    lvLanguageView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    layoutTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CountryActivity target = this.target;
    // Nulling target first means a second unbind throws rather than detaching listeners twice.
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
    layoutTitleRightView.setOnClickListener(null);
    layoutTitleRightView = null;
  }
}
