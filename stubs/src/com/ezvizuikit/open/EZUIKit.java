/*
 * Stand-in for the EZVIZ UI kit's EZUIKit entry point (the camera cloud can't be had here): it
 * keeps the app key and access token that EZUIPlayer needs before it will play, and hands
 * them and the log switch on to EZOpenSDK, as the kit does.
 */
package com.ezvizuikit.open;

import android.app.Application;

import com.videogo.openapi.EZOpenSDK;

public class EZUIKit {

    static String appKey;
    static String accessToken;

    public static void setDebug(boolean isDebug) {
        EZOpenSDK.showSDKLog(isDebug);
    }

    public static void initWithAppKey(Application application, String key) {
        appKey = key;
        EZOpenSDK.initLib(application, key);
    }

    public static void setAccessToken(String token) {
        accessToken = token;
        EZOpenSDK.getInstance().setAccessToken(token);
    }
}
