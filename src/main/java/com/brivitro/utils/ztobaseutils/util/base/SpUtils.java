/*
 * Keeps one SharedPreferences wrapper per file name and reads strings from it. getInstance maps
 * blank names to "spUtils" and creates each wrapper lazily under double-checked locking. Each name
 * therefore gets one wrapper per process, and the mode from the first request for a name is the
 * one used afterwards. AppContextHolder must supply a context before the first instance is
 * created.
 */
package com.brivitro.utils.ztobaseutils.util.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivitro.utils.ztobaseutils.util.AppContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ApplySharedPref")
public final class SpUtils {

    private SharedPreferences preferences;
    private static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    public static SpUtils getInstance(final String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String spName, final int mode) {
        if (isBlank(spName)) spName = "spUtils";
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                // Reads the map again inside the lock, since another thread may have created the
                // instance after the unlocked lookup.
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils((spName), mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    private SpUtils(final String spName, final int mode) {
        preferences = AppContextHolder.getContext().getSharedPreferences(spName, mode);
    }

    public String getString(final String key) {
        // A missing key yields the empty string.
        return getString(key, "");
    }

    public String getString(final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private static boolean isBlank(final String s) {
        if (s == null) return true;
        // Whitespace-only names such as "  " count as blank.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
