/*
 * Wraps one SharedPreferences opened in MODE_PRIVATE under the builder's name, with string and
 * boolean reads and the raw editor for writes. The file is opened when build runs, so setName has
 * to be called before build; setTag changes nothing.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private preferences file of the app, opened by name.
 */
public class SharedPrefs {
    private final SharedPreferences preferences;

    private SharedPrefs(Builder builder) {
        preferences = builder.context.getSharedPreferences(builder.name, Context.MODE_PRIVATE);
    }

    /**
     * Changes made through the returned editor are saved only when the caller commits or applies
     * it.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * A label callers give the file; storage does not depend on it.
         */
        public Builder setTag(String tag) {
            return this;
        }

        public SharedPrefs build() {
            return new SharedPrefs(this);
        }
    }
}
