/*
 * Connects PlayVideoActivity's fields to the views of its layout and sends clicks on the play-back
 * layout to the activity. The constructor looks up each required id in the given view tree, casts
 * the view to the field's type and assigns it, so a missing id or a wrong type fails at bind time
 * rather than later. unbind undoes this by nulling every bound field and detaching the click
 * listener. It works once per binding: the first call clears the target, and a second call throws.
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

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  /**
   * Kept apart from the target's field so that unbind can still reach the view and remove its
   * listener after that field has been nulled.
   */
  private View layoutPlayBackView;

  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", EZUIPlayer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_play_back, "field 'layoutPlayBack' and method 'onClick'");
    target.layoutPlayBack = Utils.castView(view, R.id.layout_play_back, "field 'layoutPlayBack'", RelativeLayout.class);
    layoutPlayBackView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, then calls the
    // activity's no-argument onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rockerPlay = Utils.findRequiredViewAsType(source, R.id.rocker_play, "field 'rockerPlay'", RockerView.class);
    target.ivLiveUp = Utils.findRequiredViewAsType(source, R.id.iv_live_up, "field 'ivLiveUp'", ImageView.class);
    target.ivLiveDown = Utils.findRequiredViewAsType(source, R.id.iv_live_down, "field 'ivLiveDown'", ImageView.class);
    target.ivLiveLeft = Utils.findRequiredViewAsType(source, R.id.iv_live_left, "field 'ivLiveLeft'", ImageView.class);
    target.ivLiveRight = Utils.findRequiredViewAsType(source, R.id.iv_live_right, "field 'ivLiveRight'", ImageView.class);
    target.layoutDeriction = Utils.findRequiredViewAsType(source, R.id.layout_deriction, "field 'layoutDeriction'", RelativeLayout.class);
    target.tvVideoError = Utils.findRequiredViewAsType(source, R.id.tv_video_error, "field 'tvVideoError'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.layoutPlayBack = null;
    target.rockerPlay = null;
    target.ivLiveUp = null;
    target.ivLiveDown = null;
    target.ivLiveLeft = null;
    target.ivLiveRight = null;
    target.layoutDeriction = null;
    target.tvVideoError = null;

    layoutPlayBackView.setOnClickListener(null);
    layoutPlayBackView = null;
  }
}
