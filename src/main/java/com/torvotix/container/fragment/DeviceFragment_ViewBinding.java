/*
 * Connects DeviceFragment's view fields to the views under source by id, and forwards title-bar
 * clicks to onClick and list item clicks to onItemClick. The constructor fills every field. unbind
 * must then run once: it clears the fields and detaches both listeners, which is why the two
 * clickable views are kept.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DeviceFragment target;

  private View viewLayoutTitleRight;

  private View viewLvDevice;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once when the id is absent from the layout or the view has
    // another type, instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.layoutTitleLeft = Utils.findRequiredViewAsType(source, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = Utils.castView(view, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    viewLayoutTitleRight = view;
    // Debounced, so a quick second tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_device, "field 'lvDevice' and method 'onItemClick'");
    target.lvDevice = Utils.castView(view, R.id.lv_device, "field 'lvDevice'", ListView.class);
    viewLvDevice = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position is passed on; the item view and row id are dropped.
        target.onItemClick(position);
      }
    });
    target.layoutDeviceContent = Utils.findRequiredViewAsType(source, R.id.layout_device_content, "field 'layoutDeviceContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared first, so any second call throws instead of
    // clearing the fields again.
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.lvDevice = null;
    target.layoutDeviceContent = null;

    // Removing the listeners keeps these views from calling back into the fragment after
    // unbinding.
    viewLayoutTitleRight.setOnClickListener(null);
    viewLayoutTitleRight = null;
    ((AdapterView<?>) viewLvDevice).setOnItemClickListener(null);
    viewLvDevice = null;
  }
}
