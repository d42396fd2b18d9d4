/*
 * Persists one-account state in three SharedPreferences files. Config info goes to one file, login
 * info and user go to a user file, both as JSON strings, and the logged-in flag goes to a general
 * file. Each save uses apply(), which updates the in-memory values at once and writes to disk in
 * the background. The getters return null, or false for the flag, when nothing is stored.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import com.brivitro.ztoexpresscabinet.oneaccount.config.model.ConfigInfo;
import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;
import com.brivitro.ztoexpresscabinet.oneaccount.user.User;
import com.brivitro.ztoexpresscabinet.oneaccount.util.JsonUtil;
import com.brivitro.ztoexpresscabinet.oneaccount.util.SharedPrefs;

public final class AccountStorage {

    /**
     * All three are built during class initialisation from SDKConfig.getAppContext(). They
     * therefore depend on SDKConfig.init having run before this class is first touched.
     */
    private static final SharedPrefs appPrefs = new SharedPrefs.Builder(SDKConfig.getAppContext()).setName("iamaccount_mysp_name_default").setTag("HelloSPManager").build();
    private static final SharedPrefs configPrefs = new SharedPrefs.Builder(SDKConfig.getAppContext()).setName("iamaccount_mysp_name_config").setTag("HelloSPManager").build();
    private static final SharedPrefs userPrefs = new SharedPrefs.Builder(SDKConfig.getAppContext()).setName("iamaccount_mysp_name_user").setTag("HelloSPManager").build();

    public static void saveConfigInfo(ConfigInfo configInfo) {
        configPrefs.edit().putString("sp_key_config_info1", toJson(configInfo)).apply();
    }

    public static void saveLoginInfo(LoginInfo loginInfo) {
        userPrefs.edit().putString("sp_key_login_info1", toJson(loginInfo)).apply();
    }

    /**
     * Both interceptors in this package read this on each request to find the current access
     * token.
     */
    public static LoginInfo getLoginInfo() {
        String json = userPrefs.getString("sp_key_login_info1", null);
        if (json == null) {
            return null;
        }
        return fromJson(json, LoginInfo.class);
    }

    public static void saveUser(User user) {
        userPrefs.edit().putString("sp_key_user1", toJson(user)).apply();
    }

    public static User getUser() {
        String json = userPrefs.getString("sp_key_user1", null);
        if (json == null) {
            return null;
        }
        return fromJson(json, User.class);
    }

    /**
     * The flag is kept apart from the login info, so clearing it leaves the stored tokens and user
     * in place.
     */
    public static void setLogged(boolean logged) {
        appPrefs.edit().putBoolean("sp_key_has_logged1", logged).apply();
    }

    public static boolean isLogged() {
        return appPrefs.getBoolean("sp_key_has_logged1", false);
    }

    private static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }

    private static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, clazz);
    }
}
