/*
 * Body sending a device code and language to the backend; neither constructor sets lang.
 */
package com.torvotix.container.bean.request;

/**
 * @Description : 将极光的registerId发送给后台
 */

public class SendJPushIdReq {
    public String deviceCode;
    public String lang;

    public SendJPushIdReq() {
    }

    public SendJPushIdReq(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
