/*
 * Stand-in for the vendor's server (HTTP API, MQTT broker, box controllers): the state they share.
 * Loaded from stubs/server-data.json (or -Dstandin.data): accounts with their bound boxes and
 * messages, boxes with their devices (the app's DeviceSetting shape), reading generators per device
 * code and the app version on offer. History points and live readings are computed from the
 * generators, so any asked time range gets values.
 */
package com.torvotix.container.stub;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Model {
    /** One reading or status entry of a device (the app's DeviceData). */
    static class Data {
        int deviceType;
        String deviceCode;
        double value;
        String valueUnit;
        int workStatus;
        int deviceStatus;
        int alertStatus;

        Data copy() {
            Data d = new Data();
            d.deviceType = deviceType; d.deviceCode = deviceCode; d.value = value; d.valueUnit = valueUnit;
            d.workStatus = workStatus; d.deviceStatus = deviceStatus; d.alertStatus = alertStatus;
            return d;
        }
    }

    static class Alert {
        String upLimit;
        String downLimit;
    }

    /** A device as the app's DeviceSetting; linkage configs are kept as string maps. */
    static class Device {
        String id, alias, deviceCode, boxCode, name;
        int type, pattern, parentType, seq, deviceSeq, patternEnable = 1, deviceType, deviceClassify;
        long createTime;
        List<Data> deviceData = new ArrayList<>();
        Alert alertSetting;
        List<Map<String, String>> linkageConfigs = new ArrayList<>();

        /** The entries that carry this device's own state (its own type), or the first entry. */
        List<Data> own() {
            List<Data> l = new ArrayList<>();
            for (Data d : deviceData) if (d.deviceType == type) l.add(d);
            if (l.isEmpty() && !deviceData.isEmpty()) l.add(deviceData.get(0));
            return l;
        }
    }

    static class Camera {
        String serial, validateCode, channelNo, token;
    }

    static class Box {
        String id, code, name;
        int model, status = 1, connectStatus = 1, seq;
        long createTime, updateTime;
        Map<String, String> info = new LinkedHashMap<>();
        Camera camera;
        List<Device> devices = new ArrayList<>();
    }

    static class Binding {
        String boxId;
        int role;
    }

    static class Param {
        String value_unit;
        double limit_value, up_limit, down_limit;
        int device_type;
        boolean alert;
        String invalid_time;
    }

    /** A message (the app's MsgRecord). */
    static class Msg {
        String id, content, boxName, deviceCode, title;
        int level, status, type;
        long createTime;
        Param params = new Param();
        boolean invalid;
    }

    static class Account {
        String phone, name, lang, pushId;
        List<Binding> boxes = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
    }

    /**
     * Reading generator: base + amplitude * sin(2pi (h - phaseHours) / periodHours)
     * + weeklyAmplitude * sin(2pi h / 168) + noise, h being the time in hours.
     */
    static class Series {
        double base, amplitude, periodHours = 24, phaseHours, weeklyAmplitude, noise;
        int decimals = 1, gapEvery;
        boolean cumulative;

        /** Deterministic value for a time slot (the same slot always gives the same value). */
        double at(long t, String seed) {
            double h = t / 3600000.0;
            double v = base + amplitude * Math.sin(2 * Math.PI * (h - phaseHours) / periodHours)
                    + weeklyAmplitude * Math.sin(2 * Math.PI * h / 168);
            long x = (t / 60000) * 31 + seed.hashCode();
            x ^= x << 13; x ^= x >>> 7; x ^= x << 17;
            return round(v + noise * ((x & 0xffff) / 32768.0 - 1), decimals);
        }
    }

    static class Version {
        String versionCode, content, downloadUrl, platform, updateTime;
        boolean coerce;
    }

    static class Mqtt {
        String user, password;
    }

    List<Account> accounts = new ArrayList<>();
    List<Box> boxes = new ArrayList<>();
    Map<String, Series> series = new LinkedHashMap<>();
    Map<String, Version> versions = new LinkedHashMap<>();
    Mqtt mqtt;
    int controllerIntervalSeconds = 5;

    static Model load(Gson gson) throws Exception {
        String p = System.getProperty("standin.data");
        File f = new File(p != null ? p : "stubs/server-data.json");
        Model m;
        try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            m = gson.fromJson(r, Model.class);
        }
        long now = System.currentTimeMillis();
        for (Box b : m.boxes) {
            if (b.createTime <= 0) b.createTime = now + b.createTime;
            if (b.updateTime <= 0) b.updateTime = b.createTime;
            for (Device d : b.devices) {
                d.boxCode = b.code;
                d.deviceType = d.type;
                d.deviceClassify = d.type <= 6 ? 1 : 2;
                if (d.createTime <= 0) d.createTime = b.createTime;
                for (Data x : d.deviceData) if (x.deviceCode == null) x.deviceCode = d.deviceCode;
            }
        }
        // createTime <= 0 in the file means "that many ms before start", so the file never goes stale.
        for (Account a : m.accounts) for (Msg x : a.messages) if (x.createTime <= 0) x.createTime = now + x.createTime;
        return m;
    }

    static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    Account account(String phone) {
        for (Account a : accounts) if (a.phone.equals(phone)) return a;
        return null;
    }

    Box box(String idOrCode) {
        for (Box b : boxes) if (b.id.equals(idOrCode) || b.code.equals(idOrCode)) return b;
        return null;
    }

    Device device(String code) {
        for (Box b : boxes) for (Device d : b.devices) if (d.deviceCode.equals(code)) return d;
        return null;
    }

    Binding binding(Account a, String boxId) {
        for (Binding x : a.boxes) if (x.boxId.equals(boxId)) return x;
        return null;
    }

    List<Account> accountsOf(Box b) {
        List<Account> l = new ArrayList<>();
        for (Account a : accounts) if (binding(a, b.id) != null) l.add(a);
        return l;
    }
}
