/*
 * Request body carrying the code used to bind a container box.
 */
package com.torvotix.container.bean.request;

public class BindBoxReq {
    public String code;

    public BindBoxReq(String code) {
        this.code = code;
    }
}
