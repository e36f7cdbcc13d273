/*
 * Gson type token for Map<String, Object>, used when parsing event parameters.
 */
package app.stats;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class EventParamsMap extends TypeToken<Map<String, Object>> {

    public EventParamsMap(JsonSerializer jsonSerializer) {
    }
}
