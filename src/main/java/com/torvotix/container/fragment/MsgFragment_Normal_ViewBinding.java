/*
 * Wires MsgFragment_Normal to its inflated layout. The constructor finds three required views,
 * stores them in the fragment's fields, and sends list item clicks to lvItemCLick with the clicked
 * position. unbind clears those fields and removes the item click listener.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.LoadMoreListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgFragment_Normal_ViewBinding implements Unbinder {
  private MsgFragment_Normal target;

  /**
   * The list view is kept here so unbind can still detach its listener after the fragment's field
   * has been cleared.
   */
  private View lvMsgView;

  public MsgFragment_Normal_ViewBinding(MsgFragment_Normal target, View source) {
    this.target = target;

    target.layoutMsgContent = Utils.findRequiredViewAsType(source, R.id.layout_msg_content, "field 'layoutMsgContent'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lv_msg, "field 'lvMsg' and method 'lvItemCLick'");
    target.lvMsg = Utils.castView(view, R.id.lv_msg, "field 'lvMsg'", LoadMoreListView.class);
    lvMsgView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.lvItemCLick(position);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgFragment_Normal target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMsgContent = null;
    target.lvMsg = null;
    target.refresh = null;

    ((AdapterView<?>) lvMsgView).setOnItemClickListener(null);
    lvMsgView = null;
  }
}
