/*
 * Receiver that compares each broadcast against one OAuth success action and takes no further step
 * when it matches.
 */
package com.torvotix.container.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * OpenSDK 的相应广播接口
 */
public class MyEzReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.videogo.action.OAUTH_SUCCESS_ACTION".equals(intent.getAction())) {
        }
    }
}
