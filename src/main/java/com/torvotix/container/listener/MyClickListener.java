/*
 * Callback carrying a single string value when a click occurs.
 */
package com.torvotix.container.listener;

public interface MyClickListener {
    public void onClick(String value);
}
