package app.message;

import app.chat4.Config;

import com.miraro.chatbot.utils.CrmPushRegistrar;
import com.miraro.chatbot.utils.StringUtils;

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

    public WelcomeConfig() {

    }

    /**
     * Null or blank text falls back to the configured default; every call, even with unchanged
     * text, also runs registerPushIfNeeded.
     */
    public void setWelcomeText(String welcomeText) {
        if (StringUtils.isNullOrBlank(welcomeText)) {
            this.welcomeText = Config.AppConfig.settings.welcome.defaultText;
        } else {
            this.welcomeText = welcomeText;
        }
       CrmPushRegistrar.registerPushIfNeeded();
    }

    /**
     * True only if metadataJson parses and its "hs-custom-metadata" object has an
     * "anotherWelcomeText" key, whatever that key's value; blank or malformed metadata gives
     * false.
     */
    public boolean hasAnotherWelcomeText() {
        if (!StringUtils.isNullOrBlank(metadataJson)) {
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
}
