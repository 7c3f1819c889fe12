/*
 * Holds an upper and a lower alert limit, both stored as strings.
 */
package com.torvotix.container.bean;

public class AlertSetting {
    public       String upLimit;
    public       String downLimit;
}
