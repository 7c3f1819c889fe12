/*
 * Application subclass that holds process-wide session state (account name, token, ROM brand,
 * current camera and selected index) that other code reads and writes through its getters and
 * setters, and exposes the application context through a static field. When the base context is
 * attached, it prepares the saved locale and wraps the context with it. onCreate stores the
 * context, starts JPush, detects the ROM, configures and initialises EZOpenSDK with a key from
 * resources, and then applies the locale to the application. startMqttService records the token
 * and then starts MQTTService; stopMqttService stops it and ignores any failure.
 */
package com.torvotix.container.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.jpush.android.api.JPushInterface;

import com.torvotix.container.R;
import com.torvotix.container.bean.CameraInfo;
import com.torvotix.container.listener.MQTTService;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.OSUtils;
import com.torvotix.container.utils.language.LocalManageUtil;
import com.videogo.constant.Config;
import com.videogo.openapi.EZOpenSDK;

public class MyApplication extends Application {

    public String                  accountName;
    public String                  token;
    public String                  romBrand;
    private boolean                mqttConnected = false;
    public  boolean                checkingWarned = false;
    private CameraInfo             cameraInfo;
    private int                    selectedIndex;
    /**
     * Assigned in onCreate, so getAppContext returns null if it is called before the application
     * has been created.
     */
    public  static Context         appContext;

    public static Context getAppContext() {
        return MyApplication.appContext;
    }

    /**
     * The checks run in order (MIUI, then smart bar, then EMUI) and the first match wins. The
     * fallback also sets "EMUI", so any unrecognised ROM reports the same brand as Huawei.
     */
    private void detectRom() {
        if (OSUtils.isMiui()) {
            LogUtils.log("****************小米*****************");
            setRomBrand("MIUI");
        } else if (OSUtils.hasSmartBar()) {
            LogUtils.log("****************魅族*****************");
            setRomBrand("Flyme");
        } else if (OSUtils.isEmui()) {
            LogUtils.log("****************华为*****************");
            setRomBrand("EMUI");
        } else {
            LogUtils.log("****************其他*****************");
            setRomBrand("EMUI");
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // 绑定语言
        LocalManageUtil.prepareLocale(base);
        // prepareLocale runs on the raw base context first, and the context returned by
        // applyLocale becomes the application's base, so resources resolve in the chosen language.
        super.attachBaseContext(LocalManageUtil.applyLocale(base));
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getToken() {
        return token;
    }

    /**
     * Passes the token only to EZOpenSDK and leaves the token field unchanged; setToken is the
     * separate setter for that field.
     */
    public void setSdkAccessToken(String token) {
        EZOpenSDK.getInstance().setAccessToken(token);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setRomBrand(String brand) {
        this.romBrand = brand;
    }

    public String getRomBrand() {
        return romBrand;
    }

    /**
     * The token is stored before the service is started, so it is already set when startService is
     * called.
     */
    public void startMqttService(String token) {
        setToken(token);
        Intent intent = new Intent(this, MQTTService.class);
        startService(intent);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void stopMqttService() {
        try {
            Intent service = new Intent(this, MQTTService.class);
            stopService(service);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The locale is reapplied after each configuration change so the chosen language stays in
        // effect.
        LocalManageUtil.updateLocale(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getAppContext works for the rest of startup.
        appContext = getApplicationContext();

        // 初始化jpush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        detectRom();
        // 开启萤石SDK日志
        EZOpenSDK.showSDKLog(true);
        // 设置是否启用P2P模式
        EZOpenSDK.enableP2P(false);
        // 初始化萤石SDK
        EZOpenSDK.initLib(this, getString(R.string.eseetoapp_key));
        // 不显示自定义logo
        Config.SHOW_CUSTOM_LOGO = false;

        LocalManageUtil.applyApplicationLocale(this);
    }

}
