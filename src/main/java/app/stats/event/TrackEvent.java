package app.stats.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics record. The first constructor value is the event code; a trailing int is the
 * event type; the values between are kept in {@link #data} in order (p1, p2, ...). EventTracker
 * fills the device/app fields, and {@link #toString()} gives the JSON line that app/stats uploads.
 */
public class TrackEvent {
    public String biz_code = "";
    public String biz_action;
    public int type;
    public final long time = System.currentTimeMillis();
    public final Map<String, String> data = new LinkedHashMap<>();
    public String app_name;
    public String app_version;
    public String user_id;
    public String mac;
    public String android_id;
    public Integer app_channel;
    public String af_campaign;
    public String af_status;
    public String af_media_source;
    public String advertising_id;
    public String install_time;
    public String country;

    public TrackEvent(Object... values) {
        biz_action = getClass().getSimpleName();
        int end = values == null ? 0 : values.length;
        if (end > 1 && values[end - 1] instanceof Integer) {
            type = (Integer) values[--end];
        }
        if (end > 0 && values[0] != null) biz_code = String.valueOf(values[0]);
        for (int i = 1; i < end; i++) {
            data.put("p" + i, values[i] == null ? "" : String.valueOf(values[i]));
        }
    }

    public String toParamsJson() {
        return new JSONObject(data).toString();
    }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("biz_code", biz_code).put("biz_action", biz_action).put("type", type).put("time", time)
                    .put("data", new JSONObject(data)).put("app_name", app_name).put("app_version", app_version)
                    .put("user_id", user_id).put("mac", mac).put("android_id", android_id).put("app_channel", app_channel)
                    .put("af_campaign", af_campaign).put("af_status", af_status).put("af_media_source", af_media_source)
                    .put("advertising_id", advertising_id).put("install_time", install_time).put("country", country);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }
}
