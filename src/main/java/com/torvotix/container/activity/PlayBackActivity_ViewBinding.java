/*
 * Connects PlayBackActivity's view fields to the views inside a given root and wires six of them
 * to the activity's onClick. The constructor looks each id up, checks its type and stores it in
 * the activity field; for clickable ids it also keeps the view in a field of its own so unbind can
 * later remove the listener. unbind may run only once; it clears every field it set and every
 * listener it installed.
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
import com.torvotix.container.view.timeshaftbar.TimerShaftBar;
import com.ezvizuikit.open.EZUIPlayer;

public class PlayBackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private PlayBackActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View layoutTitleLeftView;
  private View ivFullView;
  private View ivTimeView;
  private View ivPlayView;
  private View ivBackView;
  private View ivForwardView;

  /**
   * A view that is missing or of the wrong type makes the Utils lookups throw, naming the field in
   * the description passed here.
   */
  public PlayBackActivity_ViewBinding(PlayBackActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    layoutTitleLeftView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs, then forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.playerLive = Utils.findRequiredViewAsType(source, R.id.player_live, "field 'playerLive'", EZUIPlayer.class);
    view = Utils.findRequiredView(source, R.id.iv_full, "field 'ivFull' and method 'onClick'");
    target.ivFull = Utils.castView(view, R.id.iv_full, "field 'ivFull'", ImageView.class);
    ivFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onClick'");
    target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'ivForward' and method 'onClick'");
    target.ivForward = Utils.castView(view, R.id.iv_forward, "field 'ivForward'", ImageView.class);
    ivForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timershaftBar = Utils.findRequiredViewAsType(source, R.id.timershaft_bar, "field 'timershaftBar'", TimerShaftBar.class);
    target.tvVideoError = Utils.findRequiredViewAsType(source, R.id.tv_video_error, "field 'tvVideoError'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayBackActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tvTitle = null;
    target.layoutTitleLeft = null;
    target.playerLive = null;
    target.ivFull = null;
    target.ivTime = null;
    target.ivPlay = null;
    target.ivBack = null;
    target.ivForward = null;
    target.timershaftBar = null;
    target.tvVideoError = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // keeps a reference to target.
    layoutTitleLeftView.setOnClickListener(null);
    layoutTitleLeftView = null;
    ivFullView.setOnClickListener(null);
    ivFullView = null;
    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivForwardView.setOnClickListener(null);
    ivForwardView = null;
  }
}
