/*
 * Builds one of two requests, and the constructor used sets mode. Mode 0 sends a chat message
 * under chat.private and may carry the buffered error logs, once per app config. Mode 1 sends a
 * read timestamp under alice.chat.read. attach acts only for mode 0: on a success reply it updates
 * ChatMqttClient's connection flags by retryCount and stores the timeStamp, then passes the reply
 * to onUploadLogReply.
 */
package app.chat2;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.chat.mqtt.JsonWrapper;
import app.chat4.ChatSettings;
import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.ErrorLogger;
import holder.AbstractDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatSyncRequest extends AbstractDataHolder {
    /**
     * 0 for a chat message, 1 for a read receipt; attach ignores mode 1.
     */
    public final int mode;

    public ChatSyncRequest(String message, String imgFlag, long timeStamp) {
        mode = 0;
        params = new HashMap<>();
        params.put("msg", message);
        params.put("imgFlag", imgFlag);
        params.put("timeStamp", timeStamp);
        params.put("chatTags", ChatMqttClient.deviceToken);
        tag = "chat.private";
        // logsSent becomes true even when there were no logs, so later mode 0 requests carry none
        // until it is cleared.
        if (!ChatSettings.AppConfig.instance.logsSent) {
            java.util.List<HashMap> logsTmp;
            if (ErrorLogger.logHistory.size() == 0) {
                logsTmp = null;
            } else {
                logsTmp = new ArrayList<>();
                int size = ErrorLogger.logHistory.size();
                // Takes at most the size measured before the loop; clear then drops any entries
                // added meanwhile.
                for (int i = 0; i < size; i++) {
                    try {
                        logsTmp.add(ErrorLogger.logHistory.removeFirst());
                    } catch (NoSuchElementException e) {
                        // the log list ran out early; keep what was taken
                    }
                }
                ErrorLogger.logHistory.clear();
            }
            if (logsTmp != null && logsTmp.size() > 0) {
                String logs;
                if (logsTmp.size() == 0) {
                    logs = "";
                } else {
                    JSONArray array = new JSONArray();
                    for (HashMap log : logsTmp) {
                        // Each log map becomes one JSON object, and the array text is sent under
                        // "logs".
                        array.put(new JSONObject(log));
                    }
                    logs = array.toString();
                }
                params.put("logs", logs);
            }
            ChatSettings.AppConfig.instance.logsSent = true;
        }
    }
    public ChatSyncRequest(String timeStamp) {
        mode = 1;
        params = new HashMap<>();
        params.put("time", timeStamp);
        tag = "alice.chat.read";
    }

    @Override
    public void attach(JsonWrapper json) {
        switch (mode) {
            case 0:
                if (json != null) {
                    String jsonData = json.rawJson;
                    if (!ChatMessageUtils2.isNullOrBlank(jsonData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            boolean flag = jsonObject.optBoolean("flag");
                            String state = jsonObject.optString("state");
                            // Success is either flag true or state "ok". retryCount 1 sets
                            // isConnecting, 2 sets isLoggedIn, and any other value leaves both
                            // alone.
                            if (flag || (!ChatMessageUtils2.isNullOrBlank(state) && state.equals("ok"))) {
                                if (ChatMqttClient.retryCount == 1) {
                                    ChatMqttClient.isConnecting = true;
                                }
                                if (ChatMqttClient.retryCount == 2) {
                                    ChatMqttClient.isLoggedIn = true;
                                }
                                if (json.has("timeStamp")) {
                                    ActivityHolder.saveTimeStamp(json.getString("timeStamp"));
                                }
                            }
                            // Called for every reply that parses, success or not; a parse failure
                            // is printed and skips this call.
                            ChatMessageUtils.onUploadLogReply(json);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
