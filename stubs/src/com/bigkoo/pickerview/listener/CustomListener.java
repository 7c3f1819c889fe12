/*
 * Stand-in for Android-PickerView's CustomListener: handed the inflated custom layout of a
 * picker built with setLayoutRes, to find and wire its own views.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
