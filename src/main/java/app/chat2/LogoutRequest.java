/*
 * Builds the logout request and, on reply, sets ChatMqttClient.mqttTypeStatus to 6 and disconnects
 * the MQTT client.
 */
package app.chat2;

import app.chat.mqtt.ChatMqttClient;
import app.chat.mqtt.JsonWrapper;
import com.miraro.chatbot.utils.ErrorLogger;
import holder.AbstractDataHolder;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogoutRequest extends AbstractDataHolder {
    /**
     * The session_msgs number is sent as "type", the tags argument goes under "session_msgs", and
     * jsonArray goes under "tags" only when it is not empty.
     */
    public LogoutRequest(int session_msgs, String feedback, JSONArray tags,
                         JSONArray jsonArray) {
        params = new HashMap<String, Object>();
        params.put("feedback", feedback);
        params.put("type", session_msgs);
        params.put("session_msgs", tags);
        // A failure while filling gameinfo is printed, and the partly filled object is still sent.
        if (session_msgs == 1) {
            JSONObject tag = new JSONObject();
            try {
                tag.put("platform", "android");
                tag.put("language", app.daltelio.session.ChatSession.getDefault().getLanguage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("gameinfo", tag);
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            params.put("tags", jsonArray);
        }
        this.tag = "logout";
        // Buffered error logs are dropped as soon as the request is built.
        ErrorLogger.logHistory.clear();
    }

    @Override
    public void attach(JsonWrapper json) {
        ChatMqttClient.mqttTypeStatus = 6;
        ChatMqttClient.getInstance().disconnect();
    }
}
