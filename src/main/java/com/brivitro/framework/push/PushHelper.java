/*
 * Manages server-side push registration for the app. The constructor picks a vendor push channel
 * from the device manufacturer, then either starts MQTT push or disconnects it. register stores
 * tags and a listener and calls registerInternal, which sends PushManager's current brand data to
 * PushRepository. A success caches and persists the returned register id and stops retries; a
 * failure schedules another attempt one minute later. Two volatile flags gate these retries, and
 * unregister clears them. Message, badge and receipt calls reuse the stored register id.
 */
package com.brivitro.framework.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.brivitro.framework.push.base.BasePushChannel;
import com.brivitro.framework.push.base.bean.GetMessage;
import com.brivitro.framework.push.base.bean.PushMessage;
import com.brivitro.framework.push.base.bean.PushRegister;
import com.brivitro.framework.push.base.bean.PushUnregister;
import com.brivitro.framework.push.base.bean.ReadMessage;
import com.brivitro.framework.push.base.bean.SetBadge;
import com.brivitro.framework.push.base.util.DeviceInfo;
import com.brivitro.framework.push.base.util.PushPrefs;
import com.brivitro.framework.push.listener.ActionCallback;
import com.brivitro.framework.push.listener.IdStore;
import com.brivitro.framework.push.listener.MessageCallback;
import com.brivitro.framework.push.listener.NotificationListener;
import com.brivitro.framework.push.listener.RegisterCallback;
import com.brivitro.framework.push.listener.StringCallback;
import com.brivitro.framework.push.listener.TokenCallback;
import com.brivitro.mqtt.push.MqttPush;
import com.brivitro.mqtt.push.MqttPushClient;
import com.brivitro.vivo.push.VivoPushChannel;
import com.brivitro.xiaomi.push.XiaomiPushChannel;
import app.push.oppo.OppoPushService;
import app.push.report.PushReporter;
import app.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
class PushHelper {

    /**
     * PushPrefs keys for the persisted register id and user id; getRegisterId and getUserId read
     * them back when the in-memory field is empty, for example after a restart.
     */
    public static final String KEY_REGISTER_ID = "KEY_ZPUSH_REGISTER_ID";
    public static final String USER_ID = "ZPUSH_USER_ID";
    /**
     * Retry delay: 1 * 1000 * 60 = 60000 ms.
     */
    private static final int ONE_MIN = 1 * 1000 * 60;
    private final PushRepository mPushRepository;
    private final BasePushChannel mChannelPush;
    /**
     * Set by register and reused unchanged by every retry and re-registration.
     */
    private List<String> mTags;

    private String mUserId;
    private String mZPushRegisterId;

    private IdStore mPushRegisterListener;
    /**
     * Set true by each registerInternal attempt and false by clearRegisterId;
     * registerAfterBrandRegSuccess does nothing while it is false.
     */
    private boolean isCustomerRegister = false;

    /**
     * True from register until unregister; doActionAfterJpush returns early when it is false.
     */
    private volatile boolean mRegisterCalled = false;
    /**
     * True until the server accepts a registration or unregister runs. It is checked both when a
     * retry is scheduled and when the retry fires, so a retry already posted becomes a no-op after
     * unregister. It is only ever assigned true or false, so unboxing it never meets null.
     */
    private volatile Boolean mNeedRetryFlag = true;

    /**
     * Forwards each notification event to sendBroadcast, tagged with a fixed action-type string
     * per event.
     */
    private final NotificationListener mPushListener = new NotificationListener() {
        @Override
        public void onNotificationClicked(Context context, PushNotificationMessage message) {
            sendBroadcast(message, "onMessage");
        }

        @Override
        public void onNotificationArrived(Context context, PushNotificationMessage message) {
            sendBroadcast(message, "onNotifyMessageOpened");
        }

        @Override
        public void onNotificationDismissed(Context context, PushNotificationMessage message) {
            sendBroadcast(message, "onNotifyMessageArrived");
        }
    };

