/*
 * Connects MsgFragment_Abnormal's three view fields to the views with matching ids in the inflated
 * root, and sends list item clicks to lvItemCLick. unbind sets those fields to null and removes
 * the click listener. A second unbind throws IllegalStateException.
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

public class MsgFragment_Abnormal_ViewBinding implements Unbinder {
  private MsgFragment_Abnormal target;

  private View lvMsgView;

  public MsgFragment_Abnormal_ViewBinding(final MsgFragment_Abnormal target, View source) {
    this.target = target;

    View view;
    target.layoutMsgContent = Utils.findRequiredViewAsType(source, R.id.layout_msg_content, "field 'layoutMsgContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_msg, "field 'lvMsg' and method 'lvItemCLick'");
    target.lvMsg = Utils.castView(view, R.id.lv_msg, "field 'lvMsg'", LoadMoreListView.class);
    // The list view is kept so unbind can remove its click listener after the target's fields are
    // set to null.
    lvMsgView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long rowId) {
        // Only the row position goes to the fragment.
        target.lvItemCLick(position);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgFragment_Abnormal target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMsgContent = null;
    target.lvMsg = null;
    target.refresh = null;

    ((AdapterView<?>) lvMsgView).setOnItemClickListener(null);
    lvMsgView = null;
  }
}
