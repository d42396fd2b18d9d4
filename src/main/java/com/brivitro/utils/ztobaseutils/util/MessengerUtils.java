/*
 * Relays Bundles between processes through a bound Messenger service. A client registers by
 * sending what=0 with its id in arg1 and its Messenger in replyTo, and unregisters with what=1. A
 * what=2 message, or the extras of a started intent, goes to every registered client first. It is
 * then passed to the in-process callback whose name matches the bundle's MESSENGER_UTILS string.
 * The static callbacks map is shared by the whole process, so registering a name again replaces
 * the earlier callback.
 */
package com.brivitro.utils.ztobaseutils.util;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessengerUtils {
    private static ConcurrentHashMap<String, MessengerCallback> callbacks = new ConcurrentHashMap<>();
    private static Map<String, ?> emptyMap = new HashMap<>();

    public interface MessengerCallback {
        void onMessage(Bundle bundle);
    }

    /**
     * The callback gets, in this process, every relayed bundle whose MESSENGER_UTILS key is name.
     */
    public static void register(String name, MessengerCallback callback) {
        callbacks.put(name, callback);
    }

    public static class ServerService extends Service {
        /**
         * Registered client Messengers, keyed by the arg1 id each one sent; registering the same
         * id again replaces the earlier Messenger.
         */
        private final ConcurrentHashMap<Integer, Messenger> clients = new ConcurrentHashMap<>();
        @SuppressLint("HandlerLeak")
        private final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        clients.put(msg.arg1, msg.replyTo);
                        break;
                    case 1:
                        clients.remove(msg.arg1);
                        break;
                    // The same Message goes on to each client and is then delivered locally.
                    case 2:
                        sendToClients(msg);
                        dispatchCallback(msg);
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        private final Messenger messenger = new Messenger(handler);

        @Override
        public IBinder onBind(Intent intent) {
            return messenger.getBinder();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (intent == null) {
                return START_NOT_STICKY;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return START_NOT_STICKY;
            }
            // Wraps the extras as a what=2 message, so started intents follow the same relay path
            // as messages from bound clients.
            Message msg = Message.obtain(handler, 2);
            // Clients that receive the relayed message see this service's Messenger as its sender.
            msg.replyTo = messenger;
            msg.setData(extras);
            sendToClients(msg);
            dispatchCallback(msg);
            return START_NOT_STICKY;
        }

        private void sendToClients(Message msg) {
            for (Messenger client : clients.values()) {
                if (client != null) {
                    try {
                        client.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private void dispatchCallback(Message msg) {
            Bundle data = msg.getData();
            if (data == null) {
                return;
            }
            // A bundle without this key still reaches clients but no local callback.
            String name = data.getString("MESSENGER_UTILS");
            if (name == null) {
                return;
            }
            MessengerCallback callback = callbacks.get(name);
            if (callback != null) {
                callback.onMessage(data);
            }
        }
    }


}
