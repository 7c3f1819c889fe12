/*
 * Request body for device linkage settings: device code, pattern, linkage configuration and a
 * sequence number.
 */
package com.torvotix.container.bean.request;

import com.torvotix.container.bean.LinkageConfig;

/**
 * @Description : 设备联动设置请求参数
 */

public class DeviceSetReq {
    public String deviceCode;
    public int pattern;
    public LinkageConfig linkageConfig;
    public int seq;

}
