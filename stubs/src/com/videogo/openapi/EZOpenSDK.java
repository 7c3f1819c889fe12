/*
 * Stand-in for the EZVIZ camera cloud's open SDK entry point (the camera cloud and its devices
 * can't be had here). It keeps the app key and access token it is given and logs nothing else.
 * controlPTZ checks a camera turn request: bad arguments throw BaseException, and without an
 * access token (not signed in to the camera cloud) it answers false.
 */
package com.videogo.openapi;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.exception.BaseException;

public class EZOpenSDK {

    private static EZOpenSDK instance;
    private static boolean showLog;
    private static boolean p2p;
    private String appKey;
    private String accessToken;

    public static EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    public static void enableP2P(boolean enable) {
        p2p = enable;
    }

    public static boolean initLib(Application application, String appKey) {
        // Always succeeds here, whatever key is given.
        getInstance().appKey = appKey;
        return true;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Starts (START) or ends (STOP) turning a camera in a direction; speed 0 (slow) to 2 (fast).
     */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        if (TextUtils.isEmpty(deviceSerial) || command == null || action == null || speed < 0 || speed > 2) {
            throw new BaseException("invalid PTZ parameters: serial " + deviceSerial + ", command " + command
                    + ", action " + action + ", speed " + speed);
        }
        // Answers without contacting any camera, where the real SDK sends the command through the
        // camera cloud.
        return !TextUtils.isEmpty(accessToken);
    }
}
