/*
 * Pairs a language name with an int code and an isCheck selection flag.
 */
package com.torvotix.container.bean;

public class Lang {
    public       String  name;
    public       int code;
    public       boolean isCheck;

    public Lang(String name, int code, boolean isCheck) {
        this.name = name;
        this.code = code;
        this.isCheck = isCheck;
    }
}
