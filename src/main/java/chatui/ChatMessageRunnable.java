package chatui;

import app.chat4.ChatSettings;
import app.message.WelcomeConfig;

import java.util.HashMap;

/**
 * A message the app sends into the chat on the user's behalf: shown as the user's and sent to
 * the agent.
 */
public class ChatMessageRunnable implements Runnable {
    public final ChatFragment fragment;
    public final String message;
    public final String key;
    public final String type;

    public ChatMessageRunnable(ChatFragment fragment, String message, String key, String type) {
        this.fragment = fragment;
        this.message = message;
        this.key = key;
        this.type = type;
    }

    @Override
    public void run() {
        WelcomeConfig session = ChatSettings.AppConfig.instance.sessionData;
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("msg", message);
        map.put("timeStamp", timeStamp);
        fragment.addMessage(session.channelName, session.channelAvatar, map, 0);
        ChatFragment.sendNoticeEvent(fragment, type, message, timeStamp);
    }
}
