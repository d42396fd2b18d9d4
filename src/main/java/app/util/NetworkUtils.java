/*
 * Answers connectivity and channel queries through the Application stored in AppContext, so
 * AppContext.init must run before either method is called.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.helper.channel.ChannelUtils;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo2() {
        ConnectivityManager cm = (ConnectivityManager) AppContext
                .app
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which isNetworkConnected treats as not
        // connected.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo2();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 获取渠道号
     */
    public static String getChannel() {
        // Hands the stored Application to ChannelUtils, which reads the channel value.
        return ChannelUtils.getChannel(AppContext.app);
    }
}
