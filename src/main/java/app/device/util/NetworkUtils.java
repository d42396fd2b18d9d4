package app.device.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 网络相关工具
 */

public class NetworkUtils {

    /**
     * 获取网络类型
     *
     * @param context Context
     * @return 网络类型
     */
    public static String getNetworkType(Context context) {
        // A null context and a missing active network both yield "NoNetwork", so callers need no
        // null check.
        if (context == null) return "NoNetwork";
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) return "NoNetwork";
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            return "WWAN";
        }
        // Any other active type, such as Ethernet or Bluetooth, is reported as "Unknown".
        return "Unknown";
    }

    /**
     * Return the ip address.
     *
     * @return the ip address
     */
    public static String getLocalIp() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (isIPv4) {
                            // Returns the first match in interface enumeration order, so on a
                            // device with several addresses the result depends on that order.
                            return sAddr;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface has a non-loopback IPv4 address or the enumeration threw.
        return "0.0.0.0";
    }
}
