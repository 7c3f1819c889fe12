/*
 * Message envelope with unique code, version, platform and timestamp, and a DeviceSetting as its
 * payload.
 */
package com.torvotix.container.bean;

public class MqttConfigMsg {
    public       String      uniqueCode;
    public       String      version;
    public       String      platform;
    public       long        timestamp;
    public       DeviceSetting data;
}
