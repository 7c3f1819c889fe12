/*
 * Pairs a float value with a creation time string, and orders instances by value alone.
 */
package com.torvotix.container.bean;

public class History implements Comparable<History> {
    public float    value;
    public String createTime;

    public History(String createTime, float value) {
        this.createTime = createTime;
        this.value = value;
    }

    @Override
    public int compareTo(History o) {
        if (value < o.value) {
            return -1;
        } else if (value > o.value) {
            return 1;
        } else {
            return 0;
        }
    }
}
