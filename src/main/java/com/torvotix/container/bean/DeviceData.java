/*
 * Serializable single reading: device type and code, a numeric value with its unit, and integer
 * work, device and alert status fields.
 */
package com.torvotix.container.bean;

import java.io.Serializable;

public class DeviceData implements Serializable {
    public       int    deviceType;
    public       String deviceCode;
    public       double value;
    public       String valueUnit;
    public       int    workStatus;
    public       int    deviceStatus;

    public int alertStatus;
}
