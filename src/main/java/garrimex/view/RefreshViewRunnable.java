package garrimex.view;

import chatui.ChatFragment;

/**
 * Shows the question just asked in the bot conversation.
 */
public class RefreshViewRunnable implements Runnable {
    public final ChatFragment fragment;

    public RefreshViewRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshList();
    }
}
