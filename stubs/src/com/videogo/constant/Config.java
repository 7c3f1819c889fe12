/*
 * Stand-in for the EZVIZ camera cloud SDK's Config (the camera cloud can't be had here).
 */
package com.videogo.constant;

public class Config {
    public static boolean SHOW_CUSTOM_LOGO = true;
}
