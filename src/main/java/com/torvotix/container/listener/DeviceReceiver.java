/*
 * Receives the MQTT message broadcast posted by MQTTService and hands its JSON payload to one
 * ReceiveData callback, chosen by the topic carried in msgType.
 */
package com.torvotix.container.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceReceiver extends BroadcastReceiver {
    private ReceiveData receiveData;

    public interface ReceiveData {
        void onData(String json);
        void onStatus(String json);
        void onConfig(String json);
    }

    public void setReceiveData(ReceiveData receiveData) {
        this.receiveData = receiveData;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("4d-bios.com.action.mqtt".equals(intent.getAction())) {
            if (receiveData != null) {
                String jsonString = intent.getStringExtra("mqttmsg");
                String type = intent.getStringExtra("msgType");
                // msgType holds the full topic, so matching is by substring: "data" goes to
                // onData, then "status" to onStatus, and anything else to onConfig, e.g.
                // box/devices/status/X reaches onStatus.
                if(type.contains("data")){
                    receiveData.onData(jsonString);
                }else if(type.contains("status")){
                    receiveData.onStatus(jsonString);
                }else {
                    receiveData.onConfig(jsonString);
                }

            }
        }
    }
}
