/*
 * A process-wide singleton holds the application, user id and token given to init. It hands these
 * to callers along with merged request parameters, the channel and a device value. init must run
 * before any getter that uses the application, or those getters pass a null application to their
 * helpers.
 */
package com.brivitro.framework.zmas.feedback;

import android.annotation.SuppressLint;
import android.app.Application;

import app.helper.channel.ChannelUtils;
import app.device.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackManager {
    /**
     * The singleton holds the Application, which is why the static-field lint is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    // 请求超时时间
    private long requestTimeoutMillis = 4 * 1000;

    private final Map<String, Object> baseParams = new HashMap<>();
    private Map<String, Object> extraParams;

    private String token;
    private String userId;
    private Application application;

    private FeedbackManager() {
    }

    /**
     * Each call replaces all three values, and none of them is checked for null.
     */
    public void init(Application application, String userId, String token) {
        this.application = application;
        this.userId = userId;
        this.token = token;
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new map from baseParams and overlays extraParams when set, so on a duplicate key
     * the extra value wins. Changes to the returned map leave both stored maps as they were.
     */
    public Map getParams() {
        Map<String, Object> map = new HashMap<>(baseParams);
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        return map;
    }

    public String getToken() {
        return token;
    }

    public String getAppVersion() {
        return DeviceUtils.getAndroidId(application);
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return ChannelUtils.getChannel(application);
    }

    private List<String> opinionTypes;
    public List<String> getOpinionTypes() {
        // The list built below is not stored. Each call reads the resources again, needs init to
        // have run, and returns a new mutable list.
        if (opinionTypes != null) return opinionTypes;

        String[] nameArray = application.getResources().getStringArray(FeedbackStringArrays.OPINION_TYPES);
        return new ArrayList<>(Arrays.asList(nameArray));
    }

}
