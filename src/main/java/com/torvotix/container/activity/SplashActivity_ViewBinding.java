/*
 * Binds the splash screen's version text view into SplashActivity and clears it on unbind. A
 * second call to unbind throws IllegalStateException, because the first call nulls the target.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tvSplashVersion = Utils.findRequiredViewAsType(source, R.id.tv_splash_version, "field 'tvSplashVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSplashVersion = null;
  }
}
