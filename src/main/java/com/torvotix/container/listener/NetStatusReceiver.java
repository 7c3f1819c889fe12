/*
 * Turns system connectivity broadcasts into two states for one listener: 1 when a usable
 * connection appears and 2 when it is lost. onReceive classifies the network with getNetworkType,
 * and for WiFi it also requires a real address from getIpAddress. State 1 is reported through
 * onWifiConnected, which uses connectionState as a one-second gate so a burst of broadcasts yields
 * one callback.
 */
package com.torvotix.container.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.torvotix.container.utils.LogUtils;

public class NetStatusReceiver extends BroadcastReceiver {
    public interface OnStateChangeListener{
        public void onStateChanged(int connectionState);
    }

    /**
     * A value of 1 means the gate is open. onWifiConnected sets it to 2, and a background thread
     * sets it back to 1 a second later; volatile makes that reset visible across threads.
     */
    private volatile int connectionState=1;
    private OnStateChangeListener listener;

    /**
     * 获取当前WIFI下IP地址
     */
    public String getIpAddress(Context context) {
        String ipAddress = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                int i = wifiInfo.getIpAddress();
                // The low byte holds the first octet, so 0x0101A8C0 formats as 192.168.1.1.
                // Without a WiFi manager or info the result stays empty.
                ipAddress = String.format("%d.%d.%d.%d", (i & 0xFF), (i >> 8 & 0xFF), (i >> 16 & 0xFF),
                        (i >> 24 & 0xFF));
            }
        }
        return ipAddress;
    }

    /**
     * 获取当前网络类型：0 无网络，1 WIFI，2 移动网络
     */
    public int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // Mobile network info
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // WIFI network info

            if (mobNetInfo == null && wifiNetInfo == null) {
                return 0;
            }

            // Mobile is checked before WiFi, so when both are connected or connecting the result
            // is 2.
            if (mobNetInfo != null && (NetworkInfo.State.CONNECTED == mobNetInfo.getState() || NetworkInfo.State.CONNECTING == mobNetInfo.getState())) {
                return 2;
            }

            if (wifiNetInfo != null && (NetworkInfo.State.CONNECTED == wifiNetInfo.getState() || NetworkInfo.State.CONNECTING == wifiNetInfo.getState())) {
                return 1;
            }
        }

        // Neither network connected or connecting also gives 0.
        return 0;
    }

    /**
     * 连接网络
     */
    private synchronized void onWifiConnected(){
        // Calls arriving while the gate is closed are ignored, e.g. two broadcasts 300 ms apart
        // give one onStateChanged(1).
        if(connectionState==1) {
            connectionState++;
            LogUtils.log("wifi连接");
            if(listener!=null){
                listener.onStateChanged(1);
            }

            //开启子线程，1秒后重置标记
            new Thread() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        connectionState = 1;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public void setStateChangeListener(OnStateChangeListener listener){
        this.listener=listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if(info==null && listener!=null){
                listener.onStateChanged(2);
            }
            if(info!=null){
                int type = getNetworkType(context);

                if (info.isConnected() && info.isAvailable() && type == 1) {
                    String ipAddress = getIpAddress(context);
                    if (TextUtils.isEmpty(ipAddress) || "0.0.0.0".equals(ipAddress)) {
                        return;
                    }
                }else if (info.isConnected() && info.isAvailable() && type == 2){
                    LogUtils.log("手机网络连接");

                }else{
                    LogUtils.log("无连接");
                    if(listener!=null){
                        listener.onStateChanged(2);
                    }
                    return;
                }
                onWifiConnected();
            }
        }
    }
}
