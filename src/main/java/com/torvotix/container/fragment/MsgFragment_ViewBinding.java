/*
 * Wires MsgFragment to its layout. The constructor looks up the title bar views, the two
 * title-side containers, the message list, the content frame and the refresh layout, and assigns
 * each one to a fragment field. Clicks on both title-side containers go to the fragment's onClick,
 * and list item clicks go to lvItemCLick. unbind clears every field and removes all three
 * listeners.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.LoadMoreListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  /**
   * The clickable views are also held here so their listeners can be removed in unbind.
   */
  private View layoutTitleLeftView;

  private View layoutTitleRightView;

  private View lvMsgView;

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    layoutTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both title-side containers share the same onClick, which receives the view that was
        // clicked.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_msg, "field 'lvMsg' and method 'lvItemCLick'");
    target.lvMsg = Utils.castView(view, R.id.lv_msg, "field 'lvMsg'", LoadMoreListView.class);
    lvMsgView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the item position is passed to the fragment. The parent, row view and row id are
        // dropped.
        target.lvItemCLick(position);
      }
    });
    target.layoutMsgContent = Utils.findRequiredViewAsType(source, R.id.layout_msg_content, "field 'layoutMsgContent'", FrameLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind throws. The next line clears target so that check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.lvMsg = null;
    target.layoutMsgContent = null;
    target.refresh = null;

    // Listeners are detached from the kept views so they stop calling into the cleared fragment.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
    layoutTitleRightView.setOnClickListener(null);
    layoutTitleRightView = null;
    ((AdapterView<?>) lvMsgView).setOnItemClickListener(null);
    lvMsgView = null;
  }
}
