/*
 * Pairs a country name and code with an isCheck selection flag; the constructor sets all three.
 */
package com.torvotix.container.bean;

public class Country {
    public       String  name;
    public       String  code;
    public       boolean isCheck;

    public Country(String name, String code, boolean isCheck) {
        this.name = name;
        this.code = code;
        this.isCheck = isCheck;
    }
}
