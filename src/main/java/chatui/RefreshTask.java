package chatui;

import app.chatui.ChatListAdapter;

/**
 * Shows the bot conversation (the FAQ-mode messages) in the message list, newest at the bottom.
 */
public class RefreshTask implements Runnable {
    public final ChatFragment fragment;

    public RefreshTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.messageList == null) return;
        fragment.messageList.setAdapter(new ChatListAdapter(fragment.getActivity(), fragment.messages));
        fragment.messageList.setSelection(fragment.messages.size() - 1);
    }
}
