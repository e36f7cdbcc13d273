/*
 * Builds a fastjson object holding one string entry, used to start a message payload.
 */
package app.gift;

import com.alibaba.fastjson.JSONObject;

public final class JsonUtils {
    public static JSONObject createJsonObject(String key, String value) {
        JSONObject obj = new JSONObject();
        obj.put(key, value);
        return obj;
    }
}
