/*
 * Network helpers. One builds a per-app traffic snapshot, as FlowDataRequest objects for the given
 * device code, covering each installed package with recorded usage. The other checks for an active
 * connected network.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.request.FlowDataRequest;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {
    /**
     * 获取已安装应用中有流量消耗的应用的流量使用情况
     */
    public static List<FlowDataRequest> getFlowData(String deviceCode, Context context) {
        List<FlowDataRequest> list = new ArrayList<>();
        try {
            FlowDataRequest flowDataRequest = null;
            PackageManager pms = context.getPackageManager();
            List<PackageInfo> packinfos = pms.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            for (PackageInfo packinfo : packinfos) {
                flowDataRequest = new FlowDataRequest();
                flowDataRequest.setDeviceCode(deviceCode);
                int uid = packinfo.applicationInfo.uid; //获得应用程序的Uid ，uid是用来区分一个手机上不同应用程序的编号，每个应用都有唯一编号
                // Counters are cumulative bytes turned into whole kilobytes by integer division,
                // so 2047 bytes reports 1. TrafficStats returns -1 when unsupported, which also
                // divides to 0.
                flowDataRequest.setUploadDataUsage((int) (TrafficStats.getUidTxBytes(uid) / 1024)); //发送的字节数
                flowDataRequest.setDownloadDataUsage((int) (TrafficStats.getUidRxBytes(uid) / 1024)); //接收到的字节数
                //用Uid去获得应用程序已产生的流量消耗,getUidRxBytes接收到的字节数,getUidTxBytes发送的字节数

                if (flowDataRequest.getDownloadDataUsage() == 0 && flowDataRequest.getUploadDataUsage() == 0) {
                    // Apps with under 1 KB in both directions are dropped before their label is
                    // looked up.
                    continue;
                }
                String appName = pms.getApplicationLabel(packinfo.applicationInfo).toString();
                String packageName = packinfo.packageName;
                flowDataRequest.setApplicationName(appName);
                flowDataRequest.setApplicationPackageName(packageName);
                Log.e("XXX", "appName=====" + appName);
                list.add(flowDataRequest);
            }
        } catch (Exception e) {
            // An exception ends the loop early, but the entries already collected are still
            // returned.
            e.printStackTrace();
        }
        return list;
    }

    public static boolean isNetworkConnected(Context context) {
        //context为上下文对象
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Requires both isConnected and the CONNECTED state; no active network or no
            // ConnectivityManager yields false.
            return (networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED);
        }
        return false;
    }
}
