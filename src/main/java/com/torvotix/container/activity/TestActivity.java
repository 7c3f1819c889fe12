/*
 * Shows the test layout with Butter Knife bound to it and a dark status bar, and adds no behaviour
 * of its own.
 */
package com.torvotix.container.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;

public class TestActivity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    ButterKnife.bind(this);
    setStatusBarDark(true);
  }

}
