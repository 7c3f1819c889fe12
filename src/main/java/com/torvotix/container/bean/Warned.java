/*
 * Records a warning by message id, device type, limit value, title and message type, with integer
 * show and normal flags.
 */
package com.torvotix.container.bean;

public class Warned {
    public long msgId;

    public int deviceType;
    public double limitValue;
    public String title;
    public int isShow;
    public int isNormal;
    public int msgType;

    public Warned() {}

    /**
     * This constructor sets isShow and isNormal to 0; the no-argument constructor leaves every
     * field at its default of 0 or null.
     */
    public Warned(long msgId, int deviceType, double limitValue, String title, int msgType) {
        this.msgId = msgId;
        this.deviceType = deviceType;
        this.limitValue = limitValue;
        this.title = title;
        this.isShow = 0;
        this.isNormal = 0;
        this.msgType = msgType;
    }
}
