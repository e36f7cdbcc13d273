package app.analytics.store;

import android.app.Activity;

import app.billing.BillingRunnable;
import app.chat2.ChatSyncRequest;
import app.chat4.ChatSettings;
import app.message.UploadMessage;
import app.message.WelcomeConfig;
import chatui.ChatFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * The help desk's side of this holder: whether its start-up is under way, and the user's chat
 * messages as shown and sent.
 */
public class AssetWriter {
    /** Set when the help desk's start-up has begun. */
    public static boolean active;

    public static boolean isActive() {
        return active;
    }

    public static boolean isReady() {
        return active;
    }

    public static ArrayList<UploadMessage> copyMessages(ArrayList<UploadMessage> messages) {
        return messages == null ? new ArrayList<UploadMessage>() : new ArrayList<>(messages);
    }

    /** Shows the user's message in the open chat. */
    public static void saveMessage(Map<String, String> message, Activity activity) {
        ChatFragment fragment = ActivityHolder.chatFragment;
        if (fragment != null) {
            WelcomeConfig session = ChatSettings.AppConfig.instance.sessionData;
            fragment.addMessage(session.channelName, session.channelAvatar, message, 0);
        }
    }

    /** Shows the user's message and sends it to the agent. */
    public static void sendMessage(Map<String, String> message, Activity activity) {
        saveMessage(message, activity);
        String timeStamp = message.get("timeStamp");
        long time = timeStamp != null ? Long.parseLong(timeStamp) : System.currentTimeMillis();
        String imgFlag = message.get("imgFlag") != null ? message.get("imgFlag") : "0";
        ThreadStarter.startThread(new BillingRunnable(new ChatSyncRequest(message.get("msg"), imgFlag, time)), "窗口一");
    }

    /** The mode the text from startPos suits: 5 (bytes) while it is not plain ASCII, else 0 (ASCII). */
    public static int lookAhead(String message, int startPos, int currentMode) {
        if (startPos >= message.length()) {
            return currentMode;
        }
        return message.charAt(startPos) > 127 ? 5 : 0;
    }
}
