/*
 * Keeps one Paho MQTT client connected for the current token and turns every incoming message into
 * a local broadcast. Each start request runs startMqtt, which builds the client and connect
 * options once; after that it only swaps subscriptions when the token changes. Connection results
 * arrive in actionListener, which subscribes on success. Failures, lost connections and a missing
 * network all go through scheduleReconnect, which posts a delayed message whose handler calls
 * connectMqtt again. The reconnecting flag is shared by these paths: it lets queued retries run,
 * is cleared on success, and forces startMqtt to proceed even when the token is unchanged.
 */
package com.torvotix.container.listener;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torvotix.container.base.MyApplication;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.SPUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT服务类
 */
public class MQTTService extends Service {
    private MqttAndroidClient client;
    private MqttConnectOptions connectOptions;
    private String dataTopic;
    private String statusTopic;
    private String configTopic;
    private String clientId;
    private boolean reconnecting = false;
    /**
     * This is the token the current topics were built from. Each start compares against it to skip
     * a redundant resubscription.
     */
    private String boxCode;
    private MyApplication app;


    /**
     * MQTT重连的handler
     */
    private Handler reconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Retries run only while reconnecting is still set, so a message queued before a
            // successful connect becomes a no-op.
            if (msg.what == 1449) {
                if (reconnecting) {
                    connectMqtt();
                }
            }
        }
    };

    private void connectMqtt() {
        // An already connected client is left alone. The connect call is asynchronous, and its
        // outcome lands in actionListener.
        if (!client.isConnected()) {
            if (isNetworkAvailable()) {
                try {
                    client.connect(connectOptions, null, actionListener);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            } else {
                // With no network the attempt is deferred, and it repeats every three seconds
                // until a network is available.
                scheduleReconnect();
            }
        }
    }

    /**
     * 启动MQTT服务
     */
    private void startMqtt() {
        app = (MyApplication) getApplication();

        // An empty token leaves the service idle, and no client is created.
        if (TextUtils.isEmpty(app.getToken())) {
            LogUtils.log("-----device code null-----");
        } else if (!reconnecting && !TextUtils.isEmpty(boxCode) && boxCode.equals(app.getToken())) {
            LogUtils.log("------------same box code----------------");
        } else {
            // An existing client is reused: only its topic set is swapped from the old token to
            // the new one, with no new connection.
            if (client != null) {
                try {
                    LogUtils.log("取消注册topic" + boxCode);
                    client.unsubscribe(new String[]{dataTopic, statusTopic,configTopic});
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                // Each topic is a template with {code} replaced by the token, e.g. token ABC gives
                // box/devices/data/ABC.
                dataTopic = "box/devices/data/{code}";
                dataTopic = dataTopic.replace("{code}", app.getToken());
                statusTopic = "box/devices/status/{code}";
                statusTopic = statusTopic.replace("{code}", app.getToken());
                configTopic="box/devices/config/{code}";
                configTopic = configTopic.replace("{code}", app.getToken());
                boxCode = app.getToken();
                try {
                    LogUtils.log("注册topic" + boxCode);
                    client.subscribe(new String[]{dataTopic, statusTopic,configTopic},new int[]{1,1,1});
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            } else {
                boxCode = app.getToken();
                dataTopic = "box/devices/data/{code}";
                dataTopic = dataTopic.replace("{code}", app.getToken());
                statusTopic = "box/devices/status/{code}";
                statusTopic = statusTopic.replace("{code}", app.getToken());
                configTopic="box/devices/config/{code}";
                configTopic = configTopic.replace("{code}", app.getToken());
                LogUtils.log("服务启动 topic:" + dataTopic + "---" + statusTopic+"---"+configTopic);
                // The client id is the stored phone value, and it falls back to an empty string if
                // none was saved.
                clientId = (String) SPUtils.getValue("phone", "");

                // The broker URI is read from preferences, falling back to the built-in default
                // when unset.
                String src = (String) SPUtils.getValue("mqttService", "tcp://mqtt.server.example:1883");
                LogUtils.log("MQTT地址：" + src);


                /**
                 * 第一个参数：访问上下文
                 * 第二个参数：serverURI 表示服务器的完整 URI
                 * 第三个参数：appClientID，表示客户端id，是一个字符串，必须保持唯一性。
                 *
                 */
                client = new MqttAndroidClient(this, src, clientId);
                //设置MQTT监听并且接受消息
                client.setCallback(mqttCallback);
                /* mqtt连接时的一些配置 */
                connectOptions = new MqttConnectOptions();
                //设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，
                //这里设置为true表示每次连接到服务器都以新的身份连接
                connectOptions.setCleanSession(true);
                //设置连接超时
                connectOptions.setConnectionTimeout(10);
                // 设置会话心跳时间
                connectOptions.setKeepAliveInterval(20);
                //设置用户名
                connectOptions.setUserName("app");
                //设置密码
                connectOptions.setPassword("MQTT_PASSWORD".toCharArray());

                // If the client drops without a proper disconnect, the broker publishes this will
                // on the data topic. It carries this client's id as JSON, at QoS 0 and not
                // retained.
                String willTopic = dataTopic;
                String message = "{\"terminal_uid\":\"" + clientId + "\"}";
                Integer qos = 0;
                Boolean retained = false;
                if ((!message.equals("")) || (!willTopic.equals(""))) {
                    //设置遗嘱Topic，消息，qos
                    try {
                        connectOptions.setWill(willTopic, message.getBytes(), qos, retained);
                    } catch (Exception e) {
                        LogUtils.log("Exception Occured" + e.toString());
                        // A failure here goes through the normal failure path, so a retry is
                        // scheduled instead of connecting now.
                        actionListener.onFailure(null, e);
                        return;
                    }
                }
                connectMqtt();
            }
        }

    }

    /**
     * 检测网络是否可用
     */
    private boolean isNetworkAvailable() {
        Context context = getApplicationContext();
        ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A missing active network, or one reporting itself unavailable, counts as offline.
        if (activeNetwork == null || !activeNetwork.isAvailable()){
            LogUtils.log("MQTT 没有可用网络");
            return false;
        }else{
            LogUtils.log("MQTT当前网络名称：" + activeNetwork.getTypeName());

        }
        return true;
    }

    /**
     * MQTT是否连接成功
     */
    private IMqttActionListener actionListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            // Clearing the flag turns queued retries into no-ops and restores the same-token check
            // in startMqtt.
            reconnecting = false;
            LogUtils.log("连接成功 ");
            try {
                if (client != null) {
                    // With a clean session the broker keeps no subscriptions across connections,
                    // so all three topics are resubscribed at QoS 1 after every connect.
                    client.subscribe(new String[]{dataTopic,statusTopic,configTopic},new int[]{1,1,1});
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            exception.printStackTrace();
            // 连接失败，重连
            LogUtils.log("连接失败 " + exception.toString());
            scheduleReconnect();

        }
    };

    private void scheduleReconnect() {
        reconnecting = true;
        // Repeated calls can queue several messages. Each one re-checks isConnected in
        // connectMqtt, so extra ones do nothing once connected.
        reconnectHandler.sendEmptyMessageDelayed(1449, 3000);
    }

    /**
     * MQTT监听并且接受消息
     */
    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload is decoded with the platform default charset, and empty payloads are not
            // broadcast.
            String jsonStr = new String(message.getPayload());
            if (!TextUtils.isEmpty(jsonStr)) {
                Intent intent = new Intent("4d-bios.com.action.mqtt");
                intent.putExtra("mqttmsg", jsonStr);
                // The topic travels as msgType so receivers can tell data, status and config
                // messages apart.
                intent.putExtra("msgType", topic);
                LocalBroadcastManager.getInstance(MQTTService.this).sendBroadcast(intent);
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            LogUtils.log("MQTT失去连接");
            //连接失败，重连
            scheduleReconnect();
        }


        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }

    };

    @Override
    public void onDestroy() {
        LogUtils.log("服务关闭");
        // Pending retries are removed first, so none calls connectMqtt after the client is
        // disconnected and its resources released.
        reconnectHandler.removeMessages(1449);
        try {
            if (client != null) {
                client.disconnect();
                client.unregisterResources();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start request; startMqtt decides from the token whether anything
        // changes.
        startMqtt();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
}
