/*
 * Carries the texts, ids and names used to set up a chat welcome screen. It has three behaviours:
 * a welcome-text setter with a fallback and a side effect, a check of metadataJson for a custom
 * key, and a live read of the chat client's connection flag.
 */
package app.message;

import app.chat.mqtt.ChatMqttClient;
import app.chat4.ChatSettings;

import com.miraro.chatbot.utils.CrmPushRegistrar;
import com.miraro.chatbot.utils.ChatMessageUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeConfig {

    public String welcomeText;
    public String iconUrl;
    public String linkUrl;
    public String channelName;
    public String name;
    public String subtitle;
    public String description;
    public int priority;
    public String language;
    public String metadataJson;
    public String userId;
    public String userName;
    public String serverId;
    public String parseRegisterId;
    public String parseId;
    public String customData;
    public String title;
    public String playerName;
    public String playerId;
    public String channelAvatar = "";
    public String faqLanguage;

    public WelcomeConfig() {

    }

    public void setWelcomeText(String welcomeText) {
        // When isNullOrBlank accepts the input, the text falls back to ChatSettings'
        // metadataHolder.deviceId.
        if (ChatMessageUtils2.isNullOrBlank(welcomeText)) {
            this.welcomeText = ChatSettings.AppConfig.instance.metadataHolder.deviceId;
        } else {
            this.welcomeText = welcomeText;
        }
       // Runs on every call, whichever branch set the text.
       CrmPushRegistrar.registerPushIfNeeded();
    }

    public boolean hasAnotherWelcomeText() {
        // Returns false for blank metadata, unparseable JSON (the stack trace is printed) or a
        // missing "hs-custom-metadata" object. has checks only that the key exists, so
        // {"hs-custom-metadata":{"anotherWelcomeText":""}} gives true.
        if (!ChatMessageUtils2.isNullOrBlank(metadataJson)) {
            try {
                JSONObject jsObj = new JSONObject(metadataJson);
                JSONObject customData = jsObj.optJSONObject("hs-custom-metadata");
                if (customData != null) {
                    return customData.has("anotherWelcomeText");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /** The chat link is up, so requests go to the agent rather than being answered here. */
    public boolean isReady() {
        // Reads the singleton's connected field on each call, so the result can change between
        // calls.
        return ChatMqttClient.getInstance().connected;
    }
}
