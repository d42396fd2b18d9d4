/*
 * Builds push-registration report maps and logs them as JSON under the "Push" tag. buildParams
 * collects the brand registration ID, the MQTT client ID when one exists, the channel type, the
 * user ID, and the channel ID as "extra". reportEvent then stamps the channel as "tag" and writes
 * the map through Logger.
 */
package app.push.report;

import android.text.TextUtils;

import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.base.util.DeviceInfo;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class PushReporter {

    /**
     * 上报事件
     */
    public static void reportEvent(String mPushChannel, Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            // Writes into the caller's map, so passing the same map again just overwrites "tag".
            params.put("tag", mPushChannel);
            Logger.log(DeviceInfo.toJson(params), "", "Push");
        }
    }

    /**
     * 构建平台上报数据
     */
    public static Map<String, Object> buildParams(String channelType, String channelId) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("zpush_brand_registerid", PushManager.registrationId);
        String mqttId = PushManager.getInstance().getRegisterId();
        if (!TextUtils.isEmpty(mqttId)) {
            paramMap.put("zpush_mqtt_clientId", PushManager.getInstance().getRegisterId());
        }
        putChannelInfo(paramMap, channelType, channelId);
        return paramMap;
    }

    /**
     * 设置渠道类型、用户ID及附加信息
     */
    private static void putChannelInfo(HashMap<String, Object> params, String channelType, String channelId) {
        if (params == null) {
            return;
        }
        params.put("zpush_channel_type", channelType);
        params.put("userId", PushManager.getInstance().getUserId());
        params.put("extra", channelId);
    }

}
