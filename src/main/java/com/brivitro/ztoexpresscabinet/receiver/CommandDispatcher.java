/*
 * Process-wide singleton that stamps outgoing command intents with a serial id and time before
 * broadcasting them, and routes incoming reply intents to listeners by action. Callers register
 * CommandListener objects, each naming the actions it wants, and dispatchCallback matches a
 * reply's action against every listener's list and calls onCommand for each match. All public
 * methods lock the one instance, and the listener list is copy-on-write, so a dispatch loop
 * iterates over a snapshot.
 */
package com.brivitro.ztoexpresscabinet.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class CommandDispatcher {
    private static CommandDispatcher instance = new CommandDispatcher();

    private CommandDispatcher() {
    }

    public synchronized static CommandDispatcher getInstance() {
        return instance;
    }

    private CopyOnWriteArrayList<CommandListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized void sendCommand(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String msgId = DateUtils.generateSerial();
        String msgTime = DateUtils.timeWithMillis();
        intent.putExtra("msgClientId", msgId);
        intent.putExtra("msgTime", msgTime);
        Log.e("EC", "startCommand=" + action + " msgId=" + msgId + "  msgTime=" + msgTime);
        context.sendBroadcast(intent);
    }
    public synchronized void registerListener(CommandListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are not checked, so adding the same listener twice makes it receive each
        // matching callback twice.
        listeners.add(listener);
    }

    public synchronized void unregisterListener(CommandListener listener) {
        listeners.remove(listener);
    }

    public synchronized void dispatchCallback(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String action = intent.getAction();
            Log.e("EC", "callBackCommand=" + action);
            if (action == null)
                return;
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            for (CommandListener listener : listeners) {
                // A listener whose actions contain the same string twice is called twice; any
                // exception from a listener ends the loop for the rest.
                for (String ac : listener.getActions()) {
                    if (action.equals(ac)) {
                        listener.onCommand(action, intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
