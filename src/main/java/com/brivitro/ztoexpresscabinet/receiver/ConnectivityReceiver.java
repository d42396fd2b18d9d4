/*
 * Singleton broadcast receiver that tracks network connectivity and, when a connection is
 * reported, hides the offline and update tips on the registered MainView. Its connected flag
 * starts from the application's network state when the instance is created, then is refreshed on
 * each connectivity or Wi-Fi broadcast it receives. register stores the view and subscribes to
 * those broadcasts; unregister releases the receiver and may clear the view.
 */
package com.brivitro.ztoexpresscabinet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.NetworkUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * volatile together with the double-checked lock in getInstance ensures only one instance is
     * created and that every thread sees it fully built.
     */
    private static volatile ConnectivityReceiver instance = null;
    private MainView view;
    private boolean connected = NetworkUtils.isNetworkConnected(ZTOECApplication.getInstance());

    public static ConnectivityReceiver getInstance() {
        // Reading into a local avoids a second volatile read on the common path where the instance
        // already exists.
        ConnectivityReceiver in = instance;
        if (in == null) {
            synchronized (ConnectivityReceiver.class) {
                in = instance;
                if (in == null) {
                    in = new ConnectivityReceiver();
                    instance = in;
                }
            }
        }
        return in;
    }

    private ConnectivityReceiver() {
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = NetworkUtils.isNetworkConnected(context);
        Log.e("XXX", "NNNNNNNNNNNNNNNNNNN========  " + connected);
        // Losing the connection changes only the flag; nothing is shown again here.
        if (connected) {
            try {
                if (view != null) {
                    view.hideOfflineTip();
                    view.hideUpdateTip();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Keeps the view until that view's own unregister. Register only once before each unregister.
     */
    public void register(Context context, MainView view) {
        this.view = view;
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        context.registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        // Only the registered view is dropped; a view registered since then stays.
        if (this.view == context) {
            this.view = null;
        }
        context.unregisterReceiver(this);
    }
}
