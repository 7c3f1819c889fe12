/*
 * Stand-in for the EZVIZ open SDK's EZConstants (the camera cloud can't be had here): the
 * pan/tilt (PTZ) directions and the start/stop actions that EZOpenSDK.controlPTZ takes.
 */
package com.videogo.openapi;

public class EZConstants {

    public enum EZPTZCommand {
        EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }
}
