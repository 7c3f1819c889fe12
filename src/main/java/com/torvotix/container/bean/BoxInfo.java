/*
 * Public-field data holder for a box's identity, model, connection state and descriptive details
 * such as location, brand, control type and time fields.
 */
package com.torvotix.container.bean;

public class BoxInfo {
    public       String id;
    public       String code;
    public       String customId;
    public       String state;
    /**
     * model is the only int field; every other field, including state, seq and connectStatus, is a
     * String.
     */
    public       int    model;
    public       String seq;
    public       String connectStatus;
    public       String plantation;

    public String modelName;
    public String specification;
    public String size;
    public String region;
    public String roleType;
    public String brand;
    public String status;
    public String country;
    public String city;
    public String addr;
    public String adaptRegion;
    public String connectType;
    public String ctrlType;
    public String saleTime;
    public String pastTime;
    public String name;
    public String createTime;
    public String updateTime;
}
