/*
 * Stand-in for the EZVIZ camera cloud's open SDK entry point (the camera cloud and its devices
 * can't be had here). It keeps the app key and access token it is given and logs nothing else.
 */
package com.videogo.openapi;

import android.app.Application;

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
        getInstance().appKey = appKey;
        return true;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
