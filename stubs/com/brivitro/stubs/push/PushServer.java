// Stand-in for the in-house push server of PushRepository (paths under its base URL: register,
// unregister, message, message/read, badge, callback/<brand>, zpush/getToken). It registers
// devices under a registration id, keeps the messages sent to them (send), their read state, the
// badge and the delivery receipts. getToken gives a registered device a token for the MQTT broker
// (Moquette) it runs on 127.0.0.1; send() also publishes the message to the device's topic, its
// registration id, with the content under "contentJson" and the message id under "ZPUSH_MSG_ID"
// (the id the client sends its receipt for and suppresses duplicates by).
package com.brivitro.stubs.push;

import com.brivitro.stubs.JsonHttp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PushServer extends JsonHttp {
    /** Registered devices by registration id: the registration JSON. */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> inbox = new HashMap<>();
    public final Map<String, Integer> badges = new HashMap<>();
    public final List<JsonObject> receipts = new ArrayList<>();
    private long nextId = 1;
    /** MQTT passwords given out by getToken, by client id (the registration id). */
    private final Map<String, String> tokens = new HashMap<>();
    private final Server broker = new Server();

    public PushServer() {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        try {
            broker.startServer(new MemoryConfig(p), List.of(), null, (client, user, password) -> {
                synchronized (this) {
                    return password != null && new String(password, StandardCharsets.UTF_8).equals(tokens.get(client));
                }
            }, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Queues a message for a registered device; returns its id. */
    public synchronized long send(String registrationId, String title, String content) {
        long id = nextId++;
        inbox.computeIfAbsent(registrationId, k -> new ArrayList<>()).add(map("msgId", id, "senderId", "server", "receiverId", registrationId,
                "type", "0", "title", title, "content", content, "status", 0));
        badges.merge(registrationId, 1, Integer::sum);
        String payload = GSON.toJson(map("ZPUSH_MSG_ID", String.valueOf(id), "title", title, "contentJson", content));
        broker.internalPublish(MqttMessageBuilders.publish().topicName(registrationId).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "PushServer");
        return id;
    }

    /** Whether the device with this registration id is connected to the broker. */
    public boolean online(String registrationId) {
        for (ClientDescriptor c : broker.listConnectedClients()) if (c.getClientID().equals(registrationId)) return true;
        return false;
    }

    @Override
    public void stop() {
        super.stop();
        broker.stopServer();
    }

    @Override
    protected Object serve(Req r) {
        String p = r.path;
        if (p.contains("/callback/")) {
            receipts.add(r.json());
            return ok(true);
        }
        JsonObject q = r.json();
        String reg = str(q, "registrationId");
        if (p.endsWith("/zpush/getToken")) {
            String client = str(q, "clientId");
            if (!devices.containsKey(client)) return map("status", false, "errorMsg", "not registered");
            tokens.put(client, "T" + System.nanoTime());
            return map("status", true, "ip", "127.0.0.1", "port", broker.getPort(), "clientId", client, "userId", str(q, "partnerUserId"),
                    "token", tokens.get(client), "expireTime", 3600);
        }
        if (p.endsWith("/unregister")) return devices.remove(reg) == null ? fail() : ok(true);
        if (p.endsWith("/register")) {
            String id = null;
            for (Map.Entry<String, JsonObject> e : devices.entrySet())
                if (String.valueOf(str(e.getValue(), "deviceId")).equals(str(q, "deviceId"))) id = e.getKey();
            if (id == null) id = "R" + (devices.size() + 1000);
            devices.put(id, q);
            return ok(id);
        }
        if (p.endsWith("/message/read")) {
            if (!devices.containsKey(reg)) return fail();
            for (JsonElement id : q.getAsJsonArray("msgIds"))
                for (Map<String, Object> m : inbox.getOrDefault(reg, List.of())) if (m.get("msgId").equals(id.getAsLong())) m.put("status", 1);
            return ok(true);
        }
        if (p.endsWith("/message")) {
            if (!devices.containsKey(reg)) return fail();
            boolean history = q.has("isHistory") && q.get("isHistory").getAsBoolean();
            long last = q.has("lastId") && !q.get("lastId").isJsonNull() ? q.get("lastId").getAsLong() : 0;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : inbox.getOrDefault(reg, List.of()))
                if ((long) m.get("msgId") > last && (history || m.get("status").equals(0))) list.add(m);
            return ok(list);
        }
        if (p.endsWith("/badge")) {
            if ("GET".equals(r.method)) {
                reg = r.query.get("registrationId");
                return devices.containsKey(reg) ? ok(badges.getOrDefault(reg, 0)) : fail();
            }
            if (!devices.containsKey(reg)) return fail();
            badges.put(reg, q.get("badge").getAsInt());
            return ok(true);
        }
        return null;
    }

    private static Object ok(Object result) {
        return map("status", true, "result", result);
    }

    private static Object fail() {
        return map("status", false, "result", null);
    }
}
