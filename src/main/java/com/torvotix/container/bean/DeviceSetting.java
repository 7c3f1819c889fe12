/*
 * Device configuration holding identity, pattern and type fields, current readings, an
 * AlertSetting and a list of LinkageConfig entries. The class itself is not Serializable, even
 * though LinkageConfig and DeviceData are.
 */
package com.torvotix.container.bean;

import java.util.ArrayList;

public class DeviceSetting {
    public       String id;
    public       String alias;
    public       int    type;
    public       int    pattern;
    public       int parentType;
    public       String deviceCode;
    public       String boxCode;
    public       int    seq;
    public       String name;
    public       ArrayList<DeviceData> deviceData;
    public       AlertSetting          alertSetting;
    public       ArrayList<LinkageConfig> linkageConfigs;
    public       long                     createTime;
    public       int deviceSeq;
    public       int patternEnable;
    public       int deviceType;
    public       int deviceClassify;
}
