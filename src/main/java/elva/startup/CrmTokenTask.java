/*
 * Registers a push token with a CRM endpoint and caches the registered values once the server
 * accepts them. run calls postCrmToken, which builds a JSON body from the constructor fields and
 * shared app settings, posts it and returns the raw response text. postCrmToken returns an empty
 * string on any exception. run stores the player id, token and push type in preferences only when
 * the response's flag is true.
 */
package elva.startup;

import android.text.TextUtils;

import androidx.activity.result.ThreeTextBuilder;

import com.miraro.chatbot.utils.HttpRequestSender;
import com.miraro.chatbot.utils.PrefsStore;
import com.miraro.chatbot.utils.ChatMessageUtils2;

import org.json.JSONObject;

import app.chat.mqtt.ChatMqttClient;
import app.chat4.ChatSettings;
import app.daltelio.session.ChatSession;

public class CrmTokenTask implements Runnable {
    public String playerId;
    public String token;
    public int pushTypeId;

    public CrmTokenTask(String uid, String token, int pushTypeId) {
        this.playerId = uid;
        this.token = token;
        this.pushTypeId = pushTypeId;
    }

    public final String postCrmToken()
    {
        StringBuilder url = ThreeTextBuilder
                .begin("https://", ChatMessageUtils2
                .isNullOrBlank(ChatMqttClient.userToken) ? "support.example" : ChatMqttClient.userToken,
                        "/api/crmtoken");

        String playerName = ChatSettings.AppConfig.instance.sessionData.playerName;

        // A blank player name is sent as "anonymous" so the field is never empty.
        if(ChatMessageUtils2.isNullOrBlank(playerName)){
            playerName="anonymous";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", token);
            jsonObject.put("pushTypeId", pushTypeId);
            jsonObject.put("playerId", playerId);
            jsonObject.put("playerName", playerName);
            jsonObject.put("sdkVersion", "1.7.4");
            jsonObject.put("sdkVersionDetail", "1.7.4.5");
            jsonObject.put("language", ChatSession.getDefault().getLanguage());
            jsonObject.put("platform", 2);
            jsonObject.put("deviceId", ChatSettings.AppConfig.instance.metadataHolder.deviceId);
            jsonObject.put("appId", ChatSettings.AppConfig.instance.resourceHolder.getAppId());

            HttpRequestSender sender = new HttpRequestSender(url.toString());
            sender.sendPostJson(jsonObject);

            String result = sender.readResponse();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while building or sending yields "", which run treats as no response and
        // stores nothing.
        return "";
    }

    @Override
    public void run() {
        try {
            String result = postCrmToken();
            if (TextUtils.isEmpty(result)) return;

            JSONObject jsonObject = new JSONObject(result);
            // optBoolean returns false when flag is missing or not a boolean, so the cached values
            // are kept as they were.
            if (jsonObject.optBoolean("flag")) {
                PrefsStore.putString("set_crm_push_uid", playerId);
                PrefsStore.putString("set_crm_push_token", token);
                PrefsStore.putInt("set_crm_push_platform", pushTypeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
