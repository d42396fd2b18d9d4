/*
 * Wraps one app-wide SharedPreferences file behind a singleton. init must run with a Context
 * before anything else; until then every put is silently dropped and every get returns its default
 * (false, "" or 0). Writes use commit, so they reach storage synchronously before returning. The
 * base configuration is stored as JSON and also handed to the application object, keeping both
 * copies in step.
 */
package com.brivitro.ztoexpresscabinet.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;

public class CabinetPrefs {
    private static CabinetPrefs instance = new CabinetPrefs();

    /**
     * Persists the config as JSON under "baseConfig" and updates the in-memory copy held by
     * ZTOECApplication; if init has not run, only the in-memory copy changes.
     */
    public void saveBaseConfig(BaseConfigResponse baseConfigResponse) {
        putString("baseConfig", GsonUtils.toJson(baseConfigResponse));
        ZTOECApplication.setBaseConfig(baseConfigResponse);
    }

    /**
     * Returns null when the stored text cannot be parsed, because GsonUtils reports errors by
     * returning null rather than throwing.
     */
    public BaseConfigResponse getBaseConfig() {
        BaseConfigResponse baseConfigResponse = null;
        try {
            String json = getString("baseConfig"); //要解析的字段值
            baseConfigResponse = GsonUtils.fromJson(json, BaseConfigResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseConfigResponse;
    }

    private SharedPreferences preferences;

    private CabinetPrefs() {
    }

    public synchronized static CabinetPrefs getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("ZTO_CABINET", Context.MODE_PRIVATE);

    }

    public void putBoolean2(String key, boolean val) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, val).commit();
        }
    }

    /**
     * Returns this so several writes can be chained.
     */
    public CabinetPrefs putString(String key, String val) {
        if (preferences != null) {
            preferences.edit().putString(key, val).commit();
        }
        return this;
    }

    public void putString3(String key, String val) {
        putString(key, val);
    }

    public void putInt2(String key, int val) {
        if (preferences != null) {
            preferences.edit().putInt(key, val).commit();
        }
    }

    public boolean getBoolean(String key) {
        boolean val = false;
        if (preferences != null) {
            val = preferences.getBoolean(key, false);
        }
        return val;
    }

    public String getString(String key) {
        String val = "";
        if (preferences != null) {
            val = preferences.getString(key, val);
        }
        return val;
    }

    public int getInt(String key) {
        int val = 0;
        if (preferences != null) {
            val = preferences.getInt(key, val);
        }
        return val;
    }
}
