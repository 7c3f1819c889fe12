/*
 * Serializable device record that carries its identity, box code, order, type and a list of
 * DeviceData readings.
 */
package com.torvotix.container.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceInfo implements Serializable {
    public       String id;
    public       String deviceCode;
    public       String name;
    public       String boxCode;
    public       int    seq;
    public       int    type;
    public       long   createTime;
    /**
     * ArrayList and DeviceData are both Serializable, so this field does not prevent DeviceInfo
     * from being serialized.
     */
    public       ArrayList<DeviceData> deviceData;
    public       int patternEnable;
    public       int deviceClassify;
}
