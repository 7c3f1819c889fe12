/*
 * A plain holder for one label, value and unit, all public and set at construction.
 */
package com.torvotix.container.bean;

/**
 * One row of the nutrient screens: a label, its value text and an optional unit.
 */
public class LiquidItem {
    public String name;
    public String value;
    public String unit;

    public LiquidItem(String name, String value) {
        // Without a unit the field is an empty string, not null.
        this(name, value, "");
    }

    public LiquidItem(String name, String value, String unit) {
        this.name = name;
        this.value = value;
        this.unit = unit;
    }
}
