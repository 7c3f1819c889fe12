package com.torvotix.container.bean;

import java.io.Serializable;

/**
 * Serializable alert parameters: value unit, limit values, device type, an alert flag and an
 * invalid time string.
 */
public class MsgRecordParam implements Serializable {
    public       String value_unit;
    public       double limit_value;
    public       double up_limit;
    public       double down_limit;
    public       int    device_type;
    public       boolean alert;
    public String invalid_time;
}
