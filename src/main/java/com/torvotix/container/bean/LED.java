/*
 * Holds a light entry's name, value and time, plus selected and automatic flags.
 */
package com.torvotix.container.bean;

public class LED {
    public       String name;
    public       String value;
    public       String time;
    public       boolean isCheck;
    public       boolean isAuto;

    /**
     * The constructor takes isCheck before time, which is not the order the fields are declared
     * in.
     */
    public LED(String name, String value, boolean isCheck, String time, boolean isAuto) {
        this.name = name;
        this.value = value;
        this.isCheck = isCheck;
        this.time = time;
        this.isAuto = isAuto;
    }
}
