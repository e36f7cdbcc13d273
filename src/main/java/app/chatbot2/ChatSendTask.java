/*
 * A background task whose taskType picks the job. Type 0 posts the app, device, player and
 * language details as JSON over HTTP and prints any non-empty response. Any other type connects
 * the MQTT manager when a current activity exists and the network is available.
 */
package app.chatbot2;

import android.app.Activity;
import android.text.TextUtils;

import app.analytics.store.ActivityHolder;
import app.chat.mqtt.ChatMqttClient;
import app.chat.mqtt.MqttManager;
import app.chat4.ChatSettings;
import app.daltelio.session.ChatSession;

import com.miraro.chatbot.utils.ChatMessageUtils;
import com.miraro.chatbot.utils.ChatMessageUtils2;
import com.miraro.chatbot.utils.HttpRequestSender;

import org.json.JSONObject;

public class ChatSendTask implements Runnable {
    public final int taskType;
    private final static int SEND_CHAT_MESSAGE = 0;

    public ChatSendTask(int type) {
        taskType = type;
    }

    /**
     * The host comes from ChatMqttClient.userToken, and blank becomes empty. The player id falls
     * back to the device id when blank. Any failure while building, sending or reading makes the
     * method return an empty string.
     */
    public String postChatMessage() {
        ChatSettings settings = ChatSettings.AppConfig.instance;
        String domain = ChatMqttClient.userToken;
        if (ChatMessageUtils2.isNullOrBlank(domain)) {
            domain = "";
        }
        StringBuilder url = androidx.activity.result.ThreeTextBuilder.begin("https://",
                domain, "/elva/api/sdk/chatnetwork");
        String userId = settings.sessionData.playerId;
        if (ChatMessageUtils2.isNullOrBlank(userId)) {
            userId = settings.metadataHolder.deviceId;
        }
        String resp = null;
        try {
            JSONObject postJson = new JSONObject();
            postJson.put("appId", settings.resourceHolder.getAppId());
            postJson.put("deviceId", settings.metadataHolder.deviceId);
            postJson.put("", ChatSession.getDefault().getLanguage());
            postJson.put("playerId", userId);
            postJson.put("sdkVersion", "1.7.4");
            postJson.put("sdkVersionDetail", "1.7.4.5");
            postJson.put("type", ChatMqttClient.language);
            postJson.put("platform", 2);
            HttpRequestSender sender = new HttpRequestSender(url.toString());
            sender.sendPostJson(postJson);
            resp = sender.readResponse();
        } catch (Exception e) {
            resp = "";
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    public void run() {
        switch (taskType) {
            case SEND_CHAT_MESSAGE:
                try {
                    String result = postChatMessage();
                    // An empty result, including the one returned on failure, is not printed.
                    if (!TextUtils.isEmpty(result)) {
                        System.out.println(
                                "Elva SendChatMsgNetworkTask responseStr:" + result
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Every type other than 0 takes this branch. Throwable is caught so that nothing
            // escapes the thread.
            default:
                try {
                    MqttManager.getInstance();
                    MqttManager mqttManager = MqttManager.Holder.INSTANCE;
                    Activity activity = ActivityHolder.currentActivity;
                    if (activity != null &&
                            ChatMessageUtils.isNetworkAvailable(activity)) {
                        mqttManager.connect(false);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
