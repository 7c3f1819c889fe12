/*
 * Request body that gives the device identified by deviceCode a new alias.
 */
package com.torvotix.container.bean.request;

public class ModifyReq {
    public String deviceCode;
    public String alias;

    public ModifyReq(String deviceCode, String alias) {
        this.deviceCode = deviceCode;
        this.alias = alias;
    }
}
