/*
 * Wraps a JpushData under a single data field.
 */
package com.torvotix.container.bean;

public class JpushMsg {
    public JpushData data;
}
