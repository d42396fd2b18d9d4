package com.brivitro.framework.push.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivitro.framework.push.PushManager;

/**
 * Singleton wrapper over one private SharedPreferences file used for push data. Writes go through
 * apply(), so they return before the data reaches disk, and reads default to an empty string.
 */
public class PushPrefs {
    private final SharedPreferences prefs;

    /**
     * Built when the class is first loaded, so PushManager must already have a context by then.
     */
    private final static PushPrefs INSTANCE = new PushPrefs();

    private PushPrefs() {
        prefs = PushManager.getInstance().getContext().getSharedPreferences("zto_push", Context.MODE_PRIVATE);
    }

    public static PushPrefs getInstance() {
        return INSTANCE;
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void remove2(String key) {
        prefs.edit().remove(key).apply();
    }
}
