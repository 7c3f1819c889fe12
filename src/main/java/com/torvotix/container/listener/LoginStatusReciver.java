/*
 * Relays the login-expired broadcast that ProgressObserver sends to one registered listener. With
 * no listener set, the broadcast is dropped.
 */
package com.torvotix.container.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginStatusReciver extends BroadcastReceiver {
    public interface LoginExpireListener {
        void onLoginExpired();
    }

    private LoginExpireListener listener;

    /**
     * Replaces any earlier listener, because only one is held.
     */
    public void setLoginExpireListener(LoginExpireListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("4d-bios.com.action.expire".equals(intent.getAction())) {
            if (listener != null) {
                listener.onLoginExpired();
            }

        }
    }
}
