/*
 * Pairs a pump name with an isCheck selection flag.
 */
package com.torvotix.container.bean;

public class PumpItem {
    public String  name;
    public boolean isCheck;

    public PumpItem(String name, boolean isCheck) {
        this.name = name;
        this.isCheck = isCheck;
    }
}
