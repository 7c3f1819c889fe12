/*
 * Empty marker interface; ProgressObserver declares it but gains no methods.
 */
package com.torvotix.container.http.progress;

public interface ProgressCancelListener {
}
