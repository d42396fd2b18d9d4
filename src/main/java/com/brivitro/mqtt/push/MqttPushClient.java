/*
 * Keeps at most one live MQTT client at a time. The connectPerformed flag records whether a
 * connection is wanted, and the worker thread acts on it. init() must run before messages arrive,
 * because the stored context goes to the listener. Paho callbacks only schedule work on the worker
 * and never touch the client directly.
 */
package com.brivitro.mqtt.push;

import android.content.Context;

import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.framework.push.base.bean.ReceiptNotification;
import com.brivitro.framework.push.base.bean.mqtt.MqttTokenResp;
import com.brivitro.framework.push.base.bean.mqtt.RequestToken;
import com.brivitro.framework.push.base.util.DeviceInfo;
import com.brivitro.framework.push.listener.NotificationListener;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import app.push.report.PushReporter;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * MQTT long connection of the push server. Each connect asks the server for a token (host, port,
 * client id, user and password), then subscribes to the topic named by the client id; messages
 * there go to the push listener as pass-through messages. A lost or failed connection is retried
 * after PushManager's reconnect interval until disconnect().
 */
public class MqttPushClient implements MqttCallback {

    /**
     * Eagerly built singleton; the worker thread starts with the class.
     */
    private static final MqttPushClient instance = new MqttPushClient();

    /**
     * Connects, closes and retries one after another on this thread.
     */
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    /**
     * Application context from init(); while it is null, isInitialized() is false and listeners
     * receive null.
     */
    private Context context;
    /**
     * Volatile because any thread may call isConnected() while the worker replaces or clears the
     * client.
     */
    private volatile MqttClient client;
    /**
     * Volatile intent flag; connect tasks and retries that are already queued check it and give up
     * once disconnect() clears it.
     */
    private volatile boolean connectPerformed;

    public static MqttPushClient getInstance() {
        return instance;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInitialized() {
        return context != null;
    }

    public boolean isConnected() {
        MqttClient c = client;
        return c != null && c.isConnected();
    }

    /**
     * True from connect() until disconnect().
     */
    public boolean isConnectPerformed() {
        return connectPerformed;
    }

    public void connect() {
        // The flag is set before queuing so that the task's opening check sees the request.
        connectPerformed = true;
        worker.execute(connectTask);
    }

    /**
     * Reconnects if a connect was asked for and the connection is down.
     */
    public void checkConnect() {
        if (connectPerformed && !isConnected()) {
            // A duplicate task queued while one is pending is harmless, because tasks run one at a
            // time and a later one returns early once connected.
            worker.execute(connectTask);
        }
    }

    public void disconnect() {
        // Cleared before queuing the close, so a retry already scheduled returns without
        // connecting when it fires.
        connectPerformed = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            // Skipped when nobody wants a connection or one is already up, which makes repeated
            // connect and checkConnect calls cheap.
            if (!connectPerformed || isConnected()) {
                return;
            }
            // Releases a client left over from a lost or failed connection before a new one is
            // built.
            close();
            try {
                // A blocking request on the worker thread; any exception from it, including a null
                // token failing just below, ends in the retry path.
                MqttTokenResp token = PushManager.getInstance().getPushRepository().getMqttToken(RequestToken.create());
                MqttClient c = new MqttClient("tcp://" + token.getIp() + ":" + token.getPort(),
                        token.getClientId(), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setUserName(token.getUserId());
                // A missing token gives an empty password instead of failing.
                options.setPassword(token.getToken() == null ? new char[0] : token.getToken().toCharArray());
                // The heartbeat interval is in seconds.
                options.setKeepAliveInterval(PushManager.getInstance().getMqttHeartbeatInterval());
                // With a persistent session the broker keeps the subscription and QoS 1 messages
                // queued for this client id while it is offline.
                options.setCleanSession(false);
                // The callback is registered before connecting, so that a loss or message right
                // after connect is not missed.
                c.setCallback(MqttPushClient.this);
                // Published before connect() so that close() can still release it if connect or
                // subscribe throws.
                client = c;
                c.connect(options);
                // QoS 1 is at-least-once, so a message can come twice; the platform message id
                // check in messageArrived drops such repeats.
                c.subscribe(token.getClientId(), 1);
                PushLog.logDebug("MqttPushClient, connected clientId=" + token.getClientId());
            } catch (Exception e) {
                PushLog.logError("MqttPushClient, connect failed and message=" + e.getMessage());
                close();
                // The retry loop keeps going until a connect succeeds or disconnect() clears the
                // flag.
                scheduleReconnect();
            }
        }
    };

    private void scheduleReconnect() {
        // No retry once a disconnect was requested.
        if (connectPerformed) {
            // The interval is read on each attempt and counted in seconds.
            worker.schedule(connectTask, PushManager.getInstance().getMqttReconnectInterval(), TimeUnit.SECONDS);
        }
    }

    private void close() {
        MqttClient c = client;
        // Cleared first, so isConnected() reports false at once and a second close finds nothing
        // to do.
        client = null;
        if (c == null) {
            return;
        }
        try {
            // disconnect() only when connected, but close() always runs to free the client's
            // resources.
            if (c.isConnected()) {
                c.disconnect();
            }
            c.close();
        } catch (Exception e) {
            PushLog.logError("MqttPushClient, close failed and message=" + e.getMessage());
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        PushLog.logError("MqttPushClient, connectionLost and message=" + (cause == null ? null : cause.getMessage()));
        // Runs on Paho's thread and only schedules a retry; that task then closes the dead client
        // before building a new one.
        scheduleReconnect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) {
        String payload = new String(mqttMessage.getPayload(), StandardCharsets.UTF_8);
        PushLog.logDebug("MqttPushClient, messageArrived topic=" + topic + " payload=" + payload);
        // Drops empty payloads and any platform message id that a push channel has already passed
        // on, tracked over the last 100.
        if (!DeviceInfo.shouldNotify(payload)) {
            return;
        }
        PushNotificationMessage message = new PushNotificationMessage();
        // The raw payload becomes the extras whether or not it parses.
        message.notificationExtras = payload;
        try {
            ReceiptNotification receipt = new Gson().fromJson(payload, ReceiptNotification.class);
            // msgId stays null for JSON without an id and, through the catch, for text that is not
            // JSON.
            message.msgId = receipt == null ? null : receipt.getMsgId();
        } catch (Exception ignored) {
            // not JSON: delivered without a message id
        }
        NotificationListener listener = PushManager.getInstance().getPushListener();
        if (listener != null) {
            // Delivered straight to the click callback; nothing is delivered when no listener is
            // set.
            listener.onNotificationClicked(context, message);
        }
        PushReporter.reportEvent("zpush_receive_msg", PushReporter.buildParams("mqtt", payload));
        // Sends a receipt of type 1 on the mqtt channel; msgId may be null here.
        PushManager.getInstance().sendReceipt(message.msgId, "", 1, "mqtt");
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
