/*
 * Push payload carrying a level, message type, title, limit values, device type and message id.
 */
package com.torvotix.container.bean;

public class JpushData {
    public       int    level;
    public       int    msgType;
    public       String title;
    public       double limit_value;
    public       double up_limit;
    public       double down_limit;
    public       int    device_type;

    public long msgId;
}
