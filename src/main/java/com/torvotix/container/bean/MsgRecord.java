package com.torvotix.container.bean;

import java.io.Serializable;

/**
 * Serializable message record with content, level, box and device details, status, type, time and
 * parameters.
 */
public class MsgRecord implements Serializable {
    public       String id;
    public       String content;
    public       int    level;
    public       String boxName;
    public       String deviceCode;
    public       String title;
    public       int    status;
    public       int    type;
    public       long   createTime;
    public       MsgRecordParam params ;
    /**
     * Because the field is transient, Java serialization skips it, and it reads back as false
     * after deserialization.
     */
    public transient boolean isCheck=false;
    public boolean invalid;
}
