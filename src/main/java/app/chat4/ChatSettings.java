/*
 * Holds process-wide chat state in one lazily created ChatSettings: the session's user and server
 * fields, device metadata, an unread count and status flags. It fills the session from launch
 * extras and rewrites custom metadata maps in place. When Unity is present, it forwards status
 * strings to Unity through UnitySendMessage.
 */
package app.chat4;

import com.miraro.chatbot.utils.StringChecks;
import com.unity3d.player.UnityPlayer;

import app.app.DeviceMetadata;
import app.chat.mqtt.ChatMqttClient;
import app.chatbot.LifecycleTracker;
import app.message.MessageGroup;
import app.message.WelcomeConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class ChatSettings {

    private ChatSettings() {}

    // Lazy loading
    public static class AppConfig {
        public static final ChatSettings instance = new ChatSettings();
    }

    public WelcomeConfig sessionData = new WelcomeConfig();

    public DeviceMetadata metadataHolder = new DeviceMetadata();

    public MessageGroup chatMessageHolder;
    public com.google.android.material.datepicker.SharedObjectHolder resourceHolder = new com.google.android.material.datepicker.SharedObjectHolder();

    public static boolean initialized = false;

    // 总计未读
    public int unreadCount;

    public boolean isEnabled = true;
    public boolean isVisible;
    public boolean isLogging = true;
    public boolean isOpen = true;
    public boolean isInitDone;
    public boolean isTimerStarted;

    public boolean hasCustomData;

    public boolean hasTags;

    public boolean faqLoaded;
    public boolean faqOpLoaded;
    public boolean faqYYLoaded;
    public boolean paused;
    /** A chat session is open with the agent. */
    public boolean sessionActive;
    public boolean resetFlag;
    /** The error log has been sent once this session. */
    public boolean logsSent;
    public boolean reviewEnabled = true;

    /**
     * Takes the user and server the chat was opened for from the launch extras; absent extras
     * keep the values already held.
     */
    public void applyLaunchParams(android.os.Bundle extras, int showType) {
        WelcomeConfig data = sessionData;
        data.userName = extras.getString("userName", data.userName);
        data.userId = extras.getString("userId", data.userId);
        data.serverId = extras.getString("serverId", data.serverId);
        data.parseId = extras.getString("parseId", data.parseId);
        data.customData = extras.getString("customData", data.customData);
        // The launch key npcName fills playerName.
        data.playerName = extras.getString("npcName", data.playerName);
        // A non-blank userId is copied into playerId and welcomeText; a blank one leaves both as
        // they were.
        if (!StringChecks.isNullOrBlank(data.userId)) {
            data.playerId = data.userId;
            data.welcomeText = data.userId;
        }
    }

    /**
     * Changes the map passed in and returns that same map.
     */
    public HashMap processMetadata(HashMap map) {
        HashMap metadata = new HashMap();
        HashMap hsMetadata = (HashMap) map.get("hs-custom-metadata");
        HashMap elvaMetadata = (HashMap) map.get("elva-custom-metadata");

        // The hs entry wins. The elva map is used only when the hs entry is absent, and its result
        // is still stored under hs-custom-metadata.
        if (hsMetadata == null) {
            hsMetadata = elvaMetadata;
        }

        if (hsMetadata != null) {
            ArrayList hsTags = (ArrayList) hsMetadata.get("hs-tags");
            ArrayList elvaTags = (ArrayList) hsMetadata.get("elva-tags");

            // elva-tags are preferred when non-empty; otherwise hs-tags are used, which may also
            // be null.
            ArrayList finalTags = elvaTags != null && elvaTags.size() != 0 ? elvaTags : hsTags;

            if (finalTags != null && finalTags.size() > 0) {
                // The tag list is cached as given, before lowercasing, for the MQTT client.
                ChatMqttClient.cachedIds = finalTags;

                // Every tag must be a String, or toArray throws ArrayStoreException.
                String[] strArr = (String[]) finalTags.toArray(new String[finalTags.size()]);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < strArr.length; i++) {
                    if (i > 0) {
                        builder.append(",");
                    }
                    builder.append(strArr[i].toLowerCase());
                }

                // Example: the tags ["VIP", "Beta"] become the single string "vip,beta" under
                // hs-tags.
                hsMetadata.put("hs-tags", builder.toString());
            }

            // The metadata is wrapped in a JSONObject, so after this call the entry no longer
            // holds a HashMap.
            map.put("hs-custom-metadata", new JSONObject(hsMetadata));
        }
        return map;
    }

    public void addUnreadCount(int count) {
        // A negative count lowers the total; no bound is applied.
        this.unreadCount += count;
    }

    public void init() {
        isInitDone = true;
        sendInitDone();
    }

    public final void sendInitDone() {
        // Runs only when LifecycleTracker has found Unity; a failed send is printed and not
        // rethrown.
        if (LifecycleTracker.unityFound) {
            String unityInstanceName = "";
            String unityMethodName = "";
            if (!StringChecks.isNullOrBlank(unityInstanceName)) {
                String unityMessage = "InitDone";
                try {
                    UnityPlayer.UnitySendMessage(unityInstanceName, unityMethodName, unityMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same guard and error handling as sendInitDone, but the message text comes from the caller.
     */
    public void sendUnityMessage(String unityMessage) {
        if (LifecycleTracker.unityFound) {
            String unityInstanceName = "";
            String unityMethodName = "";
            if (!StringChecks.isNullOrBlank(unityInstanceName)) {
                try {
                    UnityPlayer.UnitySendMessage(unityInstanceName, unityMethodName, unityMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