    /**
     * The channel may be null for an unrecognised manufacturer or a disabled vivo/OPPO channel;
     * that is only logged, and MQTT setup below still runs.
     */
    public PushHelper(Application application, boolean isDebug) {
        mPushRepository = new PushRepository(isDebug);
        mChannelPush = getChannelPush(application, isDebug);
        if (mChannelPush != null) {
            mChannelPush.init();
        } else {
            PushLog.logDebug("PushHelper, getChannelPush return null");
        }
        initDefaultPush(application, isDebug);
    }

    private BasePushChannel getChannelPush(Application application, boolean isDebug) {
        // Lower-casing lets manufacturer strings such as "Xiaomi" or "OnePlus" match the case
        // labels.
        String deviceType = Build.MANUFACTURER.toLowerCase();
        PushLog.logDebug("PushHelper, getChannelPush called and manufacturer=" + deviceType);
        if (!TextUtils.isEmpty(deviceType)) {
            switch (deviceType) {
                case "xiaomi":
                    return new XiaomiPushChannel(application, isDebug);

                case "huawei":
                    return new com.brivitro.huawei.push.HuaweiPush(application, isDebug);

                case "vivo":
                    // vivo and OPPO/OnePlus also need PushManager's enable flags; when disabled
                    // they give null, just like an unknown manufacturer.
                    return PushManager.getInstance().isVivoEnabled() ? new VivoPushChannel(application, isDebug) : null;

                case "oppo":
                case "oneplus":
                    return PushManager.getInstance().isOppoEnabled() ? new OppoPushService(application, isDebug) : null;
                default:
                    break;
            }
        }
        return null;
    }

    private void initDefaultPush(Application application, boolean isDebug) {
        // When MQTT is disabled the shared client is disconnected, and any exception is caught, so
        // construction still completes.
        if (PushManager.getInstance().isMqttEnabled()) {
            new MqttPush(application, isDebug).init();
        } else {
            try {
                MqttPushClient.getInstance().disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The intent is limited to this app's package and carries the package name as a category;
     * receivers read the "actionType" and "pushNotificationMessage" extras. The context comes from
     * PushManager, not from the Application given to the constructor.
     */
    private void sendBroadcast(PushNotificationMessage message, String actionType) {
        Context context = PushManager.getInstance().getContext();
        Intent receiveMessageIntent = new Intent();
        receiveMessageIntent.setPackage(context.getPackageName());
        receiveMessageIntent.setAction("com.brivitro.lego.intent.RECEIVE_MESSAGE");
        receiveMessageIntent.addCategory(context.getPackageName());
        receiveMessageIntent.putExtra("actionType", actionType);
        receiveMessageIntent.putExtra("pushNotificationMessage", message);
        context.sendBroadcast(receiveMessageIntent);
    }

    public PushRepository getPushRepository() {
        return mPushRepository;
    }

    /**
     * Re-runs registration only if register has been called since the last unregister and
     * PushManager.isMqttDisabled() returns true.
     */
    public void doActionAfterJpush() {
        if (!mRegisterCalled) {
            PushLog.logDebug("PushHelper, doActionAfterJpush called but ZPush register not called");
            return;
        }
        if (!PushManager.getInstance().isMqttDisabled()) {
            PushLog.logDebug("PushHelper, doActionAfterJpush called but jpush disable");
            return;
        }
        registerInternal();
    }

    /**
     * Resetting mNeedRetryFlag lets registration run again after an earlier success or unregister
     * had turned retries off.
     */
    public void register(List<String> tags, IdStore pushRegisterListener) {
        PushLog.logDebug("PushHelper, register called");
        mRegisterCalled = true;
        mNeedRetryFlag = true;
        mTags = tags;
        mPushRegisterListener = pushRegisterListener;
        registerInternal();
    }

    /**
     * Re-sends registration with PushManager's current brand and registrationId. It only does so
     * after a registerInternal attempt since the last unregister, and only if the listener's alias
     * is non-empty.
     */
    public void registerAfterBrandRegSuccess() {
        if (isCustomerRegister) {
            String customerId = mPushRegisterListener != null ? mPushRegisterListener.getAlias() : null;
            if (!TextUtils.isEmpty(customerId)) {
                registerInternal();
            }
        }
    }

    /**
     * Posts to the main thread after ONE_MIN; registerInternal re-checks mNeedRetryFlag when the
     * post fires.
     */
    private void retryRegister() {
        if (!mNeedRetryFlag) {
            PushLog.logDebug("PushHelper, retryRegister called but not need retry");
            return;
        }

        PushLog.logDebug("PushHelper, retryRegister called");
        // Posted retries are never cancelled; unregister neutralises them through mNeedRetryFlag
        // instead.
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                registerInternal();
            }
        }, ONE_MIN);
    }

