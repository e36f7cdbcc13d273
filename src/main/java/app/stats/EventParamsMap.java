package app.stats;

import java.util.Map;

public class EventParamsMap extends h7.do__2<Map<String, Object>> {

    public EventParamsMap(JsonSerializer jsonSerializer) {
    }
}
