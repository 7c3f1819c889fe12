/*
 * Request body pairing a device code with the integer status to set.
 */
package com.torvotix.container.bean.request;

/**
 * @Description : 设置设备状态请求参数
 */

public class DeviceControlReq {
    public String deviceCode;
    public int status;
}
