/*
 * Request body with a single flag, alert, set through the constructor.
 */
package com.torvotix.container.bean.request;

public class ReadAllReq {
    public boolean alert;

    public ReadAllReq(boolean alert) {
        this.alert  = alert;
    }
}
