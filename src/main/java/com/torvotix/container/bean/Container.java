/*
 * Serializable holder for a container's id, name, code, model, status, connection state and order,
 * with its times stored as long values.
 */
package com.torvotix.container.bean;

import java.io.Serializable;

public class Container implements Serializable {
    public       String id;
    public       String name;
    public       String code;
    public       int    model;
    public       int    status;
    public       long   createTime;
    public       long   updateTime;
    public       int    connectStatus;
    public       int    seq;
}
