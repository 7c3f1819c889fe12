/*
 * Wires the views of a HomeFragment's layout into its fields and routes their clicks to it, then
 * undoes all of that in unbind. The constructor looks up each required view by id in the source
 * hierarchy and casts it to the field's declared type. For the three grids and the add-box layout
 * it also installs a listener that forwards to the fragment. Those four views are kept in private
 * fields because unbind needs them to remove the listeners after the fragment's fields are already
 * nulled. unbind may be called only once per instance.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.MyGallery;
import com.torvotix.container.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the item listener from the data grid.
   */
  private View homeDataView;

  private View homeDeviceView;

  private View layoutAddboxView;

  private View homeViewView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.llHomeTop = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'llHomeTop'", FrameLayout.class);
    // The description string names both the field and the method, so a missing view reports every
    // binding that depends on it.
    View view = Utils.findRequiredView(source, R.id.home_data, "field 'gvHomeData' and method 'dataItemClick'");
    target.gvHomeData = Utils.castView(view, R.id.home_data, "field 'gvHomeData'", MyGridView.class);
    homeDataView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.dataItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_device, "field 'gvHomeDevice' and method 'deviceItemClick'");
    target.gvHomeDevice = Utils.castView(view, R.id.home_device, "field 'gvHomeDevice'", MyGridView.class);
    homeDeviceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.deviceItemClick(p2);
      }
    });
    target.homeGallery = Utils.findRequiredViewAsType(source, R.id.home_gallery, "field 'homeGallery'", MyGallery.class);
    view = Utils.findRequiredView(source, R.id.layout_addbox, "field 'layoutAddbox' and method 'viewClick'");
    target.layoutAddbox = Utils.castView(view, R.id.layout_addbox, "field 'layoutAddbox'", RelativeLayout.class);
    layoutAddboxView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps reach viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.layoutHomeContent = Utils.findRequiredViewAsType(source, R.id.layout_home_content, "field 'layoutHomeContent'", FrameLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.home_view, "field 'gvHomeView' and method 'viewItemClick'");
    target.gvHomeView = Utils.castView(view, R.id.home_view, "field 'gvHomeView'", MyGridView.class);
    homeViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.viewItemClick(p2);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.layoutCamera = Utils.findRequiredViewAsType(source, R.id.layout_camera, "field 'layoutCamera'", LinearLayout.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Because target is nulled right after this check, a second call to unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHomeTop = null;
    target.gvHomeData = null;
    target.gvHomeDevice = null;
    target.homeGallery = null;
    target.layoutAddbox = null;
    target.layoutHomeContent = null;
    target.scrollview = null;
    target.gvHomeView = null;
    target.refresh = null;
    target.layoutCamera = null;
    target.tvMain = null;

    ((AdapterView<?>) homeDataView).setOnItemClickListener(null);
    homeDataView = null;
    ((AdapterView<?>) homeDeviceView).setOnItemClickListener(null);
    homeDeviceView = null;
    layoutAddboxView.setOnClickListener(null);
    layoutAddboxView = null;
    ((AdapterView<?>) homeViewView).setOnItemClickListener(null);
    homeViewView = null;
  }
}
