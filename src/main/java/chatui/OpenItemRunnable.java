package chatui;

import app.chat.mqtt.ChatMqttClient;
import app.chatbot.ChatLauncher;

/**
 * Opens one FAQ in the help-desk web page.
 */
public class OpenItemRunnable implements Runnable {
    public final FaqFragment fragment;
    public final String faqId;

    public OpenItemRunnable(FaqFragment fragment, String faqId) {
        this.fragment = fragment;
        this.faqId = faqId;
    }

    @Override
    public void run() {
        ChatLauncher.currentActivity = fragment.getActivity();
        ChatLauncher.openWebView(ChatMqttClient.buildFaqUrlWithId(faqId), null, faqId, "", 0, 0);
    }
}
