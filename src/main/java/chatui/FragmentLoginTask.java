package chatui;

import android.view.View;

import app.chat.mqtt.ChatMqttClient;

/**
 * The help desk accepted the login: the chat is ready and may offer the conversation.
 */
public class FragmentLoginTask implements Runnable {
    public final ChatFragment fragment;

    public FragmentLoginTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChatMqttClient.initialized = true;
        if (fragment.loadingProgress != null) fragment.loadingProgress.setVisibility(View.GONE);
        fragment.refreshFaqVisibility();
    }
}
