/*
 * Pairs an int picture resource id with a title.
 */
package com.torvotix.container.bean;

public class Monitor {
    public int picId;
    public String title;

    public Monitor(int picId, String title) {
        this.picId = picId;
        this.title = title;
    }
}
