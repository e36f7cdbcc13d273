package chatui;

import java.util.Map;

/**
 * Shows a message from the agent.
 */
public class ChatFragmentMessageTask implements Runnable {
    public final ChatFragment fragment;
    public final String name;
    public final String avatar;
    public final Map<String, String> message;

    public ChatFragmentMessageTask(ChatFragment fragment, String name, String avatar, Map<String, String> message) {
        this.fragment = fragment;
        this.name = name;
        this.avatar = avatar;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.addMessage(name, avatar, message, 1);
    }
}
