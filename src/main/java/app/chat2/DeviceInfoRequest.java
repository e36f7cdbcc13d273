package app.chat2;

import java.util.HashMap;

import holder.MqttRequest;

/**
 * The login to the help desk with this user's and device's details; answered by "login".
 */
public class DeviceInfoRequest extends MqttRequest {
    public DeviceInfoRequest(HashMap<String, Object> details) {
        params = new HashMap<>(details);
        params.put("requestId", requestId);
        tag = "login";
    }
}