    private void registerInternal() {
        if (!mNeedRetryFlag) {
            PushLog.logDebug("PushHelper, registerInternal called but not need retry");
            return;
        }

        PushLog.logDebug("PushHelper, registerInternal called");
        // Set before the request is sent, so registerAfterBrandRegSuccess can re-register even
        // while this attempt is still pending.
        isCustomerRegister = true;
        // The alias is read fresh on each attempt and captured for the wrapper's getAlias.
        String customerId = mPushRegisterListener != null ? mPushRegisterListener.getAlias() : null;
        Log.d("PushHelper", "手机厂商注册:---->" + PushManager.registrationId);
        // PushManager.reserved is sent as the jPushRegisterId argument. The wrapper listener turns
        // a server success into setRegId and a failure into setAlias carrying the error text.
        registerInternal(customerId, PushManager.brand, PushManager.registrationId, PushManager.reserved, mTags, new IdStore() {
            @Override
            public void setRegId(String regId) {
                // A server success ends the retry cycle before the caller is notified and MQTT
                // connects.
                mNeedRetryFlag = false;
                if (mPushRegisterListener != null) {
                    mPushRegisterListener.setRegId(regId);
                }
                if (PushManager.getInstance().isMqttEnabled()) {
                    MqttPushClient.getInstance().connect();
                }
            }

            @Override
            public void setAlias(String alias) {
                if (mPushRegisterListener != null) {
                    mPushRegisterListener.setAlias(alias);
                }
                // On failure the error text goes to the caller, then another attempt follows in a
                // minute. Repeated failures therefore retry every minute until one succeeds or
                // unregister runs.
                retryRegister();
            }

            @Override
            public String getAlias() {
                return customerId;
            }
        });
    }

    /**
     * Builds the analytics payload for register events; callers put DeviceInfo.toJson(register) in
     * "extra". The failure message is added only when non-empty, so success events pass "".
     */
    private Map<String, Object> getRegisterBrandMap(String userId, String jPushRegisterId, String registerFailMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("zpush_brand", PushManager.brand);
        map.put("zpush_brandRegisterId", PushManager.registrationId);
        map.put("extra", jPushRegisterId);
        if (!TextUtils.isEmpty(registerFailMsg)) {
            map.put("zpush_register_failed_msg", registerFailMsg);
        }
        return map;
    }

