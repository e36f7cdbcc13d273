/*
 * Base for data holders: a tag, a parameter map, and an attach hook that does nothing by default.
 */
package holder;

import java.util.Map;

import app.chat.mqtt.JsonWrapper;

/**
 * 公共数据类
 */

public abstract class AbstractDataHolder {
    public String tag;

    public Map<String, Object> params;

    public void attach(JsonWrapper entity) {

    }
}
