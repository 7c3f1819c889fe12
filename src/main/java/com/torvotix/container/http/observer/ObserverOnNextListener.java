/*
 * Callback that receives either a successful result or a bare failure signal.
 */
package com.torvotix.container.http.observer;

public interface ObserverOnNextListener<T>{
    void onNext(T t);
    void onFailure();
}