    private void registerInternal(String userId, String pushBrand, String pushRegId, String jPushRegisterId, List<String> tags, final IdStore listener) {
        // The request is built once and used both for the server call and for the report events of
        // either outcome.
        PushRegister register = createPushRegister(userId, pushBrand, pushRegId, jPushRegisterId, tags);
        mPushRepository.register(register, new PushRepository.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                // Persisting both values lets getRegisterId and getUserId recover them after a
                // restart.
                mUserId = userId;
                mZPushRegisterId = result;
                PushPrefs.getInstance().putString2(USER_ID, mUserId);
                PushPrefs.getInstance().putString2(KEY_REGISTER_ID, mZPushRegisterId);
                if (listener != null) listener.setRegId(result);
                PushReporter.reportEvent("zpush_register_push_success", getRegisterBrandMap(userId, DeviceInfo.toJson(register), ""));
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) listener.setAlias(errorMessage);
                PushReporter.reportEvent("zpush_register_push_failed", getRegisterBrandMap(userId, DeviceInfo.toJson(register), errorMessage));
            }
        });
    }

    /**
     * Flags are cleared and MQTT disconnected before the empty-id check, so retries stop even when
     * there is nothing to unregister. In that case the listener is never called.
     */
    public void unregister(final ActionCallback listener) {
        mRegisterCalled = false;
        mNeedRetryFlag = false;
        MqttPushClient.getInstance().disconnect();
        String registerId = getRegisterId();
        if (TextUtils.isEmpty(registerId)) {
            PushLog.logDebug("PushHelper, unregister called but registerId is empty");
            return;
        }
        PushReporter.reportEvent("zpush_unregister_push", getLogMap("开始注销操作", true, ""));
        PushLog.logDebug("PushHelper, unregister called registerId=" + registerId);
        PushUnregister unregister = new PushUnregister(registerId);
        mPushRepository.unregister(unregister, new PushRepository.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                PushLog.logDebug("PushHelper, unregister success");
                if (listener != null) listener.onSuccess();
                PushReporter.reportEvent("zpush_unregister_push", getLogMap("", true, ""));
            }

            @Override
            public void onError(String errorMessage) {
                PushLog.logDebug("PushHelper, unregister failure");
                if (listener != null) listener.onFailure();
                PushReporter.reportEvent("zpush_unregister_push", getLogMap("", false, errorMessage));
            }
        });
        // Runs right after the request is issued, not in its callbacks; the request already
        // carries registerId in the PushUnregister.
        clearRegisterId();
    }

    /**
     * A null or empty list is reported through onToken("msgId is empty"). Each id is trimmed and
     * parsed, so " 42 " becomes 42L. A non-numeric id throws, which is caught below and reported
     * through onToken without sending any request.
     */
    public void readMessage(List<String> msgIdlist, final TokenCallback listener) {
        PushLog.logDebug("PushHelper, readMessage called");
        if (msgIdlist == null || msgIdlist.size() == 0) {
            if (listener != null) listener.onToken("msgId is empty");
            return;
        }
        try {
            List<Long> msgList = new ArrayList<>();
            for (String msg : msgIdlist) {
                msgList.add(Long.parseLong(msg.trim()));
            }

            // Uses the in-memory register id directly, without the PushPrefs fallback of
            // getRegisterId.
            ReadMessage read = new ReadMessage(msgList, mZPushRegisterId);
            mPushRepository.markRead(read, new PushRepository.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (listener != null) listener.onError();
                }

                @Override
                public void onError(String errorMessage) {
                    if (listener != null) listener.onToken(errorMessage);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) listener.onToken(e.getMessage());
        }
    }

    public void getAllMessage(boolean isHistory, Long lastId, final MessageCallback listener) {
        PushLog.logDebug("PushHelper, getAllMessage called history=" + isHistory + " messageId=" + lastId);
        // Like readMessage, this reads mZPushRegisterId directly, so it may be null before
        // registration or after unregister.
        GetMessage message = new GetMessage(isHistory, mZPushRegisterId, lastId);
        mPushRepository.getMessages(message, new PushRepository.Callback<List<PushMessage>>() {
            @Override
            public void onSuccess(List<PushMessage> result) {
                if (listener != null) listener.onMessages(result);
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) listener.onStart();
            }
        });
    }

    /**
     * Negative counts are rejected locally with a message; zero is sent to the server.
     */
    public void setServerBadge(int count, final StringCallback listener) {
        PushLog.logDebug("PushHelper, setServerBadge called badge=" + count);
        if (count < 0) {
            if (listener != null) {
                listener.onResult("请输入合法数字");
            }
            return;
        }
        // getRegisterId falls back to PushPrefs when the in-memory id is empty.
        SetBadge badge = new SetBadge(getRegisterId(), count);
        mPushRepository.setBadge(badge, new PushRepository.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (listener != null) listener.onComplete();
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) listener.onResult(errorMessage);
            }
        });
    }

    /**
     * Queries the badge count for the id from getRegisterId, including its PushPrefs fallback.
     */
    public void getServerBadge(final RegisterCallback listener) {
        PushLog.logDebug("PushHelper, getServerBadge called");
        mPushRepository.queryBadgeCount(getRegisterId(), new PushRepository.Callback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (listener != null) listener.onFailure(result);
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) listener.onSuccess(errorMessage);
            }
        });
    }

    /**
     * The repository is given a null callback, so the outcome of the receipt is never reported.
     */
    public void receiptMessage(String zpushMsgId, String pushBrandMsgId, int type, String pushBrand) {
        PushLog.logDebug("PushHelper, receiptMessage called msgId=" + zpushMsgId + " brandTraceId=" + pushBrandMsgId + " receiptType=" + type + " brand=" + pushBrand);
        mPushRepository.sendReceipt(zpushMsgId, pushBrandMsgId, type, pushBrand, null);
    }

    /**
     * Lazy-loads from PushPrefs when the field is null or empty; if PushPrefs has nothing either,
     * whatever it returned is passed back.
     */
    public String getRegisterId() {
        if (TextUtils.isEmpty(mZPushRegisterId)) {
            mZPushRegisterId = PushPrefs.getInstance().getString(KEY_REGISTER_ID);
        }
        return mZPushRegisterId;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = PushPrefs.getInstance().getString(USER_ID);
        }
        return mUserId;
    }

    public NotificationListener getPushListener() {
        return mPushListener;
    }

    /**
     * Only the OPPO channel exposes a permission request, so every other channel and null skip it.
     */
    public void requestOppoNotificationPermission() {
        if (mChannelPush != null && mChannelPush instanceof OppoPushService) {
            PushLog.logDebug("PushHelper, requestOppoNotificationPermission called");
            ((OppoPushService) mChannelPush).requestNotificationPermission();
        }
    }

    /**
     * Clears the ids in memory and in PushPrefs, and resets isCustomerRegister, which blocks
     * registerAfterBrandRegSuccess until the next attempt.
     */
    private void clearRegisterId() {
        isCustomerRegister = false;
        mUserId = null;
        mZPushRegisterId = null;
        PushPrefs.getInstance().remove2(USER_ID);
        PushPrefs.getInstance().remove2(KEY_REGISTER_ID);
    }

    /**
     * Example: brand "xiaomi" with regId "abc" and MQTT enabled gives pushBrand xiaomi and
     * brandRegId {xiaomi=abc, mqtt=""}. A missing brand with MQTT enabled gives pushBrand "mqtt",
     * pushRegId "" and {mqtt=""}. A missing brand with MQTT disabled leaves the brand fields unset
     * and the map empty.
     */
    private PushRegister createPushRegister(String userId, String pushBrand, String pushRegId, String jPushRegisterId, List<String> tags) {
        PushRegister register = new PushRegister();
        register.userId = userId;
        register.tags = tags;
        Map<String, String> brandRegId = new HashMap<>();
        if (!TextUtils.isEmpty(pushBrand) && !TextUtils.isEmpty(pushRegId)) {
            register.pushBrand = pushBrand;
            register.pushRegId = pushRegId;
            brandRegId.put(pushBrand, pushRegId);
        } else if (PushManager.getInstance().isMqttEnabled()) {
            // No vendor registration available, fall back to MQTT
            register.pushBrand = "mqtt";
            register.pushRegId = "";
        }
        if (PushManager.getInstance().isMqttEnabled()) {
            brandRegId.put("mqtt", "");
        }
        register.brandRegId = brandRegId;
        return register;
    }

    /**
     * A non-empty action is logged as zpush_action_name for the start event. An empty action logs
     * a success or failure result chosen by the unregister argument. An error is added only when
     * non-empty.
     */
    private Map<String, Object> getLogMap(String action, boolean unregister, String errorMessage) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mUserId);
        map.put("zpush_brand_registerid", mZPushRegisterId);
        if (TextUtils.isEmpty(action)) {
            map.put("zpush_action_result", unregister ? "注销成功" : "注销失败");
        } else {
            map.put("zpush_action_name", action);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            map.put("zpush_unregister_failed", errorMessage);
        }
        return map;
    }
}
