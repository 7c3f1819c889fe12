/*
 * Callback that hands back one string value on submit.
 */
package com.torvotix.container.listener;

public interface OnPikerSubmitListener {
    public void onSubmit(String value);
}
