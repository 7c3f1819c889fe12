/*
 * Holds a camera's serial, validation code, channel number and token; MyApplication keeps one as
 * the current camera.
 */
package com.torvotix.container.bean;

public class CameraInfo {
    public       String serial;
    public       String validateCode;
    public       String channelNo;
    public       String token;
}
