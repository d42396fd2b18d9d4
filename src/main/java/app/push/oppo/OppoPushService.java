/*
 * Push channel that reads an app key and secret from manifest meta-data and initializes the Heytap
 * push SDK. When both values exist and the device supports push, it registers asynchronously. A
 * successful registration on API level 23 or higher hands the register ID to PushManager; all
 * other callbacks only log. init's return value says whether registration was requested, not how
 * it turned out.
 */
package app.push.oppo;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.base.BasePushChannel;
import com.brivitro.framework.push.base.util.MetaDataUtils;

/**
 * OPPO推送
 */
public class OppoPushService extends BasePushChannel {

    /**
     * Read once in the constructor from OPPO_APP_KEY and OPPO_APP_SECRET; init treats null and
     * empty alike through TextUtils.isEmpty.
     */
    private final String appKey;
    private final String appSecret;

    public OppoPushService(Application app, boolean debug) {
        super(app, debug);
        appKey = MetaDataUtils.getMetaString(app, "OPPO_APP_KEY");
        appSecret = MetaDataUtils.getMetaString(app, "OPPO_APP_SECRET");
    }

    @Override
    public boolean init() {
        // The secret itself is never logged: it shows as asterisks when set and as nothing when
        // empty.
        PushLog.logDebug("OppoPush, init called and appKey=" + appKey + " secretKey="
                + (TextUtils.isEmpty(appSecret) ? "" : "******"));

        HeytapPushManager.init(mApplication, true);
        // Registration needs a nonempty key, a nonempty secret and SDK-reported support; if any
        // one is missing, control falls through to return false.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && HeytapPushManager.isSupportPush()) {
            HeytapPushManager.register(mApplication, appKey, appSecret, new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String registerID) {
                    PushLog.logDebug("OppoPush, onRegister callback and responseCode=" + responseCode + " registerID=" + registerID);
                    // Response code 0 is the only success case; below API level 23 the returned ID
                    // is logged and discarded, so PushManager never receives it.
                    if (responseCode == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PushLog.logDebug("OppoPush, onRegister callback and SDK_INT >= 6.0 OPPO push enabled");
                            PushManager.getInstance().setRegistrationIdForOppo(registerID);
                        } else {
                            PushLog.logDebug("OppoPush, onRegister callback and SDK_INT < 6.0 OPPO push disabled");
                        }
                    } else {
                        PushLog.logDebug("OppoPush, onStateChanged callback but state != 0");
                    }
                }

                @Override
                public void onUnRegister(int responseCode) {
                    PushLog.logDebug("OppoPush, onUnRegister callback and responseCode=" + responseCode);
                }

                @Override
                public void onSetPushTime(int responseCode, String pushTime) {
                    PushLog.logDebug("OppoPush, onSetPushTime callback and responseCode=" + responseCode + " pushTime=" + pushTime);
                }

                @Override
                public void onGetPushStatus(int responseCode, int status) {
                    PushLog.logDebug("OppoPush, onGetPushStatus callback and responseCode=" + responseCode + " status=" + status);
                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {
                    PushLog.logDebug("OppoPush, onGetNotificationStatus callback and responseCode=" + responseCode + " status=" + status);
                }
            });
            // Returned before onRegister runs, so true means registration was started, not that an
            // ID exists.
            return true;
        }
        PushLog.logDebug("OppoPush, init called but the phone is not support PUSH");
        return false;
    }

    /**
     * 请求通知栏权限
     */
    public void requestNotificationPermission() {
        // Any Throwable from the SDK is caught and printed, so this call never throws to its
        // caller.
        try {
            HeytapPushManager.requestNotificationPermission();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
