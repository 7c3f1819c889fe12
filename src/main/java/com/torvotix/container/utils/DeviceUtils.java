/*
 * Reports the current network as 0 for none, 1 for Wi-Fi or 2 for mobile, using
 * ConnectivityManager's per-type network info.
 */
package com.torvotix.container.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils
{
    // 0: 无网络, 1: WiFi, 2: 移动网络
    public static int getNetworkType (Context context)
    {
       ConnectivityManager connectivityManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!=null){
            NetworkInfo mobileNetwork=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // When the service or both NetworkInfo objects are missing, the result is 0.
            if(mobileNetwork==null&&wifiNetwork==null){
                return 0;
            }
            else
            {
                // Mobile is checked first, so when both networks are connected or connecting the
                // result is 2; CONNECTING counts as available.
                if(mobileNetwork!=null){
                    if(mobileNetwork.getState()== NetworkInfo.State.CONNECTED||mobileNetwork.getState()== NetworkInfo.State.CONNECTING){
                        return 2;
                    }
                }
                if(wifiNetwork!=null){
                    if(wifiNetwork.getState()==NetworkInfo.State.CONNECTED||wifiNetwork.getState()==NetworkInfo.State.CONNECTING){
                        return 1;
                    }
                }
            }
        }
        return 0;
    }
}
