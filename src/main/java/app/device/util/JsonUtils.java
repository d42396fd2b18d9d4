/*
 * Serializes any object to a JSON string via fastjson's JSON.toJSONString.
 */
package app.device.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /**
     * 转json
     */
    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }
}
