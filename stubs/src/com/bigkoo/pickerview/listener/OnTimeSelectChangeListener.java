/*
 * Stand-in for Android-PickerView's OnTimeSelectChangeListener: told the wheels' date each time
 * a time picker wheel settles.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
