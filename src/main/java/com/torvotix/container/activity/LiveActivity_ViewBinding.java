/*
 * Connects LiveActivity's fields to views in the given layout by id, and routes clicks on the back
 * area, full-screen icon and time icon to its onClick through debouncing listeners. unbind nulls
 * every field and detaches those click listeners, and it may be called only once.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.RockerView;
import com.ezvizuikit.open.EZUIPlayer;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  private LiveActivity target;

  /**
   * Each of these three fields keeps a clickable view so that unbind can remove its listener.
   */
  private View view2131230992;

  private View view2131230867;

  private View view2131230896;

  /**
   * If a required view is missing or has the wrong type, the Utils lookups throw with a message
   * that names the field.
   */
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    view2131230992 = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before it
    // forwards a click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.playerLive = Utils.findRequiredViewAsType(source, R.id.player_live, "field 'playerLive'", EZUIPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_full, "field 'ivFull' and method 'onClick'");
    target.ivFull = Utils.castView(view, R.id.iv_full, "field 'ivFull'", ImageView.class);
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onClick'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rockerLive = Utils.findRequiredViewAsType(source, R.id.rocker_live, "field 'rockerLive'", RockerView.class);
    target.ivLiveUp = Utils.findRequiredViewAsType(source, R.id.iv_live_up, "field 'ivLiveUp'", ImageView.class);
    target.ivLiveDown = Utils.findRequiredViewAsType(source, R.id.iv_live_down, "field 'ivLiveDown'", ImageView.class);
    target.ivLiveLeft = Utils.findRequiredViewAsType(source, R.id.iv_live_left, "field 'ivLiveLeft'", ImageView.class);
    target.ivLiveRight = Utils.findRequiredViewAsType(source, R.id.iv_live_right, "field 'ivLiveRight'", ImageView.class);
    target.tvVideoError = Utils.findRequiredViewAsType(source, R.id.tv_video_error, "field 'tvVideoError'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tvTitle = null;
    target.layoutTitleLeft = null;
    target.playerLive = null;
    target.ivFull = null;
    target.ivTime = null;
    target.rockerLive = null;
    target.ivLiveUp = null;
    target.ivLiveDown = null;
    target.ivLiveLeft = null;
    target.ivLiveRight = null;
    target.tvVideoError = null;

    // Removing the listeners drops the anonymous classes that hold target, and then the saved
    // views are released.
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
