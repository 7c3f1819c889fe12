/*
 * Stand-in for Android-WheelView's (com.contrarywind) selection listener: told the index a
 * WheelView settled on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
