/*
 * The same envelope as MqttConfigMsg, but with a single DeviceData reading as its payload.
 */
package com.torvotix.container.bean;

public class MqttMsg {
    public       String      uniqueCode;
    public       String      version;
    public       String      platform;
    public       long        timestamp;
    public       DeviceData data;
}
