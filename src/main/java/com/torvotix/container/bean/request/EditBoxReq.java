/*
 * A plain holder whose id and name fields are set once by the constructor and read directly.
 */
package com.torvotix.container.bean.request;

/**
 * Carries the container id and the new name typed into the rename dialog.
 */
public class EditBoxReq {
    public String id;
    public String name;

    public EditBoxReq(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
