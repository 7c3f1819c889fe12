/*
 * Stand-in for the vendor's server: the HTTP API (com.sun.net.httpserver on 127.0.0.1, paths under
 * /api/, every call answered HTTP 200 with {"code","msg","data"}; the same over TLS for the https
 * path, with stubs/standin.p12's self-signed certificate for the app's host names), the MQTT broker
 * (Broker) and the box controllers (a timer publishing each sensor's reading on box/devices/data/{boxCode}).
 * Sign-in is by an SMS code that is logged instead of sent; every other call needs an issued token
 * in the Authorization header (else code 1600). Device commands and settings change the state
 * loaded from stubs/server-data.json (Model) and are published on box/devices/status|config/{boxCode}.
 */
package com.torvotix.container.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final double NO_VALUE = -56532;
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;
    /** The https path's key store and its password (the test JVM trusts the same file). */
    private static final String KEY_STORE = "stubs/standin.p12", KEY_STORE_PASSWORD = "stand-in";

    /** A refused call: answered with this code and message instead of 200. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Gson envelopeGson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final Model model;
    private final Map<String, String> codes = new HashMap<>();    // phone -> code not yet used
    private final Map<String, String> sent = new HashMap<>();     // phone -> last code sent
    private final Map<String, String> tokens = new HashMap<>();   // token -> phone
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Set<String> alerting = new HashSet<>();         // sensors now outside their limits
    private final Map<String, Double> meters = new HashMap<>();   // meter code -> unrounded kWh
    private long nextMsgId = 1;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;
    private ScheduledExecutorService controllers;
    private Broker broker;

    private StandInServer() throws Exception {
        model = Model.load(gson);
        for (Model.Account a : model.accounts)
            for (Model.Msg m : a.messages)
                if (m.id.matches("\\d+")) nextMsgId = Math.max(nextMsgId, Long.parseLong(m.id) + 1);
    }

    public static StandInServer start(int httpPort, int httpsPort, int mqttPort) throws Exception {
        final StandInServer s = new StandInServer();
        s.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        s.http.createContext("/api/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        try {
            s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
            s.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            s.https.createContext("/api/", s::handle);
            s.https.setExecutor(s.pool);
            s.https.start();
            s.broker = new Broker(mqttPort, s.model.mqtt == null ? null : s.model.mqtt.user,
                    s.model.mqtt == null ? null : s.model.mqtt.password);
        } catch (Exception e) {
            s.http.stop(0);   // frees the HTTP ports again
            if (s.https != null) s.https.stop(0);
            s.pool.shutdownNow();
            throw e;
        }
        s.controllers = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-controllers");
            t.setDaemon(true);
            return t;
        });
        int every = Math.max(1, s.model.controllerIntervalSeconds);
        s.controllers.scheduleAtFixedRate(s::controllerTick, every, every, TimeUnit.SECONDS);
        System.out.println("[stand-in] HTTP 127.0.0.1:" + httpPort + "/api/  HTTPS 127.0.0.1:" + httpsPort + "/api/  MQTT 127.0.0.1:" + mqttPort);
        return s;
    }

    public void stop() {
        controllers.shutdownNow();
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        broker.stop();
    }

    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, KEY_STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now: Robolectric puts Conscrypt first during a test, and
        // the JDK's curve table cannot be built from Conscrypt's EC parameters.
        tls.createSSLEngine();
        return tls;
    }

    // ---- for tests -------------------------------------------------------------------------

    /** The last SMS code sent to this phone ("+8613800000000", or just its national digits). */
    public synchronized String lastCode(String phone) {
        if (sent.containsKey(phone)) return sent.get(phone);
        for (Map.Entry<String, String> e : sent.entrySet()) if (e.getKey().endsWith(phone)) return e.getValue();
        return null;
    }

    /** Signs the phone (or the account whose number ends so) in as a verified code would, and returns the token. */
    public synchronized String loginToken(String phone) {
        for (Model.Account a : model.accounts) if (a.phone.endsWith(phone)) return issueToken(a.phone);
        return issueToken(phone);
    }

    /** A box controller reports one reading now (stored, alert-checked, published on the data topic). */
    public synchronized void publishReading(String boxCode, int deviceType, String value) {
        applyReading(box(boxCode), deviceType, Double.parseDouble(value), true);
    }

    /** A box controller reports a status now (stored, published on the status topic). */
    public synchronized void publishStatus(String boxCode, int deviceType, int workStatus, int deviceStatus) {
        Model.Box b = box(boxCode);
        Model.Data last = null;
        for (Model.Device d : b.devices)
            for (Model.Data x : d.deviceData)
                if (x.deviceType == deviceType) {
                    x.workStatus = workStatus;
                    x.deviceStatus = deviceStatus;
                    last = x;
                }
        if (last == null) throw new IllegalArgumentException("box " + boxCode + " has nothing of type " + deviceType);
        broker.publish("box/devices/status/" + b.code, mqttJson(last.copy()), true);
    }

    public synchronized void setVersion(String versionCode, boolean coerce, String content, String downloadUrl) {
        Model.Version v = model.versions.get("android");
        if (v == null) model.versions.put("android", v = new Model.Version());
        v.platform = "android";
        v.versionCode = versionCode;
        v.coerce = coerce;
        v.content = content;
        v.downloadUrl = downloadUrl;
        v.updateTime = String.valueOf(System.currentTimeMillis());
    }

    private Model.Box box(String boxCode) {
        Model.Box b = model.box(boxCode);
        if (b == null) throw new IllegalArgumentException("no box " + boxCode);
        return b;
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().substring("/api/".length()).replaceAll("/+$", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody());
            System.out.println("[HTTP] " + method + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
            int code = 200;
            String msg = "success";
            JsonElement data = JsonNull.INSTANCE;
            try {
                synchronized (this) {
                    Object d = route(method, path, q, body, ex.getRequestHeaders().getFirst("Authorization"));
                    if (d != null) data = gson.toJsonTree(d);
                }
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
            } catch (JsonParseException | IllegalStateException | NumberFormatException | NullPointerException e) {
                code = 1002;
                msg = "bad request: " + e;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                msg = "server error: " + e;
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("data", data);
            byte[] out = envelopeGson.toJson(env).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private Object route(String m, String path, Map<String, String> q, String body, String token) {
        if (m.equals("POST") && path.equals("user/code/sms")) return sendCode(obj(body));
        if (m.equals("POST") && path.equals("auth/jwt/token")) return login(obj(body));
        String phone = token == null ? null : tokens.get(token);
        if (phone == null) throw new ApiError(1600, "token invalid, please sign in again");
        Model.Account a = model.account(phone);
        String[] p = path.split("/");
        switch (m + " " + path) {
            case "PUT user/user": {
                JsonObject b = obj(body);
                if (str(b, "deviceCode") != null) a.pushId = str(b, "deviceCode");
                if (str(b, "lang") != null) a.lang = str(b, "lang");
                return null;
            }
            case "POST user/user/logout":
                tokens.remove(token);
                return null;
            case "GET box/box/list": {
                List<Object> l = new ArrayList<>();
                for (Model.Binding x : a.boxes) l.add(container(model.box(x.boxId)));
                return l;
            }
            case "PUT box/box/bind":
                return bind(a, nonEmpty(str(obj(body), "code"), "box code").trim());
            case "PUT box/box": {
                JsonObject b = obj(body);
                Model.Box bx = boundBox(a, str(b, "id"), true);
                bx.name = nonEmpty(str(b, "name"), "name").trim();
                bx.updateTime = System.currentTimeMillis();
                return null;
            }
            case "GET box/device":
                return devicesOfType(boundBox(a, q.get("boxId"), false), Integer.parseInt(q.get("deviceType")));
            case "PUT box/device/status":
                return control(device(a, str(obj(body), "deviceCode"), true), obj(body).get("status").getAsInt());
            case "PUT box/device/setting":
                return setting(device(a, str(obj(body), "deviceCode"), true), obj(body));
            case "PUT box/device": {
                Model.Device d = device(a, str(obj(body), "deviceCode"), true);
                d.alias = nonEmpty(str(obj(body), "alias"), "alias").trim();
                publishConfig(d);
                return null;
            }
            case "PUT msg/msg/alert/setting":
                return alertSetting(device(a, str(obj(body), "deviceCode"), true), obj(body));
            case "GET box/device/stat/data":
                return history(device(a, q.get("deviceCode"), false), q);
            case "GET box/device/stat/total":
                return total(device(a, q.get("deviceCode"), false), q);
            case "GET msg/msg/list":
                return msgPage(a, q);
            case "GET msg/msg/alert": {
                List<Model.Msg> l = new ArrayList<>();
                for (Model.Msg x : sorted(a)) if (x.status == 0 && x.params.alert) l.add(x);
                return l;
            }
            case "GET msg/msg/count":
                return unread(a);
            case "PUT msg/msg/read": {
                JsonArray ids = new JsonParser().parse(body).getAsJsonArray();
                for (JsonElement id : ids) for (Model.Msg x : a.messages) if (x.id.equals(id.getAsString())) x.status = 1;
                return unread(a);
            }
            case "PUT msg/msg/read/all": {
                boolean alert = obj(body).has("alert") && obj(body).get("alert").getAsBoolean();
                for (Model.Msg x : a.messages) if (x.params.alert == alert) x.status = 1;
                return unread(a);
            }
            case "POST msg/feeback": {
                JsonObject b = obj(body);
                nonEmpty(str(b, "content"), "content");
                b.addProperty("account", a.phone);
                b.addProperty("createTime", System.currentTimeMillis());
                feedback.add(b);
                System.out.println("[FEEDBACK] " + b);
                return null;
            }
            case "GET common/version": {
                Model.Version v = model.versions.get(q.containsKey("platform") ? q.get("platform") : "android");
                if (v == null) throw new ApiError(3002, "no version for this platform");
                return v;
            }
            default:
        }
        if (m.equals("GET") && p.length == 3 && path.startsWith("box/box/")) return boxInfo(a, p[2]);
        if (m.equals("DELETE") && p.length == 4 && path.startsWith("box/box/unbind/")) return unbind(a, p[3]);
        if (m.equals("GET") && p.length == 4 && path.startsWith("box/device/") && p[3].equals("list"))
            return deviceResp(a, boundBox(a, p[2], false));
        if (m.equals("GET") && p.length == 3 && path.startsWith("msg/msg/")) {
            for (Model.Msg x : a.messages)
                if (x.id.equals(p[2])) return x;
            throw new ApiError(3001, "message not found");
        }
        throw new ApiError(404, "no such endpoint: " + m + " " + path);
    }

    // ---- sign-in ---------------------------------------------------------------------------

    private Object sendCode(JsonObject b) {
        String phone = nonEmpty(str(b, "phone"), "phone");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sent.put(phone, code);
        System.out.println("[SMS] to " + phone + " (" + str(b, "template") + "): your verification code is " + code);
        return null;
    }

    private Object login(JsonObject b) {
        String phone = str(b, "mobile") != null ? str(b, "mobile") : str(b, "account");
        String code = codes.get(phone);
        if (code == null || !code.equals(str(b, "code"))) throw new ApiError(1001, "verification code error");
        codes.remove(phone);
        return issueToken(phone);
    }

    private String issueToken(String phone) {
        if (model.account(phone) == null) {   // a first sign-in registers the phone
            Model.Account a = new Model.Account();
            a.phone = phone;
            a.name = phone;
            model.accounts.add(a);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    // ---- boxes -----------------------------------------------------------------------------

    private Map<String, Object> container(Model.Box b) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", b.id);
        c.put("name", b.name);
        c.put("code", b.code);
        c.put("model", b.model);
        c.put("status", b.status);
        c.put("createTime", b.createTime);
        c.put("updateTime", b.updateTime);
        c.put("connectStatus", b.connectStatus);
        c.put("seq", b.seq);
        return c;
    }

    private Object bind(Model.Account a, String code) {
        Model.Box b = model.box(code);
        if (b == null) throw new ApiError(2001, "box not found");
        if (model.binding(a, b.id) != null) throw new ApiError(2002, "box already bound");
        Model.Binding x = new Model.Binding();
        x.boxId = b.id;
        x.role = 0;
        for (Model.Account o : model.accountsOf(b)) if (model.binding(o, b.id).role == 0) x.role = 1;  // owned: observer
        a.boxes.add(x);
        return container(b);
    }

    private Object unbind(Model.Account a, String code) {
        Model.Box b = model.box(code);
        Model.Binding x = b == null ? null : model.binding(a, b.id);
        if (x == null) throw new ApiError(2003, "box not bound to this account");
        a.boxes.remove(x);
        return null;
    }

    private Model.Box boundBox(Model.Account a, String id, boolean edit) {
        Model.Box b = id == null ? null : model.box(id);
        Model.Binding x = b == null ? null : model.binding(a, b.id);
        if (x == null) throw new ApiError(2003, "box not bound to this account");
        if (edit && x.role != 0) throw new ApiError(1403, "no permission");
        return b;
    }

    private Object boxInfo(Model.Account a, String id) {
        Model.Box b = boundBox(a, id, false);
        Map<String, Object> i = new LinkedHashMap<>(b.info);
        i.put("id", b.id);
        i.put("code", b.code);
        i.put("name", b.name);
        i.put("model", b.model);
        i.put("seq", String.valueOf(b.seq));
        i.put("status", String.valueOf(b.status));
        i.put("connectStatus", String.valueOf(b.connectStatus));
        i.put("roleType", String.valueOf(model.binding(a, b.id).role));
        i.put("createTime", String.valueOf(b.createTime));
        i.put("updateTime", String.valueOf(b.updateTime));
        return i;
    }

    /** Home screen: one tile per device type, sensors (types 1-6) in dataList, the rest in deviceList. */
    private Object deviceResp(Model.Account a, Model.Box b) {
        Map<Integer, Map<String, Object>> tiles = new LinkedHashMap<>();
        for (Model.Device d : b.devices) {
            if (tiles.containsKey(d.type)) continue;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", d.id);
            t.put("deviceCode", d.deviceCode);
            t.put("name", d.name);
            t.put("boxCode", d.boxCode);
            t.put("seq", d.seq);
            t.put("type", d.type);
            t.put("createTime", d.createTime);
            t.put("deviceData", d.own());
            t.put("patternEnable", d.patternEnable);
            t.put("deviceClassify", d.deviceClassify);
            tiles.put(d.type, t);
        }
        List<Object> data = new ArrayList<>(), devices = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Object>> e : tiles.entrySet())
            (e.getKey() <= 6 ? data : devices).add(e.getValue());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("camera", b.camera);
        r.put("roleType", model.binding(a, b.id).role);
        r.put("deviceList", devices);
        r.put("dataList", data);
        return r;
    }

    // ---- devices ---------------------------------------------------------------------------

    private List<Model.Device> devicesOfType(Model.Box b, int type) {
        List<Model.Device> l = new ArrayList<>();
        for (Model.Device d : b.devices) if (d.type == type) l.add(d);
        l.sort(Comparator.comparingInt(d -> d.seq));
        return l;
    }

    private Model.Device device(Model.Account a, String code, boolean edit) {
        Model.Device d = code == null ? null : model.device(code);
        Model.Box b = d == null ? null : model.box(d.boxCode);
        if (b == null || model.binding(a, b.id) == null) throw new ApiError(2004, "device not found");
        boundBox(a, b.id, edit);
        return d;
    }

    private Object control(Model.Device d, int status) {
        if (status < 0 || status > 1) throw new ApiError(1002, "status must be 0 or 1");
        List<Model.Data> own = d.own();
        if (own.isEmpty()) {
            Model.Data x = new Model.Data();
            x.deviceType = d.type;
            x.deviceCode = d.deviceCode;
            x.deviceStatus = 1;
            d.deviceData.add(0, x);
            own.add(x);
        }
        for (Model.Data x : own) x.workStatus = status;
        Model.Data msg = own.get(0).copy();
        msg.deviceType = d.type;
        msg.deviceCode = d.deviceCode;
        broker.publish("box/devices/status/" + d.boxCode, mqttJson(msg), true);
        return null;
    }

    private Object setting(Model.Device d, JsonObject b) {
        int seq = b.has("seq") ? b.get("seq").getAsInt() : 0;
        if (seq < 0 || seq > 15) throw new ApiError(1002, "seq out of range");
        if (b.has("pattern")) d.pattern = b.get("pattern").getAsInt();
        while (d.linkageConfigs.size() <= seq) d.linkageConfigs.add(new LinkedHashMap<String, String>());
        merge(d.linkageConfigs.get(seq), b.get("linkageConfig"));
        publishConfig(d);
        return null;
    }

    private static void merge(Map<String, String> into, JsonElement from) {
        if (from == null || !from.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> e : from.getAsJsonObject().entrySet())
            if (!e.getValue().isJsonNull()) into.put(e.getKey(), e.getValue().getAsString());
    }

    /**
     * The app sends the limits already in °C (TemperatureActivity converts before sending).
     */
    private Object alertSetting(Model.Device d, JsonObject b) {
        Map<String, String> l = new LinkedHashMap<>();
        merge(l, b.get("linkageConfig"));
        Model.Alert al = d.alertSetting == null ? new Model.Alert() : d.alertSetting;
        String up = l.containsKey("upLimit") ? l.get("upLimit") : al.upLimit;
        String down = l.containsKey("downLimit") ? l.get("downLimit") : al.downLimit;
        if (up != null && down != null && Double.parseDouble(down) >= Double.parseDouble(up))
            throw new ApiError(1002, "upper limit must be above lower limit");
        al.upLimit = up;
        al.downLimit = down;
        d.alertSetting = al;
        if (d.type <= 6) {   // the sensor screens read the limits back from linkageConfigs[0] of a config message
            if (d.linkageConfigs.isEmpty()) d.linkageConfigs.add(new LinkedHashMap<String, String>());
            if (up != null) d.linkageConfigs.get(0).put("upLimit", up);
            if (down != null) d.linkageConfigs.get(0).put("downLimit", down);
        }
        publishConfig(d);
        return null;
    }

    // ---- history ---------------------------------------------------------------------------

    private Object history(Model.Device d, Map<String, String> q) {
        long now = System.currentTimeMillis();
        long end = time(q.get("endTime"), now), start = time(q.get("startTime"), end - DAY);
        int timeType = q.containsKey("timeType") ? Integer.parseInt(q.get("timeType")) : 9;
        long step = timeType == 9 || (timeType != 2 && end - start <= 2 * DAY) ? HOUR : DAY;
        List<Map<String, Object>> l = new ArrayList<>();
        Model.Series s = model.series.get(d.deviceCode);
        if (s == null) return l;
        for (long t = start - Math.floorMod(start, step) + step; t <= Math.min(end, now) && l.size() < 2000; t += step) {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("createTime", String.valueOf(t));
            double sum = 0;   // a day slot is the mean of its hours
            int n = 0;
            for (long u = t; u < t + step && u <= now; u += HOUR, n++) sum += s.at(u, d.deviceCode);
            h.put("value", s.gapEvery > 0 && (t / step) % s.gapEvery == 0 ? NO_VALUE : Model.round(sum / n, s.decimals));
            l.add(h);
        }
        return l;
    }

    /** Energy used in [start, end): the hourly power readings (kW) summed, in kWh. */
    private Object total(Model.Device d, Map<String, String> q) {
        long now = System.currentTimeMillis();
        long end = Math.min(time(q.get("endTime"), now), now), start = time(q.get("startTime"), end - 30 * DAY);
        Model.Series s = model.series.get(d.deviceCode);
        double sum = 0;
        for (long t = start; s != null && t < end; t += HOUR) sum += Math.max(0, s.at(t, d.deviceCode));
        return Model.round(sum, 2);
    }

    private static long time(String s, long def) {
        if (s == null || s.trim().isEmpty()) return def;
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(s.trim()).getTime();
            } catch (ParseException ignore) {
            }
        }
        throw new ApiError(1002, "bad time: " + s);
    }

    // ---- messages --------------------------------------------------------------------------

    private List<Model.Msg> sorted(Model.Account a) {
        List<Model.Msg> l = new ArrayList<>(a.messages);
        l.sort((x, y) -> Long.compare(y.createTime, x.createTime));
        return l;
    }

    private Object msgPage(Model.Account a, Map<String, String> q) {
        int limit = Math.max(1, Math.min(100, q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 10));
        int page = Math.max(1, q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1);
        List<Model.Msg> l = new ArrayList<>();
        for (Model.Msg x : sorted(a))
            if (!q.containsKey("alert") || x.params.alert == Boolean.parseBoolean(q.get("alert"))) l.add(x);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("size", limit);
        r.put("current", page);
        r.put("total", l.size());
        r.put("pages", Math.max(1, (l.size() + limit - 1) / limit));
        r.put("records", l.subList(Math.min(l.size(), (page - 1) * limit), Math.min(l.size(), page * limit)));
        return r;
    }

    private static int unread(Model.Account a) {
        int n = 0;
        for (Model.Msg x : a.messages) if (x.status == 0) n++;
        return n;
    }

    // ---- box controllers and MQTT -----------------------------------------------------------

    /** Every few seconds each connected box reports its sensors (types 1-6) on the data topic. */
    private synchronized void controllerTick() {
        try {
            long now = System.currentTimeMillis();
            for (Model.Box b : model.boxes) {
                if (b.connectStatus != 1) continue;
                for (Model.Device d : b.devices) {
                    if (d.type > 6 || d.own().isEmpty()) continue;
                    Model.Series s = model.series.get(d.deviceCode);
                    double v = d.own().get(0).value;
                    if (s == null) v = Model.round(v * (1 + (random.nextDouble() - 0.5) * 0.01), 2);
                    else if (s.cumulative) {   // a meter: adds the energy used since the last tick
                        Double total = meters.containsKey(d.deviceCode) ? meters.get(d.deviceCode) : v;
                        meters.put(d.deviceCode, total += Math.max(0, s.at(now, d.deviceCode)) * model.controllerIntervalSeconds / 3600.0);
                        v = Model.round(total, s.decimals);
                    }
                    else v = Model.round(s.at(now, d.deviceCode) + s.noise * 0.2 * (random.nextDouble() - 0.5), s.decimals);
                    applyReading(b, d.type, v, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a reading on every entry of that type in the box, sets alertStatus (0 inside the
     * sensor's alert limits, 1 outside), adds an alert message for each account of the box when a
     * reading leaves the limits, and publishes it on box/devices/data/{boxCode}.
     */
    private void applyReading(Model.Box b, int type, double value, boolean log) {
        Model.Data last = null;
        Model.Device sensor = null;
        for (Model.Device d : b.devices) {
            if (d.type == type && sensor == null) sensor = d;
            for (Model.Data x : d.deviceData)
                if (x.deviceType == type) {
                    x.value = value;
                    if (last == null || d == sensor) last = x;
                }
        }
        if (last == null) throw new IllegalArgumentException("box " + b.code + " has nothing of type " + type);
        if (sensor != null && sensor.alertSetting != null && sensor.alertSetting.upLimit != null
                && sensor.alertSetting.downLimit != null) {
            double up = Double.parseDouble(sensor.alertSetting.upLimit), down = Double.parseDouble(sensor.alertSetting.downLimit);
            boolean out = value > up || value < down;
            for (Model.Device d : b.devices)
                for (Model.Data x : d.deviceData) if (x.deviceType == type) x.alertStatus = out ? 1 : 0;
            if (!out) alerting.remove(sensor.deviceCode);
            else if (alerting.add(sensor.deviceCode)) addAlertMessage(b, sensor, last, value, up, down);
        }
        broker.publish("box/devices/data/" + b.code, mqttJson(last.copy()), log);
    }

    private void addAlertMessage(Model.Box b, Model.Device d, Model.Data x, double value, double up, double down) {
        for (Model.Account a : model.accountsOf(b)) {
            Model.Msg m = new Model.Msg();
            m.id = String.valueOf(nextMsgId++);
            m.level = 1;
            m.type = 1;
            m.boxName = b.name;
            m.deviceCode = d.deviceCode;
            m.title = (d.alias != null ? d.alias : d.name) + " out of range";
            m.content = m.title + ": " + value + (x.valueUnit == null ? "" : x.valueUnit) + " (limits " + down + " - " + up + ")";
            m.createTime = System.currentTimeMillis();
            m.params.alert = true;
            m.params.device_type = d.type;
            m.params.limit_value = value;
            m.params.up_limit = up;
            m.params.down_limit = down;
            m.params.value_unit = x.valueUnit;
            a.messages.add(m);
            System.out.println("[ALERT] to " + a.phone + ": " + m.content);
        }
    }

    private void publishConfig(Model.Device d) {
        broker.publish("box/devices/config/" + d.boxCode, mqttJson(d), true);
    }

    private String mqttJson(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uniqueCode", UUID.randomUUID().toString().replace("-", ""));
        m.put("version", "1.0");
        m.put("platform", "box");
        m.put("timestamp", System.currentTimeMillis());
        m.put("data", data);
        return gson.toJson(m);
    }

    // ---- plumbing --------------------------------------------------------------------------

    private static JsonObject obj(String body) {
        JsonElement e = new JsonParser().parse(body.isEmpty() ? "{}" : body);
        if (!e.isJsonObject()) throw new ApiError(1002, "bad request body");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nonEmpty(String s, String what) {
        if (s == null || s.trim().isEmpty()) throw new ApiError(1002, what + " is required");
        return s;
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }
}
