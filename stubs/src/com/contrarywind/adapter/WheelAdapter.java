/*
 * Stand-in for Android-WheelView's (com.contrarywind) adapter interface: what a WheelView asks
 * of its items.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
