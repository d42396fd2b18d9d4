/*
 * Listens for connectivity-change broadcasts and hands the current network type to a single
 * NetworkListener. register stores the listener and registers this receiver. After that, each
 * CONNECTIVITY_ACTION broadcast reaches onReceive, which looks up the type through
 * NetworkUtils.getChannel and calls the listener.
 */
package com.brivitro.framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.NetworkUtils;

/**
 * 网络监听
 */
public class NetworkWatcherReceiver extends BroadcastReceiver {
    private NetworkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // The type comes from NetworkUtils at the moment of the broadcast, not from the
            // intent.
            String networkType = NetworkUtils.getChannel();
            PushLog.logDebug("NetworkWatcherReceiver, onReceive called and networkType=" + networkType);
            if (listener != null) {
                listener.onNetworkChanged(networkType);
            }
        }
    }

    public void register(Context context, NetworkListener listener) {
        // Only the first listener is kept. A second register call while one is set logs an error
        // and registers nothing.
        if(this.listener == null) {
            this.listener = listener;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The registration is made on the application context, so it does not depend on the
            // lifetime of whatever context was passed in.
            Context realContext = context.getApplicationContext();
            realContext.registerReceiver(this, filter);
        } else {
            PushLog.logError("NetworkWatcherReceiver, register called but listener no-null and do you call unRegister()？");
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(String networkType);
    }
}
