/*
 * Stand-in for the vendor's MQTT broker: an embedded Moquette broker on 127.0.0.1 that checks the
 * user/password the app connects with, keeps everything in memory (nothing is written in the repo)
 * and lets the server side publish JSON messages on the box topics the app subscribes to.
 */
package com.torvotix.container.stub;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

class Broker {
    private final Server server = new Server();
    private final AtomicInteger messageId = new AtomicInteger();

    Broker(int port, final String user, final String password) throws Exception {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", String.valueOf(user == null));
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        p.setProperty("immediate_buffer_flush", "true");
        File dir = Files.createTempDirectory("standin-mqtt").toFile();   // stays empty: persistence is off
        dir.deleteOnExit();
        p.setProperty("data_path", dir.getPath());
        IAuthenticator auth = user == null ? null : new IAuthenticator() {
            @Override
            public boolean checkValid(String clientId, String username, byte[] pass) {
                return user.equals(username) && pass != null
                        && Arrays.equals(password.getBytes(StandardCharsets.UTF_8), pass);
            }
        };
        server.startServer(new MemoryConfig(p), Collections.emptyList(), null, auth, null);
    }

    void publish(String topic, String json, boolean log) {
        if (log) System.out.println("[MQTT] " + topic + " " + json);
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .messageId(messageId.incrementAndGet() % 65535 + 1)
                .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8))
                .build(), "stand-in-server");
    }

    void stop() {
        server.stopServer();
    }
}
