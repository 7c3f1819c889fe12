/*
 * Looks up every view of the user screen in the given root view, stores the views in the
 * fragment's fields, and sends taps on nine clickable views to the fragment's single viewClick
 * handler. The constructor does all binding at once. unbind reverses it by clearing the fragment's
 * fields and detaching each listener. The private view fields exist only so unbind can find the
 * views whose listeners it must remove. Construction comes first, and unbind may run only once per
 * instance.
 */
package com.torvotix.container.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.torvotix.container.view.RippleView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its nullness to detect a second call.
   */
  private UserFragment target;

  /**
   * Held only so unbind can detach the click listener; the eight view fields below serve the same
   * purpose.
   */
  private View layoutUserTipView;

  private View layoutEcLowView;

  private View btnUserView;

  private View layoutUserFbView;

  private View layoutUserHelpView;

  private View layoutUserLanguageView;

  private View layoutUserUpdateView;

  private View layoutUserUnitView;

  private View layoutUserMustreadView;

  /**
   * Each lookup fails with an exception quoting the given field or method description if the id is
   * absent from source, so a layout lacking any of these ids cannot be bound. The castView and
   * AsType variants also check the class, so layout_user_tip must be a RippleView and btn_user a
   * TextView.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment's field if it
    // has one, remembered for unbind, and then given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    target.layoutTitleLeft = Utils.findRequiredViewAsType(source, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.ivUserTip = Utils.findRequiredViewAsType(source, R.id.iv_user_tip, "field 'ivUserTip'", ImageView.class);
    target.tvCo2Lable2 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable_2, "field 'tvCo2Lable2'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_tip, "field 'layoutUserTip' and method 'viewClick'");
    target.layoutUserTip = Utils.castView(view, R.id.layout_user_tip, "field 'layoutUserTip'", RippleView.class);
    layoutUserTipView = view;
    // All nine listeners call the same viewClick, so that method has to tell the views apart by v,
    // for example by its id. The debouncing listener drops rapid repeat taps, so one quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.ivUserService = Utils.findRequiredViewAsType(source, R.id.iv_user_service, "field 'ivUserService'", ImageView.class);
    target.tvCo2Lable3 = Utils.findRequiredViewAsType(source, R.id.tv_co2_lable_3, "field 'tvCo2Lable3'", TextView.class);
    target.ivArrowRight2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right_2, "field 'ivArrowRight2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_ec_low, "field 'layoutEcLow' and method 'viewClick'");
    target.layoutEcLow = Utils.castView(view, R.id.layout_ec_low, "field 'layoutEcLow'", RippleView.class);
    layoutEcLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user, "field 'btnUser' and method 'viewClick'");
    target.btnUser = Utils.castView(view, R.id.btn_user, "field 'btnUser'", TextView.class);
    btnUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvUserVersion = Utils.findRequiredViewAsType(source, R.id.tv_user_version, "field 'tvUserVersion'", TextView.class);
    target.ivUserMustread = Utils.findRequiredViewAsType(source, R.id.iv_user_mustread, "field 'ivUserMustread'", ImageView.class);
    // From here on, the six layouts are bound only for clicks: the fragment gets no field for
    // them, only the listener.
    view = Utils.findRequiredView(source, R.id.layout_user_fb, "method 'viewClick'");
    layoutUserFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_help, "method 'viewClick'");
    layoutUserHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_language, "method 'viewClick'");
    layoutUserLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_update, "method 'viewClick'");
    layoutUserUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_unit, "method 'viewClick'");
    layoutUserUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_mustread, "method 'viewClick'");
    layoutUserMustreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the rest of the method can still reach
    // the fragment.
    UserFragment target = this.target;
    // A second unbind finds the field already null and fails here instead of repeating the cleanup
    // on nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the destroyed view hierarchy be released while the
    // fragment object itself lives on.
    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.tvUserId = null;
    target.ivUserTip = null;
    target.tvCo2Lable2 = null;
    target.ivArrowRight = null;
    target.layoutUserTip = null;
    target.ivUserService = null;
    target.tvCo2Lable3 = null;
    target.ivArrowRight2 = null;
    target.layoutEcLow = null;
    target.btnUser = null;
    target.tvUserVersion = null;
    target.ivUserMustread = null;

    // Removing each listener drops the anonymous listener's hold on the fragment before the view
    // reference is discarded.
    layoutUserTipView.setOnClickListener(null);
    layoutUserTipView = null;
    layoutEcLowView.setOnClickListener(null);
    layoutEcLowView = null;
    btnUserView.setOnClickListener(null);
    btnUserView = null;
    layoutUserFbView.setOnClickListener(null);
    layoutUserFbView = null;
    layoutUserHelpView.setOnClickListener(null);
    layoutUserHelpView = null;
    layoutUserLanguageView.setOnClickListener(null);
    layoutUserLanguageView = null;
    layoutUserUpdateView.setOnClickListener(null);
    layoutUserUpdateView = null;
    layoutUserUnitView.setOnClickListener(null);
    layoutUserUnitView = null;
    layoutUserMustreadView.setOnClickListener(null);
    layoutUserMustreadView = null;
  }
}
