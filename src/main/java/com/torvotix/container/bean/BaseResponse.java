/*
 * Generic response wrapper that pairs a typed data payload with a message and an integer code.
 */
package com.torvotix.container.bean;

public class BaseResponse<T> {
    public       T      data;
    public       String msg;
    public       int    code;
}
