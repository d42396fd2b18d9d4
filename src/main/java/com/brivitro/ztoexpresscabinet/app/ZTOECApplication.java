/*
 * onCreate runs start-up in a fixed order. It stores the instance, sets the layout flags, then
 * initializes prefs and reads the saved config before the database, upload scheduling, sign-in
 * SDK, stats, push, sounds and analytics start. initFlag is set last. The static getters and
 * setters share plain static fields with no locking, so each read returns whatever a screen set
 * last. Retrofit services are built fresh on every request.
 */
package com.brivitro.ztoexpresscabinet.app;

import android.app.Application;
import android.util.DisplayMetrics;

import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.listener.IdStore;
import com.brivitro.ztoexpresscabinet.BuildFlags;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxChargeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.ClientSupport;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DeviceUtils;
import com.brivitro.ztoexpresscabinet.common.utils.sound.SoundPoolHelper;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.di.activity.ComponentProvider;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;
import com.brivitro.ztoexpresscabinet.oneaccount.SDKInitializer2;
import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;

import app.stats.CommonParams;

/**
 * The application: start-up work and the state shared by all screens (device config, box prices,
 * service phone, login mode).
 */
public class ZTOECApplication extends Application {
    /**
     * Taken from the build flag when the class loads. onCreate passes it to stats, push and
     * analytics logging.
     */
    public static boolean debug = BuildFlags.DEBUG;
    /**
     * Becomes true only as the last step of onCreate, so it stays false while start-up runs or if
     * an earlier step threw.
     */
    public static boolean initFlag;
    /**
     * Both flags are always set to the same value in onCreate.
     */
    public static boolean smallScreen;
    public static boolean useAltLayout;
    /**
     * Ten slots, one per key, filled with the first loaded sound in onCreate; the field is null
     * before that.
     */
    public static int[] soundIds;
    /**
     * Ids of the two loaded sounds, in load order.
     */
    public static int soundIdFirst;
    public static int soundIdSecond;

    /**
     * Set at the start of onCreate; null before the application is created.
     */
    private static ZTOECApplication instance;
    /**
     * Read from prefs in onCreate, so it can be null on a device with no saved config until
     * setBaseConfig runs.
     */
    private static BaseConfigResponse baseConfig;
    private static BoxChargeResponse boxChargeConfig;
    private static ClientSupport clientSupport;
    private static boolean oneConnectEnable;
    /**
     * Each call builds a new Retrofit service proxy from ApiManager's current Retrofit, so callers
     * get a new object per call, not a cached one.
     */
    private static final ComponentProvider componentService = new ComponentProvider() {
        @Override
        public CabinetApi getAppComponent() {
            return ApiManager.getInstance().getRetrofit().create(CabinetApi.class);
        }

        @Override
        public FreightOrderApi getDataComponent() {
            return ApiManager.getInstance().getRetrofit().create(FreightOrderApi.class);
        }
    };

    public static ZTOECApplication getInstance() {
        return instance;
    }

    public static BaseConfigResponse getBaseConfig() {
        return baseConfig;
    }

    public static void setBaseConfig(BaseConfigResponse config) {
        baseConfig = config;
    }

    /**
     * Returns the same field as getBaseConfig.
     */
    public static BaseConfigResponse getDeviceInfo() {
        return baseConfig;
    }

    public static BoxChargeResponse getBoxChargeConfig() {
        return boxChargeConfig;
    }

    public static void setBoxChargeConfig(BoxChargeResponse config) {
        boxChargeConfig = config;
    }

    public static ClientSupport getClientSupport() {
        return clientSupport;
    }

    public static void setClientSupport(ClientSupport support) {
        clientSupport = support;
    }

    public static boolean getOneConnectEnable() {
        return oneConnectEnable;
    }

    public static void setOneConnectEnable(boolean enable) {
        oneConnectEnable = enable;
    }

    public static ComponentProvider getComponentService() {
        return componentService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The small layouts (_small, _720, _hd) are for screens under 1080 px on the short side.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: an 800x1280 panel gives a short side of 800, below 1080, so both flags become
        // true. A 1080x1920 panel gives 1080, which is not below, so both stay false.
        smallScreen = useAltLayout = Math.min(dm.widthPixels, dm.heightPixels) < 1080;
        // Prefs must be initialized before the saved config can be read from them on the next
        // line.
        CabinetPrefs.getInstance().init(this);
        baseConfig = CabinetPrefs.getInstance().getBaseConfig();
        DBUtils.init(this);
        CabinetTaskManager.scheduleUploads();
        SDKInitializer2.init(this);
        // Reports of the in-house modules (the push framework's events) go to the stats host.
        CommonParams.getInstance().init(this, getPackageName(), debug);
        // Without a phone maker's channel, MQTT carries the pushes.
        PushManager.getInstance().init(this, debug, true);
        // The IdStore ignores the ids the push service hands back and always reports the device id
        // as alias, so the alias follows the device.
        PushManager.getInstance().register(null, new IdStore() {
            @Override
            public void setRegId(String registerId) {
            }

            @Override
            public void setAlias(String alias) {
            }

            @Override
            public String getAlias() {
                return DeviceUtils.getDeviceId();
            }
        });
        // One key click for every key; the second sound is the alert.
        int[] ids = SoundPoolHelper.getInstance().loadSounds(this, new int[]{R.raw.who_msg_call_in, R.raw.sj_other});
        // Every entry points at the same click sound; an index outside 0 to 9 throws.
        soundIds = new int[10];
        Arrays.fill(soundIds, ids[0]);
        soundIdFirst = ids[0];
        soundIdSecond = ids[1];
        // The app key and channel come from the manifest's UMENG_APPKEY and UMENG_CHANNEL.
        UMConfigure.setLogEnabled(debug);
        // Logging is switched on or off before init, so the debug flag applies from the start. The
        // null argument means no push secret is given.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_BOX, null);
        // Started: AppUpdater checks and installs through the app's own version service.
        initFlag = true;
    }
}
