/*
 * Reads values from the app's own manifest meta-data through PackageManager. Both readers return
 * an empty string when the package lookup fails, and they differ in how they handle data that is
 * absent.
 */
package com.brivitro.framework.push.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 meta-data 数据的工具
 */
public class MetaDataUtils {

    private static final String INFO_FAIL = "";

    /**
     * 获取 meta-data 信息
     *
     * @param context Context 对象
     * @param name    meta-data 名称
     * @return meta-data 信息
     */
    public static String getMetaString(Context context, String name) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return INFO_FAIL;
        }
        // With no meta-data bundle at all the result is null, not the empty string returned when
        // the lookup fails. A key that is missing from the bundle also gives null.
        return appInfo.metaData == null ? null : appInfo.metaData.getString(name);
    }

    public static String getMetaInt(Context context, String name) {
        ApplicationInfo appInfo;

        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return INFO_FAIL;
        }
        String values = null;
        try {
            // Bundle.getInt yields 0 for an absent key, so a missing name returns "0". A null
            // bundle throws here, the exception is caught, and the result stays null.
            values = String.valueOf(appInfo.metaData.getInt(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }
}
